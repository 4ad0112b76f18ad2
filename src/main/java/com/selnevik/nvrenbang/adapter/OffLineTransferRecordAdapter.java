/*
 * Lists charge records, one row per record, showing the amount, date, name, bank number and a
 * status label. A status of 0, 1 or 2 picks both the label text and its color. The record list is
 * held by reference and read again on every bind.
 */
package com.selnevik.nvrenbang.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.ChargeRecordBean;
import com.selnevik.nvrenbang.global.MyApplication;

import java.text.SimpleDateFormat;
import java.util.List;

public class OffLineTransferRecordAdapter extends BaseAdapter{
    private  Activity mContext;
    private List<ChargeRecordBean.DataBean> mData;
    private SimpleDateFormat mSimpleDateFormat;

    public OffLineTransferRecordAdapter(Activity context, List<ChargeRecordBean.DataBean> totalList) {
        this.mContext = context;
        this.mData = totalList;
        // One formatter serves all rows and prints dates as yyyy-MM-dd, for example 2000-01-31.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView = View.inflate(mContext, R.layout.item_charge_record,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        ChargeRecordBean.DataBean dataBean = mData.get(position);
        holder.tv_money.setText(dataBean.money);
        // createTime is turned into epoch milliseconds with Long.valueOf, and only the date part
        // is shown.
        holder.tv_time.setText(mSimpleDateFormat.format(Long.valueOf(dataBean.createTime)));
        holder.tv_bank_name.setText(dataBean.name);
        holder.tv_info.setText(dataBean.bankNum);
        // Each case sets the label and the color together, so a recycled row never pairs one
        // status's text with another's color. A status outside 0 to 2 sets neither, and both keep
        // what the reused view last showed.
        switch(dataBean.status){
            case 0:
                holder.tv_status.setText("未处理");
                // Colors for statuses 0 and 1 come from resources through the application context;
                // status 2 uses plain red.
                holder.tv_status.setTextColor(MyApplication.getContext().getResources().getColor(R.color.textcolor2));
                break;
            case 1:
                holder.tv_status.setText("已处理");
                holder.tv_status.setTextColor(MyApplication.getContext().getResources().getColor(R.color.textcolor_green));
                break;
            case 2:
                holder.tv_status.setText("无效订单");
                holder.tv_status.setTextColor(Color.RED);
                break;
        }

        return convertView;
    }


    private static class ViewHolder{
        public TextView tv_money;
        public TextView tv_time;
        public TextView tv_bank_name;
        public TextView tv_info;
        public TextView tv_status;

        public ViewHolder(View convertView) {
            tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            tv_bank_name = (TextView) convertView.findViewById(R.id.tv_bank_name);
            tv_info = (TextView) convertView.findViewById(R.id.tv_info);
            tv_status = (TextView) convertView.findViewById(R.id.tv_status);
        }
    }

}
