/* Stand-in for MPAndroidChart (not served here): own small code, only the members the app calls. */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The area of the chart that the data is drawn in. */
public class ViewPortHandler {
    public final RectF content = new RectF();
}
