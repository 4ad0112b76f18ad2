/* Stand-in for MPAndroidChart (not served here): own small code, only the members the app calls. */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {
    private final List<Entry> mValues;
    private final String mLabel;
    private boolean mDrawValues = true;
    private boolean mDrawIcons = true;
    private int mValueTextColor = 0xFF000000;
    private float mValueTextSize = 9f;
    private IValueFormatter mValueFormatter;
    private int mColor = 0xFF8CEAFF;
    private int mCircleColor = 0xFF8CEAFF;
    private float mLineWidth = 1f;
    private boolean mDrawFilled;
    private float mFormLineWidth;
    private float mFormSize;
    private Drawable mFillDrawable;

    public LineDataSet(List<Entry> values, String label) {
        mValues = values;
        mLabel = label;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    /** Entries carry no icons in this stand-in. */
    public void setDrawIcons(boolean enabled) {
        mDrawIcons = enabled;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public void setValueTextSize(float sizeDp) {
        mValueTextSize = sizeDp;
    }

    public void setValueFormatter(IValueFormatter f) {
        mValueFormatter = f;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    /**
     * The width is stored as given, with a default of 1. MPAndroidChart defaults to 2.5, clamps
     * the width to 0..10 and converts it from dp to pixels.
     */
    public void setLineWidth(float widthDp) {
        mLineWidth = widthDp;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    /** Legend form settings; the stand-in draws no legend. */
    public void setFormLineWidth(float width) {
        mFormLineWidth = width;
    }

    public void setFormSize(float size) {
        mFormSize = size;
    }

    public void setFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }

    @Override public List<Entry> getValues() {
        return mValues;
    }

    @Override public int getColor() {
        return mColor;
    }

    @Override public int getCircleColor() {
        return mCircleColor;
    }

    @Override public float getLineWidth() {
        return mLineWidth;
    }

    @Override public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    @Override public int getValueTextColor() {
        return mValueTextColor;
    }

    @Override public float getValueTextSize() {
        return mValueTextSize;
    }

    /**
     * This gives null when no formatter was set, unlike MPAndroidChart, which returns its default
     * formatter instead.
     */
    @Override public IValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    @Override public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    @Override public Drawable getFillDrawable() {
        return mFillDrawable;
    }
}
