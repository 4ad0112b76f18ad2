/*
 * Feeds logistics track entries to a list view, one row per entry showing the entry's text and
 * time. Rows reuse the recycled view when the list passes one. The row at position 0 gets the
 * highlight color on its text and every other row gets the plain color, so the order of the
 * caller's list decides which entry is highlighted.
 */
package com.selnevik.nvrenbang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.LogisticsInfoBean;

import java.util.List;

/**
 * 物流轨迹，最新的在最前，高亮显示。
 */
public class LogisticsInfoAdapter extends BaseAdapter {
    private Context context;
    private List<LogisticsInfoBean.LogisticsDatasEntity> list;

    public LogisticsInfoAdapter(Context context, List<LogisticsInfoBean.LogisticsDatasEntity> list) {
        this.context = context;
        this.list = list;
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
            convertView = View.inflate(context, R.layout.item_logistics, null);
        }
        TextView tv_context = (TextView) convertView.findViewById(R.id.tv_context);
        TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        LogisticsInfoBean.LogisticsDatasEntity entity = list.get(position);
        tv_context.setText(entity.context);
        tv_time.setText(entity.time);
        // The color is set on every bind, not only when the row is inflated, because a recycled
        // row that once sat at position 0 would otherwise keep the highlight.
        int color = context.getResources().getColor(position == 0 ? R.color.shop_main_color : R.color.textcolor2);
        tv_context.setTextColor(color);
        return convertView;
    }
}
