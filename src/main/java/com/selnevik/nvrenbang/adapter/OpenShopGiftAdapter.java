/*
 * Shows the gift packages of the user's shops in item_shop_row rows: the package name, its
 * creation date as year-month-day, and a status label. Status 1 reads as received in a muted
 * color, and any other status value reads as waiting to be received in the main shop color. The
 * layout is shared with the shop list, so its tv_money slot carries the status text here.
 */
package com.selnevik.nvrenbang.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.OpenShopGiftListBean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Gift packages of the user's shops: name, date and whether the package was received.
 */
public class OpenShopGiftAdapter extends BaseAdapter {

    private Activity mContext;
    private List<OpenShopGiftListBean.DataBean> mData;
    private final SimpleDateFormat mFormater = new SimpleDateFormat("yyyy-MM-dd");

    public OpenShopGiftAdapter(Activity context, List<OpenShopGiftListBean.DataBean> total) {
        mContext = context;
        mData = total;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public OpenShopGiftListBean.DataBean getItem(int position) {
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
        OpenShopGiftListBean.DataBean data = mData.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(data.name);
        ((TextView) convertView.findViewById(R.id.tv_info)).setText(mFormater.format(data.createTime));
        TextView status = (TextView) convertView.findViewById(R.id.tv_money);
        // Both the text and the color are rewritten on each bind, so a recycled row never keeps
        // the previous package's state; for example, status 0 and status 2 both give the waiting
        // label.
        status.setText(data.status == 1 ? "已领取" : "待领取");
        status.setTextColor(mContext.getResources().getColor(data.status == 1 ? R.color.textcolor4 : R.color.shop_main_color));
        return convertView;
    }
}
