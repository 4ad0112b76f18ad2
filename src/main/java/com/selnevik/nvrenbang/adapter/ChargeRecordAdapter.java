/*
 * Binds recharge records to item_charge_record rows, one record per row, showing the money, date,
 * payment name, order id and a coloured status. The list is kept by reference, so changes the
 * caller makes to it appear after notifyDataSetChanged.
 */
package com.selnevik.nvrenbang.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.ChargeRecordBean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 在线充值记录：金额、日期、支付方式、订单号、状态
 */
public class ChargeRecordAdapter extends BaseAdapter {
    private FragmentActivity mContext;
    private List<ChargeRecordBean.DataBean> mData;
    /**
     * Keeps the date only, so every record from the same day shows the same text.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");

    public ChargeRecordAdapter(FragmentActivity context, List<ChargeRecordBean.DataBean> totalList) {
        mContext = context;
        mData = totalList;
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
        // Rows are reused, and every field is set on each bind, so nothing from the previous
        // record stays.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_charge_record, null);
        }
        ChargeRecordBean.DataBean dataBean = mData.get(position);
        ((TextView) convertView.findViewById(R.id.tv_money)).setText(dataBean.money);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(mFormat.format(dataBean.createTime));
        ((TextView) convertView.findViewById(R.id.tv_bank_name)).setText(dataBean.name);
        ((TextView) convertView.findViewById(R.id.tv_info)).setText(dataBean.id);
        TextView status = (TextView) convertView.findViewById(R.id.tv_status);
        // 1 is the only status shown as paid. Any other value shows 未支付 in the secondary text
        // colour.
        status.setText(dataBean.status == 1 ? "充值成功" : "未支付");
        status.setTextColor(mContext.getResources().getColor(dataBean.status == 1 ? R.color.textcolor_green
                : R.color.textcolor2));
        return convertView;
    }
}
