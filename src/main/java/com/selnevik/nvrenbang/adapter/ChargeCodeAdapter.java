/*
 * Shows a list of recharge codes with their amount and whether each has been used, plus a copy
 * button in every row. All copy buttons share the listener given to the constructor, and each
 * button's tag holds its row's code so that listener can read it. Rows are recycled through a
 * Holder stored in the view's tag.
 */
package com.selnevik.nvrenbang.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.ChargeCodeBean;
import com.selnevik.nvrenbang.global.MyApplication;

import java.util.List;

public class ChargeCodeAdapter extends BaseAdapter{

    private List<ChargeCodeBean.CodeBean> mData;
    private View.OnClickListener mClickListener;

    public ChargeCodeAdapter(List<ChargeCodeBean.CodeBean> totalList, View.OnClickListener copyClickListener) {
        mClickListener =copyClickListener;
        mData = totalList;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * Returns the typed entry so getView can read its fields without a cast.
     */
    @Override
    public ChargeCodeBean.CodeBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Holder holder;
        // The first time a view is inflated, its Holder is created and stored in the tag; recycled
        // views reuse it, which skips the findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(MyApplication.getContext(), R.layout.item_charge_code, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }

        ChargeCodeBean.CodeBean item = getItem(i);
        holder.tv_code.setText(item.rechargeCode);

        // The tag is reset on every bind, so a recycled button always carries the code of the row
        // it shows now.
        holder.tv_copy.setTag(item.rechargeCode);
        holder.tv_copy.setOnClickListener(mClickListener);
        // Status 1 means used and shows 已使用 in textcolor2; any other value, including 0, shows 未使用
        // (unused) in the green color.
        if (item.status == 1) {
            holder.tv_state.setText("已使用");
            holder.tv_state.setTextColor(MyApplication.getContext().getResources().getColor(R.color.textcolor2));
        }else{
            holder.tv_state.setText("未使用");
            holder.tv_state.setTextColor(MyApplication.getContext().getResources().getColor(R.color.textcolor_green));
        }
        holder.tv_money.setText(item.money);
        return convertView;
    }

    private static class Holder {
        private TextView tv_state;
        private TextView tv_code;
        private TextView tv_money;
        private View tv_copy;

        public Holder(View convertView) {
            this.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            this.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
            this.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            this.tv_copy = convertView.findViewById(R.id.tv_copy);
        }
    }
}
