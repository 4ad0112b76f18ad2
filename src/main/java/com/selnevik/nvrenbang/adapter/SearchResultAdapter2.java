/*
 * Lists search results one goods per row in item_good_single. It also holds the static bind used
 * by the two-column SearchResultAdapter. bind loads the example picture, writes the name and
 * subtitle, and formats both prices to two decimals. It then returns the picture view so that
 * callers can tag it. A tap on a row's cart button posts what 0 to the handler, with the position
 * as obj.
 */
package com.selnevik.nvrenbang.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.GoodDetailActivity;
import com.selnevik.nvrenbang.bean.SearchResultContentBean;
import com.selnevik.nvrenbang.utils.GlideUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 搜索结果（列表）: one goods a row; the cart button sends what 0 with the goods' index.
 */
public class SearchResultAdapter2 extends BaseAdapter {

    private Handler handler;
    private Context context;
    private List<SearchResultContentBean.DataEntity> list;

    public SearchResultAdapter2(Handler handler, Context context, List<SearchResultContentBean.DataEntity> list) {
        this.handler = handler;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_good_single, null);
        }
        // bind also sets the row's own click listener, so tapping outside the cart opens the
        // detail page while the cart button keeps its separate listener.
        bind(context, convertView, list.get(position));
        // A new listener is set on each bind and captures the current position, replacing the one
        // left from the row's previous position.
        convertView.findViewById(R.id.iv_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = position;
                handler.sendMessage(msg);
            }
        });
        return convertView;
    }

    /** Shows one goods in a cell of item_goods_cell; tapping the cell opens its detail page. */
    static ImageView bind(final Context context, View item, final SearchResultContentBean.DataEntity data) {
        // Prices arrive as strings: "12.5" becomes "12.50" and "3" becomes "3.00", while
        // parseDouble throws on null or non-numeric text.
        DecimalFormat format = new DecimalFormat("0.00");
        ImageView pic = (ImageView) item.findViewById(R.id.iv_goods_img);
        GlideUtil.getInstance().display(pic, data.examplePic);
        ((TextView) item.findViewById(R.id.tv_name)).setText(data.mallGoods.name);
        ((TextView) item.findViewById(R.id.tv_subtitle)).setText(data.mallGoods.subtitle);
        ((TextView) item.findViewById(R.id.tv_zhekou)).setText("￥" + format.format(Double.parseDouble(data.platformPrice)));
        ((TextView) item.findViewById(R.id.tv_yuanjia)).setText("￥" + format.format(Double.parseDouble(data.marketPrice)));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both extras are read from the captured bean when the tap happens; id is the
                // search result's id and goodId is its mallGoods id.
                context.startActivity(new Intent(context, GoodDetailActivity.class).putExtra("id", data.id)
                        .putExtra("goodId", data.mallGoods.id));
            }
        });
        return pic;
    }
}
