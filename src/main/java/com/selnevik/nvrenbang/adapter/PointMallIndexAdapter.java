/*
 * Lists the points-mall goods with picture, name and a price in points, and hands row taps to one
 * listener set from outside. Each bound row stores its position as the view tag, so the listener
 * reads getTag() as an Integer to find the goods in the caller's list. The listener reaches only
 * rows bound after setOnClickListener is called.
 */
package com.selnevik.nvrenbang.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.PointMallIndexGoodBean;
import com.selnevik.nvrenbang.utils.GlideUtil;

import java.util.List;

/**
 * Goods of the points mall. A tapped row goes to the listener with its index as the view's tag.
 */
public class PointMallIndexAdapter extends BaseAdapter {

    private List<PointMallIndexGoodBean.DataBean> mData;
    private View.OnClickListener mListener;

    public PointMallIndexAdapter(List<PointMallIndexGoodBean.DataBean> data) {
        mData = data;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mListener = listener;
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
            convertView = View.inflate(parent.getContext(), R.layout.item_point_mall_good, null);
        }
        PointMallIndexGoodBean.DataBean data = mData.get(position);
        GlideUtil.getInstance().display((ImageView) convertView.findViewById(R.id.iv_pic), data.imgUrl);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(data.name);
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(data.price + " 积分");
        // The tag is set again on every bind, because a recycled row moves to a new position.
        convertView.setTag(position);
        // Before setOnClickListener has been called this passes null, which leaves taps on the row
        // with no effect.
        convertView.setOnClickListener(mListener);
        return convertView;
    }
}
