package com.selnevik.nvrenbang.utils;

import com.selnevik.nvrenbang.bean.BaseBean;
import com.selnevik.nvrenbang.view.ContentViewGroup;
import com.selnevik.nvrenbang.widget.LoadMoreListView;

import java.util.List;

/**
 * Adds one page of a paged answer to the shown list and works out the page to ask for next.
 */
public abstract class CheckLoadMoreUtil {

    private final ContentViewGroup stateView;
    private final LoadMoreListView listView;

    public CheckLoadMoreUtil(ContentViewGroup stateView, LoadMoreListView listView) {
        this.stateView = stateView;
        this.listView = listView;
    }

    public abstract void updateAdapter();

    /** Returns the page to request next: the following page while there is one, else the same. */
    public <T> int check(BaseBean bean, List<T> page, List<T> total, boolean isRefresh) {
        if (isRefresh) {
            total.clear();
        }
        if (page != null) {
            total.addAll(page);
        }
        updateAdapter();
        if (stateView != null) {
            stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        }
        int current = bean.page == null ? 1 : Math.max(1, bean.page.plainPageNum);
        boolean hasMore = bean.page != null && current < bean.page.totalPage;
        listView.setLoading(hasMore);
        if (total.isEmpty()) {
            listView.setFooterGone();
        }
        return hasMore ? current + 1 : current;
    }
}
