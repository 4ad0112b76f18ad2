/* Stand-in for MPAndroidChart (not served here): own small code, only the members the app calls. */
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** Settings shared by both axes; the chart reads the public fields when it draws. */
public class AxisBase {
    public IAxisValueFormatter formatter;
    public float textSizeDp = 10f;
    public int textColor = 0xFF000000;
    public boolean drawGridLines = true;
    public boolean drawAxisLine = true;
    public boolean enabled = true;
    public boolean granularityEnabled;
    public Float axisMinimum;
    public Float axisMaximum;
    public int labelCount = 6;
    public boolean forceLabels;
    public DashPathEffect gridDash;

    public void setValueFormatter(IAxisValueFormatter f) {
        formatter = f;
    }

    public void setTextSize(float size) {
        textSizeDp = size;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public void setLabelCount(int count, boolean force) {
        // Only the lower bound of 2 is applied here: a count of 30 stays 30 in this stub, while
        // MPAndroidChart caps it at 25.
        labelCount = Math.max(2, count);
        forceLabels = force;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }
}
