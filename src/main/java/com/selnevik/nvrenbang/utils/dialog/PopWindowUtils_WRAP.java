package com.selnevik.nvrenbang.utils.dialog;

import android.view.ViewGroup;

/**
 * A popup below an anchor, as wide as its content.
 */
public class PopWindowUtils_WRAP extends PopWindowUtils {

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
