/*
 * Lists the user's shop records in item_shop_row rows: a shop-type label taken from TYPES, the
 * opening date as year-month-day, the amount paid with a yuan sign, and a fixed settings label in
 * the time slot. The list is held by reference, so the caller changes records in it and then
 * refreshes the adapter.
 */
package com.selnevik.nvrenbang.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.OpenShopRecordBean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * The user's shops: type, amount paid and opening date.
 */
public class MyShopAdapter extends BaseAdapter {

    /**
     * Indexed by the project's type, so a type must be 0 to 3; for example, type 2 shows the third
     * label.
     */
    private static final String[] TYPES = {"尚品店", "精品店", "品牌店", "旗舰店"};
    private Activity mContext;
    private List<OpenShopRecordBean.DataBean> mData;
    private final SimpleDateFormat mFormater = new SimpleDateFormat("yyyy-MM-dd");

    public MyShopAdapter(Activity context, List<OpenShopRecordBean.DataBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public OpenShopRecordBean.DataBean getItem(int position) {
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
        OpenShopRecordBean.DataBean data = mData.get(position);
        // A record without financeProjectDo falls back to type 0 and shows the first label.
        int type = data.financeProjectDo == null ? 0 : data.financeProjectDo.type;
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(TYPES[type]);
        ((TextView) convertView.findViewById(R.id.tv_info)).setText("开店时间：" + mFormater.format(data.createTime));
        ((TextView) convertView.findViewById(R.id.tv_money)).setText("￥" + data.investmoney);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText("店铺设置");
        return convertView;
    }
}
