/*
 * Binds a list of coupons to item_coupon rows, showing each coupon's face value, subtitle, name,
 * validity range and intro. A status of 0 gets the normal left background, and any other status
 * gets a gray one. Each row has a collapsible description whose open state lives in the item's
 * isOpen flag, so it survives view recycling. Tapping the toggle flips both the visibility and the
 * flag.
 */
package com.selnevik.nvrenbang.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.CouponBean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Description：我的优惠券适配器
 */
public class MyCouponAdapter extends BaseAdapter {

    /**
     * Held by reference; rows reflect changes to the caller's list after notifyDataSetChanged.
     */
    private List<CouponBean.CouponItemBean> mData;
    private FragmentActivity mContext;
    /**
     * Formats epoch-millisecond timestamps as year.month.day, using the default locale and time
     * zone.
     */
    private SimpleDateFormat mFormat;

    public MyCouponAdapter(FragmentActivity context, List<CouponBean.CouponItemBean> totalList) {
        this.mContext = context;
        this.mData = totalList;
        mFormat = new SimpleDateFormat("yyyy.MM.dd");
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
        final ViewHolder holder ;

        if (convertView==null){
            convertView = View.inflate(mContext, R.layout.item_coupon, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // Hidden only when a view is first inflated; nothing in this adapter shows it again,
            // so recycled views keep it hidden.
            holder.iv_check.setVisibility(View.INVISIBLE);

        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final CouponBean.CouponItemBean dataBean = mData.get(position);
        CouponBean.MallCouponsDoBean mallCouponsDo = dataBean.mallCouponsDo;

        // Prefixing "" turns faceValue into a String whatever its type, so setText never treats it
        // as a string resource id.
        holder.tv_money.setText(""+mallCouponsDo.faceValue);
        holder.tv_money_des.setText(mallCouponsDo.subtitle);
        holder.tv_coupon_name.setText(mallCouponsDo.name);
        // Long.valueOf turns each stored timestamp into a Long for the formatter, and the two
        // dates are joined with "-" as start-end.
        String startTime = mFormat.format(Long.valueOf(mallCouponsDo.startTime));
        String endTime = mFormat.format(Long.valueOf(mallCouponsDo.endTime));
        holder.tv_time.setText(startTime + "-" + endTime);

        holder.tv_intro.setText(dataBean.mallCouponsDo.intro);
        // Status 0 keeps the normal left background; every other status falls to the gray one.
        switch (dataBean.status){
            case 0://可以用
                holder.layout_left.setBackgroundResource(R.drawable.coupon_bg_left);
                break;
            default://不可以用
                holder.layout_left.setBackgroundResource(R.drawable.coupon_bg_gray_left);
                break;
        }

        // Set from the bean on every bind, since a recycled view may still show another coupon's
        // expanded state.
        holder.layout_des.setVisibility(dataBean.isOpen ? View.VISIBLE : View.GONE);
        holder.layout_put_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read before it is flipped, so the visibility and isOpen always end
                // up in step.
                if (dataBean.isOpen){
                    holder.layout_des.setVisibility(View.GONE);
                }else {
                    holder.layout_des.setVisibility(View.VISIBLE);
                }
                dataBean.isOpen = !dataBean.isOpen;

            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_money;
        TextView tv_money_des;
        TextView tv_coupon_name;
        TextView tv_time;
        TextView tv_intro;
        View iv_put_down;

        View layout_put_down;
        View layout_des;
        View layout_left;
        ImageView iv_check;


        public ViewHolder(View convertView) {
            tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            tv_intro = (TextView) convertView.findViewById(R.id.tv_intro);
            tv_money_des = (TextView) convertView.findViewById(R.id.tv_money_des);
            tv_coupon_name = (TextView) convertView.findViewById(R.id.tv_coupon_name);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            iv_put_down = convertView.findViewById(R.id.iv_put_down);

            layout_put_down = convertView.findViewById(R.id.layout_put_down);
            layout_des = convertView.findViewById(R.id.layout_des);
            layout_left = convertView.findViewById(R.id.layout_left);
            iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
        }
    }
}
