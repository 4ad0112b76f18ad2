/*
 * Binds exchange records to item_convert_record rows. The inflating context comes from the parent
 * list, so the adapter needs only the data list.
 */
package com.selnevik.nvrenbang.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.ConvertRecordBean;
import com.selnevik.nvrenbang.utils.GlideUtil;

import java.util.List;

/**
 * Exchange records of the points mall: picture, goods, points and quantity.
 */
public class ConvertRecordAdapter extends BaseAdapter {

    private List<ConvertRecordBean.DataBean> mData;

    public ConvertRecordAdapter(List<ConvertRecordBean.DataBean> data) {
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
            convertView = View.inflate(parent.getContext(), R.layout.item_convert_record, null);
        }
        ConvertRecordBean.DataBean data = mData.get(position);
        // Every field is set again on recycled rows. The picture is loaded from imgUrl through
        // GlideUtil.
        GlideUtil.getInstance().display((ImageView) convertView.findViewById(R.id.iv_pic), data.imgUrl);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(data.goodsName);
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(data.goodsPrice + " 积分");
        ((TextView) convertView.findViewById(R.id.tv_num)).setText("数量：" + data.goodsNum);
        return convertView;
    }
}
