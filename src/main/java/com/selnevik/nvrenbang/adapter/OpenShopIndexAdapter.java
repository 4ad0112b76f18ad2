/*
 * Lists shop plans, one row per plan, at a fixed row height given by the caller. A row shows the
 * plan's investment as a percentage and, for types 0 to 3, a shop-type label, an icon and a
 * caption. The row's button starts InviteCodeActivity for type 3 and OpenShopDetailActivity for
 * every other type, passing the type as the TYPE extra. Views are inflated and activities are
 * started through the application context from MyApplication, not through an Activity.
 */
package com.selnevik.nvrenbang.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.InviteCodeActivity;
import com.selnevik.nvrenbang.activity.OpenShopDetailActivity;
import com.selnevik.nvrenbang.bean.OpenShopIndexBean;
import com.selnevik.nvrenbang.global.MyApplication;

import java.util.List;

public class OpenShopIndexAdapter extends BaseAdapter {

    private List<OpenShopIndexBean.DataBean.ProjectListBean> mData;
    // 设置view的高度
    private int height;

    public OpenShopIndexAdapter(List<OpenShopIndexBean.DataBean.ProjectListBean> projectList, int height) {
        this.mData = projectList;
        this.height = height;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OpenShopIndexBean.DataBean.ProjectListBean data = mData.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(MyApplication.getContext(), R.layout.item_open_shop_indext, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

            // Hidden once, when the row is inflated; getView never shows it again, so it stays
            // hidden on reuse.
            holder.tv_info_qijian.setVisibility(View.GONE);

            // The params are replaced only when missing or set to another height. A view inflated
            // without a parent has none, so this runs for every new row.
            if (convertView.getLayoutParams() == null || convertView.getLayoutParams().height != height) {
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // investment gets a percent sign appended, so 30 shows as 30%.
        holder.tv_money.setText(data.investment + "%");
        // Types 0 to 3 each set a label, an icon and the same caption; any other type leaves what
        // the reused view last showed.
        switch (data.type) {
            case 0:
                holder.tv_shop_type.setText("尚品店");
                holder.iv_shop_type.setImageResource(R.drawable.ic_shop_type4);

                holder.tv_cat.setText("免费推广");
                break;
            case 1:
                holder.tv_shop_type.setText("精品店");
                holder.iv_shop_type.setImageResource(R.drawable.ic_shop_jingpin);

                holder.tv_cat.setText("免费推广");
                break;
            case 2:
                holder.tv_shop_type.setText("品牌店");
                holder.iv_shop_type.setImageResource(R.drawable.ic_shop_pinpai);

                holder.tv_cat.setText("免费推广");
                break;
            case 3:
                holder.tv_shop_type.setText("旗舰店");
                holder.iv_shop_type.setImageResource(R.drawable.ic_shop_qijian);

                holder.tv_cat.setText("免费推广");
                break;
        }

        // A new listener is set on every bind, so a reused row routes by the type of the plan it
        // now shows.
        if (data.type == 3) {
            holder.bt_go_open_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyApplication.getContext(), InviteCodeActivity.class);
                    intent.putExtra("TYPE", data.type);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the
                    // application context rather than an Activity; without it Android rejects
                    // startActivity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getContext().startActivity(intent);
                }
            });
        } else {
            holder.bt_go_open_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyApplication.getContext(), OpenShopDetailActivity.class);
                    intent.putExtra("TYPE", data.type);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getContext().startActivity(intent);
                }
            });
        }
        return convertView;
    }

    private static class ViewHolder {
        public TextView tv_shop_type;
        public TextView tv_money;
        public ImageView iv_shop_type;
        public TextView tv_cat;
        public ImageView iv_cat;
        public View bt_go_open_shop;
        public View layoutt_info;
        public TextView tv_info_qijian;


        public ViewHolder(View convertView) {
            tv_shop_type = (TextView) convertView.findViewById(R.id.tv_shop_type);
            tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            tv_cat = (TextView) convertView.findViewById(R.id.tv_cat);
            tv_info_qijian = (TextView) convertView.findViewById(R.id.tv_info_qijian);

            iv_shop_type = (ImageView) convertView.findViewById(R.id.iv_shop_type);
            iv_cat = (ImageView) convertView.findViewById(R.id.iv_cat);

            bt_go_open_shop = convertView.findViewById(R.id.bt_go_open_shop);
            layoutt_info = convertView.findViewById(R.id.layoutt_info);
        }
    }
}
