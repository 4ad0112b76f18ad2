/*
 * Binds balance-change records from the list passed in to rows that show the change reason, the
 * creation time as year-month-day hour:minute, and the amount. Type 1 is shown as income, prefixed
 * with + and coloured green; any other type is shown as spending, prefixed with - and coloured
 * with the shop main colour. The list is stored by reference, so the caller must call
 * notifyDataSetChanged after changing it.
 */
package com.selnevik.nvrenbang.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.YueDetailBean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 余额明细：变动原因、时间、金额（type 1 收入，其余支出）
 */
public class YueDetailListAdapter extends BaseAdapter {
    private Activity mContext;
    private List<YueDetailBean.Data> mData;
    /**
     * One formatter serves every row; format is given createTime directly, so that value must be a
     * Date or a Number of epoch milliseconds.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public YueDetailListAdapter(Activity context, List<YueDetailBean.Data> total) {
        mContext = context;
        mData = total;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so a row is inflated only when none is reused and every field below
        // is set again on each call.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_yue_detail, null);
        }
        YueDetailBean.Data data = mData.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(data.changeReason);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(mFormat.format(data.createTime));
        TextView money = (TextView) convertView.findViewById(R.id.tv_money);
        // For example, type 1 with changeAmount 20 shows "+20", while type 0 or 2 shows "-20".
        money.setText((data.type == 1 ? "+" : "-") + data.changeAmount);
        money.setTextColor(mContext.getResources().getColor(data.type == 1 ? R.color.textcolor_green
                : R.color.shop_main_color));
        return convertView;
    }
}
