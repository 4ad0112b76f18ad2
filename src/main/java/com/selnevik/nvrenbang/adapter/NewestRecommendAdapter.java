/*
 * Binds a list of goods two to a row, so row p shows the goods at list indexes 2p and 2p+1. Each
 * cell loads its picture through GlideUtil, shows the name and prices, and opens
 * GoodDetailActivity on tap. Cart taps go to the given Handler as a Message whose what tells the
 * left cell (0) from the right (1) and whose obj is the list index. The list is held by reference,
 * and getCount and getView read it afresh on every call, so changes show once the caller refreshes
 * the adapter.
 */
package com.selnevik.nvrenbang.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.GoodDetailActivity;
import com.selnevik.nvrenbang.bean.GoodBean;
import com.selnevik.nvrenbang.utils.GlideUtil;

import java.text.DecimalFormat;
import java.util.List;

public class NewestRecommendAdapter extends BaseAdapter{
    private FragmentActivity mContext;
    /**
     * Every index used below points into this flat list, not at a row number.
     */
    private List<GoodBean> mData;
    /**
     * Receives cart-button taps; the owner of the handler decides what a what of 0 or 1 leads to.
     */
    private Handler mHandler;
    /**
     * The pattern 0.00 always prints two decimals, so 3 becomes 3.00 and 12.5 becomes 12.50.
     */
    private DecimalFormat mDecimalFormat;

    public NewestRecommendAdapter(FragmentActivity context, List<GoodBean> totalListData, Handler handler) {
        this.mContext = context;
        this.mData = totalListData;
        this.mHandler = handler;
        mDecimalFormat = new DecimalFormat("0.00");
    }

