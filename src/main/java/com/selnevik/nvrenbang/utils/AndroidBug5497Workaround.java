package com.selnevik.nvrenbang.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * With a translucent status bar the window does not shrink for the soft keyboard, so an input at
 * the bottom would sit under it. This shrinks the content to the visible part of the window while
 * the keyboard shows.
 */
public class AndroidBug5497Workaround {

    private final View mChild;
    private int mLastHeight;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChild = content.getChildAt(0);
        mChild.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    private void resize() {
        Rect r = new Rect();
        mChild.getWindowVisibleDisplayFrame(r);
        int visible = r.bottom;
        if (visible == mLastHeight) {
            return;
        }
        mLastHeight = visible;
        int full = mChild.getRootView().getHeight();
        // More than a quarter of the screen hidden means the keyboard is up.
        mChild.getLayoutParams().height = full - visible > full / 4 ? visible : ViewGroup.LayoutParams.MATCH_PARENT;
        mChild.requestLayout();
    }
}
