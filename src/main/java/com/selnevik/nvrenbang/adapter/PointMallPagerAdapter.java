/*
 * Shows the points-mall carousel as pager pages, each a center-cropped ImageView loaded by
 * GlideUtil from the carousel's imgUrl. Each page is created fresh in instantiateItem, serves as
 * its own key object for isViewFromObject, and is removed from the container in destroyItem. A
 * null list gives no pages.
 */
package com.selnevik.nvrenbang.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selnevik.nvrenbang.bean.PointMallIndex;
import com.selnevik.nvrenbang.utils.GlideUtil;

import java.util.List;

/**
 * Banners of the points mall; page i shows carousel i.
 */
public class PointMallPagerAdapter extends PagerAdapter {

    private List<PointMallIndex.DataBean.CarouselsBean> mData;

    public PointMallPagerAdapter(List<PointMallIndex.DataBean.CarouselsBean> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = new ImageView(container.getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtil.getInstance().display(iv, mData.get(position).imgUrl);
        container.addView(iv);
        // Returning the view itself is what lets isViewFromObject match it by identity.
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