    @Override
    public int getCount() {
        // Rows are the item count halved and rounded up: 5 goods give 2 + 1 = 3 rows, 4 goods give
        // 2, and an empty list gives 0.
        if(mData.size() % 2 > 0){
            return mData.size() / 2 + 1;
        }else{
            return mData.size() / 2;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every row, so code that needs the goods reads the list itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row view is inflated only when no recycled one is offered; the holder is stored as its
        // tag so later binds skip the view lookups.
        if(convertView==null){
            convertView = View.inflate(mContext, R.layout.item_goods_double,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Row 2 covers list indexes 4 and 5; position2 may be past the end of the list and is
        // checked before it is used.
        final int position1 = position * 2;
        final int position2 = position * 2 + 1;
        final GoodBean data1 = mData.get(position1);
        GlideUtil.getInstance().display(holder.image1, data1.examplePic);
        final GoodBean.MallGoodsBean mallGoods1 = data1.mallGoods;
        // The name and the cart listener are bound only when mallGoods is present; without it a
        // recycled cell shows no name and its cart button posts nothing.
        if(mallGoods1 != null) {
            holder.tv_name1.setText(mallGoods1.name);
            holder.iv_cart1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = Message.obtain();
                    msg.what = 0;
                    // obj carries the flat list index, not the row, boxed as an Integer.
                    msg.obj = position1;
                    mHandler.sendMessage(msg);
                }
            });
        } else {
            holder.tv_name1.setText("");
            holder.iv_cart1.setOnClickListener(null);
        }
        // A fresh listener is set on every bind, so a recycled cell opens the goods it now shows
        // rather than the one it showed before.
        holder.item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both ids are passed as strings; without mallGoods the goods id is left out.
                mContext.startActivity(new Intent(mContext, GoodDetailActivity.class).putExtra("id", "" + data1.id)
                        .putExtra("goodId", mallGoods1 == null ? null : "" + mallGoods1.id));
            }
        });

        // The market price is shown only when positive, as ￥ plus two decimals. For example, 12.5
        // becomes "￥12.50". Otherwise it is cleared, so a recycled cell shows no old price.
        if(data1.marketPrice > 0){
            String marketPrice = "￥"+mDecimalFormat.format(data1.marketPrice);
            SpannableString sp = new SpannableString(marketPrice);
            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            // The color span covers the whole string from index 0, while the strikethrough starts
            // at 1 so the ￥ sign is not struck; for ￥12.50, of length 6, color spans 0 to 6 and
            // the strike spans 1 to 6.
            sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.textcolor_num)), 0, marketPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(strikethroughSpan, 1, marketPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.tv_yuanjia1.setText(sp);
        } else {
            holder.tv_yuanjia1.setText("");
        }
        // The platform price is always set, with no currency sign and even when zero, so 0 shows
        // as 0.00.
        holder.tv_zhekou1.setText(mDecimalFormat.format(data1.platformPrice));


        // With an odd count the last row has no right item: for 5 goods, row 2 gives position2 =
        // 5, which equals the size.
        if(position2 < mData.size()){
            holder.item2.setVisibility(View.VISIBLE);
            final GoodBean data2 = mData.get(position2);

            GlideUtil.getInstance().display(holder.image2, data2.examplePic);
            final GoodBean.MallGoodsBean mallGoods2 = data2.mallGoods;
            if(mallGoods2 != null) {
                holder.tv_name2.setText(mallGoods2.name);
                holder.iv_cart2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg = Message.obtain();
                        // what 1 marks the right cell, against 0 for the left; obj is still the
                        // flat list index.
                        msg.what = 1;
                        msg.obj = position2;
                        mHandler.sendMessage(msg);
                    }
                });
            } else {
                holder.tv_name2.setText("");
                holder.iv_cart2.setOnClickListener(null);
            }
            holder.item2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, GoodDetailActivity.class).putExtra("id", "" + data2.id)
                            .putExtra("goodId", mallGoods2 == null ? null : "" + mallGoods2.id));
                }
            });

            if(data2.marketPrice > 0){
                String marketPrice = "￥"+mDecimalFormat.format(data2.marketPrice);
                SpannableString sp = new SpannableString(marketPrice);
                StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.textcolor_num)), 0, marketPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(strikethroughSpan, 1, marketPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.tv_yuanjia2.setText(sp);
            } else {
                holder.tv_yuanjia2.setText("");
            }
            holder.tv_zhekou2.setText(mDecimalFormat.format(data2.platformPrice));
        }else{
            // INVISIBLE, unlike GONE, keeps the cell's layout space; its earlier contents stay in
            // place but are not shown.
            holder.item2.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the views of one double row. Each half is looked up inside its own container, so the
     * shared ids such as iv_goods_img and tv_name resolve to a separate view in each cell.
     */
    private static class ViewHolder{
        public ImageView iv1;
        public ImageView iv2;


        public ImageView image1;
        public TextView tv_name1;
        public TextView tv_yuanjia1;
        public TextView tv_zhekou1;
        public View iv_cart1;
        public View item1;

        public ImageView image2;
        public TextView tv_name2;
        public TextView tv_yuanjia2;
        public TextView tv_zhekou2;
        public View iv_cart2;
        public View item2;

        public ViewHolder(View convertView) {

            iv1 = (ImageView) convertView.findViewById(R.id.iv1);
            iv2 = (ImageView) convertView.findViewById(R.id.iv2);
            item1 = convertView.findViewById(R.id.item_1);
            item2 = convertView.findViewById(R.id.item_2);

            // The lookups for a half run only when its container exists; otherwise the fields for
            // that half stay null.
            if (item1 != null) {
                image1 = (ImageView) item1.findViewById(R.id.iv_goods_img);
                iv_cart1 = item1.findViewById(R.id.iv_cart);
                tv_name1 = (TextView) item1.findViewById(R.id.tv_name);
                tv_yuanjia1 = (TextView) item1.findViewById(R.id.tv_yuanjia);
                tv_zhekou1 = (TextView) item1.findViewById(R.id.tv_zhekou);
            }

            if (item2 != null) {
                image2 = (ImageView) item2.findViewById(R.id.iv_goods_img);
                iv_cart2 = item2.findViewById(R.id.iv_cart);
                tv_name2 = (TextView) item2.findViewById(R.id.tv_name);
                tv_yuanjia2 = (TextView) item2.findViewById(R.id.tv_yuanjia);
                tv_zhekou2 = (TextView) item2.findViewById(R.id.tv_zhekou);
            }
        }
    }

}
