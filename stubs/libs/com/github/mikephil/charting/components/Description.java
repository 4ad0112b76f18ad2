/* Stand-in for MPAndroidChart (not served here): own small code, only the members the app calls. */
package com.github.mikephil.charting.components;

/** The chart's description text; this stand-in draws none. */
public class Description {
    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
