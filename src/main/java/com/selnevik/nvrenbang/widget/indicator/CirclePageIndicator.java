/*
 * Draws a centred row of dots, one per page of the bound ViewPager, with the current page's dot in
 * a distinct colour. The view registers itself as the pager's page-change listener. On selection
 * it records the page in mCurrentPage and redraws. It also forwards every page event to an
 * optional listener set through setOnPageChangeListener. setViewPager must run before
 * setCurrentItem, which drives the pager directly.
 */
package com.selnevik.nvrenbang.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page, the current page filled.
 */
public class CirclePageIndicator extends View implements PageIndicator {
    /**
     * Anti-aliased; its colour is switched per dot while drawing.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 3dp in pixels: at density 2 this is 6px, giving 12px dots whose centres sit 18px apart.
     */
    private final float mRadius;
    private ViewPager mViewPager;
    /**
     * Optional listener that receives every page event this view gets.
     */
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Index of the highlighted dot, set from setViewPager, setCurrentItem and onPageSelected.
     */
    private int mCurrentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 3 * getResources().getDisplayMetrics().density;
    }

    /**
     * Gives 0 without a pager or adapter, so onDraw draws nothing.
     */
    private int getCount() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the dot diameter plus vertical padding plus 1px; with a 6px radius and no
        // padding that is 13px, which resolveSize then fits to the parent's spec.
        int h = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom() + 1;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        // One page or none shows no dots.
        if (count <= 1) return;
        float step = mRadius * 3;
        // Centres the row by starting half of the leftover width in: width 300, 4 dots, step 18
        // gives x = (300 - 54) / 2 = 123, so centres fall at 123, 141, 159 and 177.
        float x = (getWidth() - step * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == mCurrentPage ? 0xFFE8384F : 0xFFCCCCCC);
            canvas.drawCircle(x + i * step, y, mRadius, mPaint);
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Detaches from the previous pager so its page changes stop moving these dots.
        if (mViewPager != null) mViewPager.removeOnPageChangeListener(this);
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = view.getCurrentItem();
        // Re-measure and redraw for the new pager's page count and current page.
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // Needs setViewPager to have run first, since mViewPager is dereferenced without a check.
        mViewPager.setCurrentItem(item);
        // Recorded here as well as in onPageSelected, so the dot matches the requested item
        // straight away.
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // Only redraws; onDraw reads the page count fresh from the adapter each time.
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll progress is only forwarded; the highlighted dot changes on selection, not during
        // a drag.
        if (mListener != null) mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
        if (mListener != null) mListener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) mListener.onPageScrollStateChanged(state);
    }
}
