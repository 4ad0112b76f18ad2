/*
 * Contract for a page indicator that follows a ViewPager, receiving its page-change callbacks and
 * forwarding them to an optional extra listener.
 */
package com.selnevik.nvrenbang.widget.indicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    public void setViewPager(ViewPager view);

    public void setViewPager(ViewPager view, int initialPosition);

    public void setCurrentItem(int item);

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    public void notifyDataSetChanged();
}
