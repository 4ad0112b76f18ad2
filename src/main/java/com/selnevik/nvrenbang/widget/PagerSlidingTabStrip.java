/*
 * Builds a horizontal row of equal-width text tabs, one per page of the bound ViewPager, titled
 * from the adapter's page titles, and tapping a tab makes its page current. The pager's
 * page-change listener and both setters call updateTabs. updateTabs restyles every tab so only the
 * current page's tab is selected and takes the accent colour, then invalidates so onDraw paints a
 * 2dp bar under that tab. setViewPager needs a pager that already has its adapter, and it is the
 * only place tabs are built.
 */
package com.selnevik.nvrenbang.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.utils.Dip2PxUtils;

/**
 * 标签栏：一页一个标签（标题取自PagerAdapter.getPageTitle），点击切换页面，当前页标签高亮并带下划线
 */
public class PagerSlidingTabStrip extends LinearLayout {
    /**
     * Null until setViewPager; while null, no tab is selected and onDraw paints no bar.
     */
    private ViewPager mPager;
    private int mTextColor;
    /**
     * Text size in sp, reapplied to every tab on each updateTabs.
     */
    private int mTextSize = 14;
    /**
     * Holds the accent colour, which is used both for the underline bar and as the selected tab's
     * text colour.
     */
    private final Paint mIndicatorPaint = new Paint();

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout, as a ViewGroup, skips onDraw by default; clearing the flag lets the
        // underline be painted.
        setWillNotDraw(false);
        mTextColor = getResources().getColor(R.color.textcolor1);
        mIndicatorPaint.setColor(getResources().getColor(R.color.shop_main_color));
    }

    /**
     * Applies at once through updateTabs; before setViewPager there are no tabs, so the value is
     * only stored.
     */
    public void setTextColor(int color) {
        mTextColor = color;
        updateTabs();
    }

    public void setTextSize(int sp) {
        mTextSize = sp;
        updateTabs();
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        // Clearing old tabs keeps child index equal to page index, which updateTabs and onDraw
        // both rely on.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // Copied into a final local so each tab's listener keeps its own page index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the strip evenly: with four pages each tab gets a
            // quarter of the width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
            }
        });
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            // Matches the tab by child index, which lines up with the page because tabs are added
            // in page order.
            boolean selected = mPager != null && mPager.getCurrentItem() == i;
            tab.setSelected(selected);
            tab.setTextColor(selected ? mIndicatorPaint.getColor() : mTextColor);
        }
        // Redraw so onDraw moves the bar to the newly selected tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no pager or no tabs there is nothing to underline.
        if (mPager == null || getChildCount() == 0) {
            return;
        }
        View tab = getChildAt(mPager.getCurrentItem());
        // The bar spans the current tab's left and right edges and the bottom 2dp of the strip,
        // converted to pixels by Dip2PxUtils.
        canvas.drawRect(tab.getLeft(), getHeight() - Dip2PxUtils.dip2px(getContext(), 2), tab.getRight(),
                getHeight(), mIndicatorPaint);
    }
}
