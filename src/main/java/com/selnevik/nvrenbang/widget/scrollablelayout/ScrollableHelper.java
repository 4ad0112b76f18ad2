package com.selnevik.nvrenbang.widget.scrollablelayout;

import android.view.View;

public class ScrollableHelper {

    /** A page that tells which of its views scrolls. */
    public interface ScrollableContainer {
        View getScrollableView();
    }
}
