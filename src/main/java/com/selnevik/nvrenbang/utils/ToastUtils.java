/*
 * Shows short toasts through the application context, so no activity is needed; showCusToast
 * centres its toast on the screen.
 */
package com.selnevik.nvrenbang.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.selnevik.nvrenbang.global.MyApplication;

public class ToastUtils {

    public static void showToast(String text) {
        Toast.makeText(MyApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /** A toast in the middle of the screen. */
    public static void showCusToast(String text) {
        Toast toast = Toast.makeText(MyApplication.getContext(), text, Toast.LENGTH_SHORT);
        // Offsets of 0 and 0 keep the toast exactly at the centre.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
