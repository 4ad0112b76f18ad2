/*
 * Shows coupon entries whose status string selects the background, text colours and badge, while
 * the nested coupon data supplies the amount, a minimum-spend label and a validity period. Tapping
 * a row's use area sends a Message to the Handler given to the constructor, with what set to
 * COUPON_USED and obj set to the row position, so the owner of that Handler carries out the
 * action. The ifshow flag decides whether unused coupons show that area. ViewHolder.getHolder
 * creates the holder lazily and keeps it on the view's tag.
 */
package com.selnevik.nvrenbang.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.CouponUniitownListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UniitownCouponAdapter extends BaseAdapter {


    /**
     * Receives the COUPON_USED messages posted from row clicks.
     */
    private Handler handler;
    private Context context;
    private List<CouponUniitownListBean.DataEntity> list;

    /**
     * Value placed in Message.what, for the Handler's owner to match on.
     */
    public static final int COUPON_USED = 1;

    private final SimpleDateFormat simpleDateFormat;
    private boolean ifshow;

    public UniitownCouponAdapter(Handler handler, Context context, List<CouponUniitownListBean.DataEntity> list, boolean ifshow) {
        this.handler = handler;
        this.context = context;
        this.list = list;
        this.ifshow = ifshow;
        // Pattern with month and day only, so the shown validity range has no year.
        this.simpleDateFormat = new SimpleDateFormat("MM月dd日");

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike the other adapters here, this one returns the real entry.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.listview_item_coupon_uniitown, null);
        }
        // getHolder works for both freshly inflated and recycled views, so there is no separate
        // branch here.
        ViewHolder holder = ViewHolder.getHolder(convertView);
        CouponUniitownListBean.DataEntity dataEntity = list.get(position);
        // A null entry skips all binding, so the row keeps whatever a previous bind left on it.
        if (dataEntity != null) {
            String status = dataEntity.status;
            //status   0为未使用  1为已使用  2为已过期


            if ("0".equals(status)) {
                holder.ll_coupon_bg.setBackgroundResource(R.drawable.iv_coupon_uniitown_red);
                holder.tv_logo.setTextColor(context.getResources().getColor(R.color.shop_main_color));
                holder.tv_money.setTextColor(context.getResources().getColor(R.color.shop_main_color));
                holder.tv_des.setTextColor(context.getResources().getColor(R.color.shop_main_color));
                holder.tv_time.setTextColor(context.getResources().getColor(R.color.shop_main_color));

                // ifshow only matters for unused coupons; used and expired rows always hide the
                // use area.
                if(ifshow){
                    holder.ll_use.setVisibility(View.VISIBLE);
                    holder.iv_unuse.setVisibility(View.GONE);
                }else {
                    holder.ll_use.setVisibility(View.GONE);
                    holder.iv_unuse.setVisibility(View.GONE);
                }

            } else if ("1".equals(status)) {
                holder.ll_coupon_bg.setBackgroundResource(R.drawable.iv_coupon_uniitown_grey);
                holder.tv_logo.setTextColor(context.getResources().getColor(R.color.black_trans));
                holder.tv_money.setTextColor(context.getResources().getColor(R.color.black_trans));
                holder.tv_des.setTextColor(context.getResources().getColor(R.color.black_trans));
                holder.tv_time.setTextColor(context.getResources().getColor(R.color.black_trans));

                holder.ll_use.setVisibility(View.GONE);
                holder.iv_unuse.setVisibility(View.VISIBLE);
                holder.iv_unuse.setImageResource(R.drawable.iv_coupon_uniitown_used);

            } else {
                holder.ll_coupon_bg.setBackgroundResource(R.drawable.iv_coupon_uniitown_grey);
                holder.tv_logo.setTextColor(context.getResources().getColor(R.color.black_trans));
                holder.tv_money.setTextColor(context.getResources().getColor(R.color.black_trans));
                holder.tv_des.setTextColor(context.getResources().getColor(R.color.black_trans));
                holder.tv_time.setTextColor(context.getResources().getColor(R.color.black_trans));

                holder.ll_use.setVisibility(View.GONE);
                holder.iv_unuse.setVisibility(View.VISIBLE);
                holder.iv_unuse.setImageResource(R.drawable.iv_coupon_uniitown_overdue);

            }

            CouponUniitownListBean.MallMarketingCouponEntity mallMarketingCoupon = dataEntity.mallMarketingCoupon;
            // When the nested coupon is null, the amount, labels, time and click listener are not
            // set for this bind.
            if (mallMarketingCoupon != null) {
                String faceValue = mallMarketingCoupon.faceValue;
                String useMinValue = mallMarketingCoupon.useMinValue;
                String startTime = mallMarketingCoupon.startTime;
                String endTime = mallMarketingCoupon.endTime;
                holder.tv_money.setText(faceValue);
                // useMinValue must be an integer string, because parseInt throws
                // NumberFormatException otherwise. For example, "50" gives the spend-threshold
                // label built with 50, while "0" or null gives the no-threshold label.
                if (useMinValue != null) {
                    int minValue = Integer.parseInt(useMinValue);
                    if (minValue == 0) {
                        holder.tv_usedes.setText("无门槛使用");
                    } else {
                        holder.tv_usedes.setText("购满" + minValue + "元使用");
                    }
                } else {
                    holder.tv_usedes.setText("无门槛使用");
                }


                // startTime and endTime are parsed as epoch milliseconds. The range is shown only
                // when both are present; otherwise the text is cleared.
                if (startTime != null && endTime != null) {

                    holder.tv_time.setText("使用时间: " + simpleDateFormat.format(new Date(Long.parseLong(startTime))) + " - " + simpleDateFormat.format(new Date(Long.parseLong(endTime))));
                } else {
                    holder.tv_time.setText("");
                }

                // Set on every bind so the captured position matches the row being drawn.
                // Message.obtain takes a pooled message, and the position is boxed into obj.
                holder.ll_use.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg = Message.obtain();
                        msg.obj = position;
                        msg.what=COUPON_USED;
                        handler.sendMessage(msg);
                    }
                });


            }

        }
        return convertView;
    }

    static class ViewHolder {
        public View ll_use;
        public ImageView iv_unuse;
        public TextView tv_logo;
        public TextView tv_money;
        public TextView tv_time;
        public TextView tv_des, tv_usedes;
        public View ll_coupon_bg;

        private ViewHolder(View convertView) {
            ll_coupon_bg = convertView.findViewById(R.id.ll_coupon_bg);
            ll_use = convertView.findViewById(R.id.ll_use);
            tv_logo = (TextView) convertView.findViewById(R.id.tv_logo);
            tv_money = (TextView) convertView.findViewById(R.id.tv_red_coin);
            tv_des = (TextView) convertView.findViewById(R.id.tv_des);
            tv_usedes = (TextView) convertView.findViewById(R.id.tv_usedes);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            iv_unuse = (ImageView) convertView.findViewById(R.id.iv_unuse);
        }

        /**
         * Reads the holder from the view's tag and builds and stores one only on first use, so
         * later binds of the same view skip the findViewById calls.
         */
        public static ViewHolder getHolder(View convertView) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }
}
