/*
 * Shows search results two per row: each row bean holds one or two goods, the first drawn in
 * item_1 and the second, when present, in item_2. Each cell is filled by
 * SearchResultAdapter2.bind, which also opens the detail page on tap. This class then tags the
 * picture and wires the cart button. A cart tap posts to the handler with what 1 or 2 and obj set
 * to the row position, so the goods sits at list_goods index what - 1 of that row.
 */
package com.selnevik.nvrenbang.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.SearchResultContentBean;
import com.selnevik.nvrenbang.bean.SearchResultContentBean2;

import java.util.List;

/**
 * 搜索结果（两列）: each row shows the one or two goods of a SearchResultContentBean2. The cart
 * buttons send what 1 (left) or 2 (right) with the row; the images are tagged "iv_pic1"/"iv_pic2"
 * plus the row.
 */
public class SearchResultAdapter extends BaseAdapter {

    private Handler handler;
    private Context context;
    private List<SearchResultContentBean2> list;

    public SearchResultAdapter(Handler handler, Context context, List<SearchResultContentBean2> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_goods_double, null);
        }
        // list_goods must hold at least one entry, since get(0) is read unconditionally.
        List<SearchResultContentBean.DataEntity> goods = list.get(position).list_goods;
        bind(convertView.findViewById(R.id.item_1), goods.get(0), 1, position);
        View item2 = convertView.findViewById(R.id.item_2);
        if (goods.size() > 1) {
            item2.setVisibility(View.VISIBLE);
            bind(item2, goods.get(1), 2, position);
        } else {
            // INVISIBLE keeps the empty cell's space in the layout, so a lone last goods keeps the
            // same size and place as the left cells above it.
            item2.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private void bind(View item, SearchResultContentBean.DataEntity data, final int what, final int position) {
        ImageView pic = SearchResultAdapter2.bind(context, item, data);
        // The tag joins the prefix, the cell number and the row as text; for example, cell 2 of
        // row 13 gives "iv_pic213". The cell number is always one digit, so the tag splits back
        // unambiguously.
        pic.setTag("iv_pic" + what + position);
        item.findViewById(R.id.iv_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Message.obtain() leaves the target unset, and handler.sendMessage sets this
                // handler as the target.
                Message msg = Message.obtain();
                msg.what = what;
                msg.obj = position;
                handler.sendMessage(msg);
            }
        });
    }
}
