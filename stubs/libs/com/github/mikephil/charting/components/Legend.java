/* Stand-in for MPAndroidChart (not served here): own small code, only the members the app calls. */
package com.github.mikephil.charting.components;

/** The chart's legend; this stand-in draws none. */
public class Legend {
    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
