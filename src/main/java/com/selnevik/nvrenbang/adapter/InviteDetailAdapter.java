/*
 * Binds invited shop managers to the item_shop_row layout, one manager per row. The nickname goes
 * in the name slot, the phone in the info slot, the shop name in the money slot and the creation
 * date in the time slot.
 */
package com.selnevik.nvrenbang.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.MyManagerBean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Invited shop managers: who opened which shop with the user's invite code, and when.
 */
public class InviteDetailAdapter extends BaseAdapter {

    private Activity mContext;
    private List<MyManagerBean.DataBean> mData;
    /**
     * Keeps the date only; one formatter serves every row.
     */
    private final SimpleDateFormat mFormater = new SimpleDateFormat("yyyy-MM-dd");

    public InviteDetailAdapter(Activity context, List<MyManagerBean.DataBean> total) {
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
            // Reused rows get all four fields set again on each bind.
            convertView = View.inflate(mContext, R.layout.item_shop_row, null);
        }
        MyManagerBean.DataBean data = mData.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(data.nickname);
        ((TextView) convertView.findViewById(R.id.tv_info)).setText(data.phone);
        ((TextView) convertView.findViewById(R.id.tv_money)).setText(data.projectName);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(mFormater.format(data.createTime));
        return convertView;
    }
}
