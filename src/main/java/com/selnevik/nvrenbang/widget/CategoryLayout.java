/*
 * Wraps its children into rows the way words wrap in text, with a gap of 8dp between items and
 * between rows. onMeasure and onLayout share one walk, place: the measuring pass sizes each child
 * at its natural size, and the layout pass positions the children using those sizes.
 */
package com.selnevik.nvrenbang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, left to right, starting a new row when one is full.
 */
public class CategoryLayout extends ViewGroup {

    /**
     * 8dp in pixels, for example 24 at density 3.
     */
    private final int mGap;

    public CategoryLayout(Context context) {
        this(context, null);
    }

    public CategoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width limit, every child fits on one row.
            width = Integer.MAX_VALUE;
        }
        int height = place(width, false);
        // The unlimited width is reported as 0 so resolveSize never receives Integer.MAX_VALUE.
        setMeasuredDimension(resolveSize(width == Integer.MAX_VALUE ? 0 : width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /** Measures (or lays out) the children in rows of the given width and gives the total height. */
    private int place(int width, boolean layout) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!layout) {
                // Children are measured without limits, so a child wider than the layout keeps its
                // full width.
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
            int w = child.getMeasuredWidth();
            // A child moves to a new row only if it isn't the first on its row, so a child that is
            // too wide still gets a row of its own and no empty row comes before it. Example:
            // width 300 with no padding and a gap of 24 for children 100 wide: the first two sit
            // at x 0 and 124, and the third would end at 348, past 300, so it starts the next row.
            if (x > getPaddingLeft() && x + w > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += rowHeight + mGap;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + child.getMeasuredHeight());
            }
            x += w + mGap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The last row's height is added here because the loop never closes that row; with no
        // children the result is just the top and bottom padding.
        return y + rowHeight + getPaddingBottom();
    }
}
