/*
 * Keeps at most one PopupWindow at a time: showDown dismisses any open popup, then builds a new
 * focusable one under the anchor, and dissmiss closes it. Subclasses change only the width through
 * getWidth. The listener set by setOnDissmissListener is called each time the popup closes,
 * whether by dissmiss or by a touch outside it.
 */
package com.selnevik.nvrenbang.utils.dialog;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Shows a view in a popup below an anchor, as wide as the screen.
 */
public class PopWindowUtils {

    public interface OnDissmissListener {
        void onDissmiss();
    }

    private PopupWindow mPopupWindow;
    /**
     * Read when the popup closes, so a listener set after showDown still gets called.
     */
    private OnDissmissListener mListener;

    public void setOnDissmissListener(OnDissmissListener listener) {
        mListener = listener;
    }

    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public void showDown(View anchor, View content) {
        dissmiss();
        // The final true makes the popup focusable, so it takes key events such as back.
        mPopupWindow = new PopupWindow(content, getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside the popup close it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mListener != null) {
                    mListener.onDissmiss();
                }
            }
        });
        mPopupWindow.showAsDropDown(anchor);
    }

    public void dissmiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
