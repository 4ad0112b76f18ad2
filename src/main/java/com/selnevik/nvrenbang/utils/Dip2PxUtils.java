/*
 * Converts dp to screen pixels for the device's density, rounding to the nearest pixel.
 */
package com.selnevik.nvrenbang.utils;

import android.content.Context;

public class Dip2PxUtils {

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the cast rounds instead of truncating: 3dp at density 1.5 is 4.5, plus
        // 0.5 is 5.0, which casts to 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
