package com.selnevik.nvrenbang.view;

import android.app.Activity;
import android.view.View;

/** A centred dialog made from its layout at once. */
public class SimpleDialog extends DialogCenter {

    public SimpleDialog(Activity activity, int layoutResID) {
        super(activity);
        setContentView(layoutResID);
    }

    public View getView() {
        return getContentView();
    }
}
