/*
 * Lists stores found by a search, each with its logo loaded by GlideUtil and its name. Tapping a
 * store starts SearchResultActivity again with fromWhere 1, the store's id and an empty search
 * text, which is how that screen is asked for the store's goods.
 */
package com.selnevik.nvrenbang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.SearchResultActivity;
import com.selnevik.nvrenbang.bean.SearchResultShopBean;
import com.selnevik.nvrenbang.utils.GlideUtil;

import java.util.List;

/**
 * 搜索结果（店铺）: tapping a store lists its goods.
 */
public class SearchResultShopAdapter extends BaseAdapter {

    private Context context;
    private List<SearchResultShopBean.DataEntity> list;

    public SearchResultShopAdapter(Context context, List<SearchResultShopBean.DataEntity> list) {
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
            convertView = View.inflate(context, R.layout.item_search_shop, null);
        }
        // Declared final so the click listener created below captures this row's bean. The
        // listener is replaced on each bind, so a recycled row opens the store it currently shows,
        // not the one it showed before.
        final SearchResultShopBean.DataEntity data = list.get(position);
        GlideUtil.getInstance().display((ImageView) convertView.findViewById(R.id.iv_logo), data.logoImg);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(data.name);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, SearchResultActivity.class).putExtra("fromWhere", 1)
                        .putExtra("storeId", data.id).putExtra("searchContent", ""));
            }
        });
        return convertView;
    }
}
