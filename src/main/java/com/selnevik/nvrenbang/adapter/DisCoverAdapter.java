/*
 * Binds discover entries to item_discover rows. Each row shows the store logo, name, info and
 * date. A type 0 entry then shows a single activity picture; any other type shows the type name
 * and a strip of goods thumbnails. Each thumbnail opens GoodDetailActivity with the spec id as
 * "id" and its goods id as "goodId". The view type reported to the list is the entry's own type
 * value, so a recycled row comes back for an entry of the same type.
 */
package com.selnevik.nvrenbang.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.GoodDetailActivity;
import com.selnevik.nvrenbang.bean.DisCoverListBean;
import com.selnevik.nvrenbang.bean.DisCoverRecommendBean;
import com.selnevik.nvrenbang.utils.Dip2PxUtils;
import com.selnevik.nvrenbang.utils.GlideUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 发现: a store's activity (type 0, its picture) or promotion (types 1 and 2, its name in its colour
 * and its goods, each opening the goods' detail page).
 */
public class DisCoverAdapter extends BaseAdapter {

    private Context context;
    private List<DisCoverListBean> list;

    public DisCoverAdapter(Context context, List<DisCoverListBean> list) {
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
    public int getViewTypeCount() {
        // ListView needs every type value to fall in 0 to 2, since three view types are declared
        // here.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_discover, null);
        }
        DisCoverListBean data = list.get(position);
        // data.time must be decimal text in epoch milliseconds, shown as yyyy-MM-dd. An empty time
        // shows nothing, and non-numeric text makes Long.parseLong throw NumberFormatException.
        GlideUtil.getInstance().display((ImageView) convertView.findViewById(R.id.iv_logo), data.storeLogoUrl);
        ((TextView) convertView.findViewById(R.id.tv_store_name)).setText(data.storeName);
        ((TextView) convertView.findViewById(R.id.tv_info)).setText(data.storeInfo);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(TextUtils.isEmpty(data.time) ? ""
                : new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(data.time))));
        ImageView active = (ImageView) convertView.findViewById(R.id.iv_active);
        TextView type = (TextView) convertView.findViewById(R.id.tv_type);
        LinearLayout goods = (LinearLayout) convertView.findViewById(R.id.ll_goods);
        // Recycled rows still hold the previous entry's thumbnails, so the strip is cleared on
        // every bind, including type 0 rows that add none.
        goods.removeAllViews();
        // Only 0 selects the activity picture; 1, 2 and any other value take the promotion branch.
        if (data.type == 0) {
            active.setVisibility(View.VISIBLE);
            type.setVisibility(View.GONE);
            GlideUtil.getInstance().display(active, data.activePicUrl);
        } else {
            active.setVisibility(View.GONE);
            type.setVisibility(View.VISIBLE);
            type.setText(data.typeName);
            // typeColor must be in a form Color.parseColor accepts, such as #RRGGBB. When it is
            // empty, the text keeps the colour the view already had.
            if (!TextUtils.isEmpty(data.typeColor)) {
                type.setTextColor(Color.parseColor(data.typeColor));
            }
            if (data.list_goods != null) {
                // 80 dp is converted to pixels once per bind and used as both the width and the
                // height of each square thumbnail.
                int size = Dip2PxUtils.dip2px(context, 80);
                // spec is final so the click listener below can capture it.
                for (final DisCoverRecommendBean.MallGoodsSpecsEntity spec : data.list_goods) {
                    ImageView iv = new ImageView(context);
                    iv.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                    // The padding is in raw pixels, 4 on each side, while the size above is based
                    // on dp.
                    iv.setPadding(4, 4, 4, 4);
                    GlideUtil.getInstance().display(iv, spec.examplePic);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            context.startActivity(new Intent(context, GoodDetailActivity.class).putExtra("id", spec.id)
                                    .putExtra("goodId", spec.goodsId));
                        }
                    });
                    goods.addView(iv);
                }
            }
        }
        return convertView;
    }
}
