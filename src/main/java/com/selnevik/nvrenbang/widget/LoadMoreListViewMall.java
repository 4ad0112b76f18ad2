package com.selnevik.nvrenbang.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The mall pages' paging list; it pages as {@link LoadMoreListView} does. */
public class LoadMoreListViewMall extends LoadMoreListView {

    public interface LoadMoreListener extends LoadMoreListView.LoadMoreListener {
    }

    public LoadMoreListViewMall(Context context) {
        super(context);
    }

    public LoadMoreListViewMall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
