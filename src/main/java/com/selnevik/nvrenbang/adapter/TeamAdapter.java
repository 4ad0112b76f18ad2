/*
 * Lists team members in item_shop_row rows: the member's nickname in the name slot, their shop
 * count in the money slot, and the join date as year-month-day in the time slot. The tv_info view
 * of the layout is never set here, so it shows whatever the layout defines.
 */
package com.selnevik.nvrenbang.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.MyTeamIndexBean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Team members: nickname, their number of shops and when they joined.
 */
public class TeamAdapter extends BaseAdapter {

    private Activity mContext;
    private List<MyTeamIndexBean.DataBean.ListBean> mData;
    private final SimpleDateFormat mFormater = new SimpleDateFormat("yyyy-MM-dd");

    public TeamAdapter(Activity context, List<MyTeamIndexBean.DataBean.ListBean> data) {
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
        // Each member must carry a student object, as nickname and storenum are read from it
        // without a check; createTime goes to SimpleDateFormat.format, which accepts a Date or a
        // Number of epoch milliseconds.
        MyTeamIndexBean.DataBean.ListBean data = mData.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(data.student.nickname);
        ((TextView) convertView.findViewById(R.id.tv_money)).setText("店铺数：" + data.student.storenum);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(mFormater.format(data.createTime));
        return convertView;
    }
}
