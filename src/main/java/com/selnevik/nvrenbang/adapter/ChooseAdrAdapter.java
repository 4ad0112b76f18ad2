/*
 * Shows regions as plain one-line rows, one per CityBean.DataBean, with each entry's getName as
 * the text.
 */
package com.selnevik.nvrenbang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnevik.nvrenbang.bean.CityBean;

import java.util.List;

/**
 * 选择地区适配器
 */
public class ChooseAdrAdapter extends BaseAdapter {
    private List<CityBean.DataBean> list;
    private Context context;

    public ChooseAdrAdapter(List<CityBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform simple_list_item_1 layout is a single TextView, which is why the row
            // itself is cast to TextView below.
            convertView = View.inflate(context, android.R.layout.simple_list_item_1, null);
        }
        ((TextView) convertView).setText(list.get(position).getName());
        return convertView;
    }
}
