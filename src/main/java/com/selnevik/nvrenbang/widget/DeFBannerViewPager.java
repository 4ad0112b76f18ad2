package com.selnevik.nvrenbang.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Banner pager whose height follows its width (5:2), so the banner keeps its shape on every screen.
 */
public class DeFBannerViewPager extends ViewPager {

    public DeFBannerViewPager(Context context) {
        super(context);
    }

    public DeFBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The banner's height in pixels for the screen's width. */
    public int getDefHeight() {
        return getResources().getDisplayMetrics().widthPixels * 2 / 5;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = width > 0 ? width * 2 / 5 : getDefHeight();
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}
