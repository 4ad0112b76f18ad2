/*
 * Keeps an activity and a listener that is handed the position of the chosen list item.
 */
package com.selnevik.nvrenbang.utils.dialog;

import android.app.Activity;

/**
 * 列表选择对话框：点中的位置交给监听。
 */
public class ListDialogUtils {
    private final Activity activity;
    private OnListItemClickListener listener;

    public ListDialogUtils(Activity activity) {
        this.activity = activity;
    }

    public void setOnListItemClickListener(OnListItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnListItemClickListener {
        void onListItemClick(int position);
    }
}
