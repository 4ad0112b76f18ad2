/*
 * Renders coupon items as list rows, showing amount, subtitle, name, validity range and a check
 * mark, and greys out rows that cannot be picked given what has already been clicked. Each getView
 * call also appends the position of every row drawn as pickable to mEnablePositions. checkClick
 * later tests a tapped position against that list and clears it when the tap is accepted, so rows
 * must be drawn again before more taps can pass. Click history comes from addClickPosition.
 * Tapping a row's expand area flips the bean's isOpen flag, so the detail section keeps its state
 * when views are recycled.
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
import java.util.ArrayList;
import java.util.List;

public class SelectCouponAdapter extends BaseAdapter {

    private FragmentActivity mContext;
    private List<CouponBean.CouponItemBean> mData;
    /**
     * Positions in the order they were clicked; only the first entry is read, and only while
     * exactly one click is recorded.
     */
    private List<Integer> mClickPositions = new ArrayList<>();
    private SimpleDateFormat mFormat;
    private boolean mExclusiveSelected;
    /**
     * Positions drawn as pickable, appended by getView and addEnablePosition; a position may
     * appear more than once, which does not change checkClick's membership test.
     */
    private List<Integer> mEnablePositions = new ArrayList<>();

    public SelectCouponAdapter(FragmentActivity context, List<CouponBean.CouponItemBean> list, boolean exclusiveSelected) {
        mContext = context;
        mData = list;
        mFormat = new SimpleDateFormat("yyyy.MM.dd");
        mExclusiveSelected = exclusiveSelected;
    }

    public List<Integer> getClickPositions() {
        return mClickPositions;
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
        // The id is simply the row position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vdh;
        // A recycled view carries the ViewHolder set as its tag below, so the views are found only
        // once per inflated row.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_coupon, null);
            vdh = new ViewHolder(convertView);
            convertView.setTag(vdh);
        } else {
            vdh = (ViewHolder) convertView.getTag();
        }
        final CouponBean.CouponItemBean dataBean = mData.get(position);
        CouponBean.MallCouponsDoBean mallCouponsDo = dataBean.mallCouponsDo;
        vdh.tv_money.setText(mallCouponsDo.faceValue + "");
        vdh.tv_money_des.setText(mallCouponsDo.subtitle);
        vdh.tv_coupon_name.setText(mallCouponsDo.name);
        String startTime = mFormat.format(mallCouponsDo.startTime);
        String endTime = mFormat.format(mallCouponsDo.endTime);
        vdh.tv_time.setText(startTime + "-" + endTime);
        vdh.tv_intro.setText(dataBean.mallCouponsDo.intro);

        // A selected row is always pickable. For an unselected row, the greying depends on how
        // many clicks are recorded. With no clicks, only available == 0 greys it. With exactly one
        // click, if the clicked coupon has exclusive == 1 then every unselected row is greyed;
        // otherwise the row is greyed when it is unavailable or itself exclusive. With two or more
        // clicks, the same unavailable-or-exclusive rule applies. Example: clicks [3] where item 3
        // has exclusive 1 leave only selected rows in mEnablePositions.
        if (dataBean.isSelected) {
            vdh.iv_check.setImageResource(R.drawable.cb_checked);
            vdh.layout_left.setBackgroundResource(R.drawable.coupon_bg_left);
            mEnablePositions.add(position);
        } else {
            vdh.iv_check.setImageResource(R.drawable.cb_normal);
            if (getClickPositions().size() == 1) { //如果已经点击了某一个
                int lastClickPosition = getClickPositions().get(0);
                CouponBean.CouponItemBean lastClickData = mData.get(lastClickPosition);
                if (lastClickData.mallCouponsDo.exclusive == 1) {//如果是独立的
                    vdh.layout_left.setBackgroundResource(R.drawable.coupon_bg_gray_left);
                } else {
                    if (mallCouponsDo.available == 0 || mallCouponsDo.exclusive == 1) {
                        vdh.layout_left.setBackgroundResource(R.drawable.coupon_bg_gray_left);
                    } else {
                        vdh.layout_left.setBackgroundResource(R.drawable.coupon_bg_left);
                        mEnablePositions.add(position);
                    }
                }
            } else if (getClickPositions().size() == 0) {
                if (mallCouponsDo.available == 0) {
                    vdh.layout_left.setBackgroundResource(R.drawable.coupon_bg_gray_left);
                } else {
                    vdh.layout_left.setBackgroundResource(R.drawable.coupon_bg_left);
                    mEnablePositions.add(position);
                }
            } else {
                if (mallCouponsDo.available == 0 || mallCouponsDo.exclusive == 1) {
                    vdh.layout_left.setBackgroundResource(R.drawable.coupon_bg_gray_left);
                } else {
                    vdh.layout_left.setBackgroundResource(R.drawable.coupon_bg_left);
                    mEnablePositions.add(position);
                }
            }
        }
        // The listener below needs a final reference, and vdh is not final.
        final ViewHolder holder = vdh;
        vdh.layout_des.setVisibility(dataBean.isOpen ? View.VISIBLE : View.GONE);
        // The listener is set again on every bind because the view may be recycled, and each
        // closure must capture the bean for this position.
        vdh.layout_put_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataBean.isOpen) {
                    holder.layout_des.setVisibility(View.GONE);
                } else {
                    holder.layout_des.setVisibility(View.VISIBLE);
                }
                dataBean.isOpen = !dataBean.isOpen;
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_money;//价格
        TextView tv_intro;//简介
        TextView tv_money_des;
        TextView tv_coupon_name;
        TextView tv_time;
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
            layout_des = convertView.findViewById(R.id.layout_des);//正文内容
            layout_left = convertView.findViewById(R.id.layout_left);
            iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
        }
    }

    public void addClickPosition(int position) {
        mClickPositions.add(Integer.valueOf(position));
    }

    public void setExclusiveSelected(boolean selected) {
        this.mExclusiveSelected = selected;
    }

    /**
     * Scans linearly for the tapped position. On a hit the whole list is emptied, so later taps
     * fail until getView or addEnablePosition adds positions again. On a miss the list is kept.
     */
    public boolean checkClick(int clickPosition) {
        boolean isEnable = false;
        for (int enablePosition : mEnablePositions) {
            if (clickPosition == enablePosition) {
                isEnable = true;
                break;
            }
        }
        if (isEnable) {
            mEnablePositions.clear();
        }
        return isEnable;
    }

    public void addEnablePosition(int position) {
        mEnablePositions.add(position);
    }
}
