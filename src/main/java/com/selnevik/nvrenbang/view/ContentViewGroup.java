/*
 * Stacks three full-size layers in a FrameLayout: the subclass's content, a dimmed loading layer
 * with a spinner, and a white error layer with a message and a reload button. setCurrentState
 * shows at most one of the two covers and decides whether the content stays visible. The reload
 * button calls the listener set by setOnReloadClickListener.
 */
package com.selnevik.nvrenbang.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds a screen's content and covers it while it loads (LOADING) or after a failed load (ERROR,
 * with a button that asks to load again). The content is in place from the constructor on.
 */
public abstract class ContentViewGroup extends FrameLayout {

    public enum ResultState {
        /**
         * SUCESS shows the content with neither cover.
         */
        LOADING, SUCESS, ERROR
    }

    public interface OnReloadClickListener {
        void onReloadClick();
    }

    private final View content;
    private final View loadingView;
    private final View errorView;
    private OnReloadClickListener reloadListener;

    public ContentViewGroup(Context context) {
        super(context);
        // getCusContentView is called from this constructor, before the subclass's own field
        // initialisers run, so it must not rely on those fields.
        content = getCusContentView();
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        FrameLayout loading = new FrameLayout(context);
        loading.setBackgroundColor(0x33000000);
        // Clickable so that touches stop here and can't reach the content underneath while
        // loading.
        loading.setClickable(true);
        loading.addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingView = loading;

        LinearLayout error = new LinearLayout(context);
        error.setOrientation(LinearLayout.VERTICAL);
        error.setGravity(Gravity.CENTER);
        error.setBackgroundColor(Color.WHITE);
        // Clickable for the same reason, so the hidden content can't be touched through the error
        // layer.
        error.setClickable(true);
        TextView text = new TextView(context);
        text.setText("加载失败，请检查网络");
        text.setTextColor(Color.DKGRAY);
        error.addView(text);
        Button reload = new Button(context);
        reload.setText("重新加载");
        reload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before any listener is set does nothing.
                if (reloadListener != null) {
                    reloadListener.onReloadClick();
                }
            }
        });
        error.addView(reload);
        errorView = error;

        // Added after the content so these layers draw on top of it.
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView.setVisibility(GONE);
        errorView.setVisibility(GONE);
    }

    protected abstract View getCusContentView();

    public void setCurrentState(ResultState state) {
        loadingView.setVisibility(state == ResultState.LOADING ? VISIBLE : GONE);
        errorView.setVisibility(state == ResultState.ERROR ? VISIBLE : GONE);
        // While LOADING the content stays VISIBLE under the translucent layer; on ERROR it becomes
        // INVISIBLE and keeps its layout size under the opaque error layer.
        content.setVisibility(state == ResultState.ERROR ? INVISIBLE : VISIBLE);
    }

    public void setOnReloadClickListener(OnReloadClickListener listener) {
        reloadListener = listener;
    }
}
