/*
 * Reads the status bar height from the platform's status_bar_height dimension resource, giving 0
 * when that resource isn't found; both methods return the same value.
 */
package com.selnevik.nvrenbang.utils;

import android.content.Context;

public class ScreenUtils {

    /** The status bar's height in pixels. */
    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return getStatusHeight(context);
    }
}
