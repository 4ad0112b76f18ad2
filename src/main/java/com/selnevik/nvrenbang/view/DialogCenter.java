/*
 * A dialog without a title and with a transparent window background, so only the inflated layout
 * shows; it keeps that inflated view so callers can find its children.
 */
package com.selnevik.nvrenbang.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/** A dialog in the middle of the screen that shows one layout. */
public class DialogCenter extends Dialog {

    private View contentView;

    public DialogCenter(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated here rather than inside super so its root can be returned by getContentView,
        // which stays null until this runs.
        contentView = View.inflate(getContext(), layoutResID, null);
        super.setContentView(contentView);
    }

    public View getContentView() {
        return contentView;
    }
}
