package com.selnevik.nvrenbang.widget.indicator;

import android.support.v4.view.ViewPager;

/**
 * An indicator that follows a ViewPager by acting as its page change listener.
 */
public abstract interface PageIndicator extends ViewPager.OnPageChangeListener {
    public abstract void setViewPager(ViewPager view);

    public abstract void setViewPager(ViewPager view, int initialPosition);

    public abstract void setCurrentItem(int item);

    /**
     * Lets another listener be registered for the page change events this indicator receives.
     */
    public abstract void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    public abstract void notifyDataSetChanged();
}
