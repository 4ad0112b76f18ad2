/*
 * Binds the goods list one item per row: each row shows a picture, name, subtitle and prices,
 * opens GoodDetailActivity with the goods ids when tapped, and reports cart taps to the given
 * Handler. Cart messages always use what 0 with the row position as obj, and this equals the list
 * index because getCount is the list size. The list is held by reference, so changes show after
 * the caller refreshes the adapter.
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

public class NewestRecommendSingleAdapter extends BaseAdapter{
    private FragmentActivity mContext;
    private List<GoodBean> mData;
    private Handler mHandler;
    private DecimalFormat mDecimalFormat;

    public NewestRecommendSingleAdapter(FragmentActivity context, List<GoodBean> totalListData, Handler handler) {
        this.mContext = context;
        this.mData = totalListData;
        this.mHandler = handler;
        mDecimalFormat = new DecimalFormat("0.00");
    }

    @Override
    public int getCount() {
        // One row per goods item, so an empty list gives no rows.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only when no recycled row is given; the holder is
        // stored as the view's tag.
        if(convertView==null){
            convertView = View.inflate(mContext, R.layout.item_good_single,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        final GoodBean data1 = mData.get(position);
        GlideUtil.getInstance().display(holder.image1, data1.examplePic);
        final GoodBean.MallGoodsBean mallGoods1 = data1.mallGoods;
        // The name, subtitle and cart listener are bound only when mallGoods is present; without
        // it a recycled row shows no name or subtitle and its cart button posts nothing.
        if(mallGoods1 != null) {
            holder.tv_name1.setText(mallGoods1.name);
            holder.tv_subtitle.setText(mallGoods1.subtitle);
            holder.iv_cart1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = Message.obtain();
                    msg.what = 0;
                    // position is the list index itself, boxed as an Integer, because rows map one
                    // to one to goods.
                    msg.obj = position;
                    mHandler.sendMessage(msg);
                }
            });
        } else {
            holder.tv_name1.setText("");
            holder.tv_subtitle.setText("");
            holder.iv_cart1.setOnClickListener(null);
        }
        // The whole row is the tap target and gets a new listener on each bind, so a recycled row
        // opens the goods at its current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each id is joined to an empty string, so an id of 42 is sent as the string "42";
                // goodId is null when mallGoods is missing.
                mContext.startActivity(new Intent(mContext, GoodDetailActivity.class).putExtra("id", "" + data1.id)
                        .putExtra("goodId", mallGoods1 == null ? null : "" + mallGoods1.id));
            }
        });

        // The struck-through market price is shown only when positive. For example, 8 becomes
        // "￥8.00". Otherwise it is cleared, so a recycled row shows no old price.
        if(data1.marketPrice > 0){
            String marketPrice = "￥"+mDecimalFormat.format(data1.marketPrice);
            SpannableString sp = new SpannableString(marketPrice);
            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            // Color covers the whole text from index 0, and the strike starts at 1 so the ￥ sign
            // is left unstruck; ￥8.00 has length 5, so color spans 0 to 5 and the strike spans 1
            // to 5.
            sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.textcolor_num)), 0, marketPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(strikethroughSpan, 1, marketPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.tv_yuanjia1.setText(sp);
        } else {
            holder.tv_yuanjia1.setText("");
        }
        // The platform price is always set, with two decimals and no sign, so 19.9 shows as 19.90.
        holder.tv_zhekou1.setText(mDecimalFormat.format(data1.platformPrice));


        return convertView;
    }

    private static class ViewHolder{
        public ImageView iv1;


        public ImageView image1;
        public TextView tv_name1;
        public TextView tv_yuanjia1;
        public TextView tv_zhekou1;
        public View iv_cart1;

        public TextView tv_subtitle;

        public ViewHolder(View convertView) {

            iv1 = (ImageView) convertView.findViewById(R.id.iv1);

            // This layout has no per-cell containers, so every id is looked up directly on the row
            // view.
            image1 = (ImageView) convertView.findViewById(R.id.iv_goods_img);
            iv_cart1 = convertView.findViewById(R.id.iv_cart);
            tv_name1 = (TextView) convertView.findViewById(R.id.tv_name);
            tv_yuanjia1 = (TextView) convertView.findViewById(R.id.tv_yuanjia);
            tv_zhekou1 = (TextView) convertView.findViewById(R.id.tv_zhekou);
            tv_subtitle = (TextView) convertView.findViewById(R.id.tv_subtitle);
        }
    }

}
