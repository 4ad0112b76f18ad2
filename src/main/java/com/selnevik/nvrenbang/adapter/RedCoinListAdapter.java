/*
 * Renders a history of coin or point changes, one row per entry, with the reason, the time as
 * year-month-day hour:minute, and a signed amount. Type 1 entries show a plus sign in green, and
 * every other type shows a minus sign in the main shop color, so the amount field is expected to
 * hold an unsigned value.
 */
package com.selnevik.nvrenbang.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.RedCoinListBean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Detail rows of coins or points: reason, time and the amount, type 1 in (+), otherwise out (-).
 */
public class RedCoinListAdapter extends BaseAdapter {

    private Activity mContext;
    private List<RedCoinListBean.DataBean.DetailListBean> mData;
    private final SimpleDateFormat mFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public RedCoinListAdapter(Activity context, List<RedCoinListBean.DataBean.DetailListBean> total) {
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
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_red_coin, null);
        }
        // createTime goes to SimpleDateFormat.format, which accepts a Date or a Number of epoch
        // milliseconds.
        RedCoinListBean.DataBean.DetailListBean data = mData.get(position);
        ((TextView) convertView.findViewById(R.id.tv_reason)).setText(data.reason);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(mFormater.format(data.createTime));
        TextView amount = (TextView) convertView.findViewById(R.id.tv_amount);
        // For example, type 1 with amount 50 shows "+50", and type 2 with amount 50 shows "-50".
        amount.setText((data.type == 1 ? "+" : "-") + data.amount);
        // The color is set on every bind, so a recycled row switches color along with its sign.
        amount.setTextColor(mContext.getResources().getColor(data.type == 1 ? R.color.textcolor_green : R.color.shop_main_color));
        return convertView;
    }
}
