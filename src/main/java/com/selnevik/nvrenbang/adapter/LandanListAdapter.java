/*
 * Binds blue orders to the item_shop_row layout that the invite list also uses, filling the name,
 * money and time slots. The info slot is never set here, so it keeps the text it already has.
 */
package com.selnevik.nvrenbang.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.LandanListBean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Blue orders: shop name, amount and date.
 */
public class LandanListAdapter extends BaseAdapter {

    private Activity mContext;
    private List<LandanListBean.DataBean> mData;
    /**
     * Keeps hours and minutes, unlike the day-only invite and recharge lists.
     */
    private final SimpleDateFormat mFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public LandanListAdapter(Activity context, List<LandanListBean.DataBean> data) {
        mContext = context;
        mData = data;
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
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_shop_row, null);
        }
        // The money is prefixed with ￥, so 12.5 shows as ￥12.5 and a null amount as ￥null.
        LandanListBean.DataBean data = mData.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(data.name);
        ((TextView) convertView.findViewById(R.id.tv_money)).setText("￥" + data.money);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(mFormater.format(data.createTime));
        return convertView;
    }
}
