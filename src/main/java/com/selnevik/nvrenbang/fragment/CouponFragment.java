/*
 * Shows the user's coupons of one status in a paged list with pull-to-refresh. initView reads the
 * status argument and connects three triggers to initNetAndData: load-more, pull-down refresh and
 * the error view's reload button. Refresh and reload reset to page 1 and set isRefresh; load-more
 * clears it. Each reply is parsed into CouponBean and passed to CheckLoadMoreUtil with the
 * accumulated list, and its return value becomes the next pageNum. Its updateAdapter callback
 * creates the adapter once and later only notifies it. On a status 0 refresh, the three counts
 * from the reply go to the host CouponActivity's tab titles.
 */
package com.selnevik.nvrenbang.fragment;

import android.view.View;
import android.widget.BaseAdapter;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.CouponActivity;
import com.selnevik.nvrenbang.adapter.MyCouponAdapter;
import com.selnevik.nvrenbang.bean.CouponBean;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.CheckLoadMoreUtil;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.view.ContentViewGroup;
import com.selnevik.nvrenbang.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券详情
 */

public class CouponFragment extends BaseFragment {

    /**
     * Used both as the URL and as the request tag, so onSuccess matches replies against it.
     */
    private static final String FIND_MY_COUPON_LIST = "https://api.shop.example/zbds/portal/system/studentcoupons/details/findmy";

    /**
     * 0 未使用
     * 1 已使用
     * 2 已过期
     */
    private int mStatus;
    private LoadMoreListView mListView;
    private PtrClassicFrameLayout mPtr;
    /**
     * True means the next reply is a first page, passed to check as such. It starts true so the
     * first load counts as a refresh.
     */
    private boolean isRefresh = true;
    /**
     * The page to request next, starting at 1. After each reply it is replaced by the value check
     * returns.
     */
    private int pageNum = 1;
    private BaseAdapter mAdapter;

    /**
     * Page size sent as numPerPage.
     */
    private final int PAGE_COUNT = 10;
    private CheckLoadMoreUtil mCheckLoadMoreUtil;
    /**
     * Owned list shared with the adapter; replies are merged into it rather than replacing it.
     */
    private List<CouponBean.CouponItemBean> mTotalList = new ArrayList<>();

    @Override
    protected View getFragmentView() {
        return View.inflate(context, R.layout.activity_goodlist, null);
    }

    /**
     * No title bar; the host activity supplies its own.
     */
    @Override
    public boolean getTitleEnable() {
        return false;
    }

    @Override
    protected void initView() {


        // A missing status key gives 0, but a fragment created without arguments throws
        // NullPointerException here.
        mStatus = getArguments().getInt("status");
        mListView = (LoadMoreListView) fragmentView.findViewById(R.id.lv_list);
        mListView.setOnLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageNum is not changed here; load-more asks for whatever page the last check
                // returned.
                isRefresh = false;
                initNetAndData();
            }
        });

        mPtr = (PtrClassicFrameLayout) fragmentView.findViewById(R.id.ptr_refresh);
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {

                // Pull-down starts only when the list reports it can refresh, such as when
                // scrolled to the top.
                return mListView.checkRefresh();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                isRefresh = true;
                // Resetting to page 1 with isRefresh true makes the next reply a first page.
                pageNum = 1;
                initNetAndData();
            }
        });



        mCheckLoadMoreUtil = new CheckLoadMoreUtil(stateView, mListView) {
            @Override
            public void updateAdapter() {
                // The adapter is built once around mTotalList, and later updates only notify it.
                // This works only because mTotalList stays the same object.
                if (mAdapter == null) {
                    mAdapter = new MyCouponAdapter(context, mTotalList);
                    mListView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        // Shows the loading state until the first reply or error arrives.
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                // Reload repeats the first-page load from the error state.
                stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                isRefresh = true;
                pageNum = 1;
                initNetAndData();

            }
        });
    }

    @Override
    protected void initNetAndData() {
        // Each request builds a new bean carrying the current page, the page size and this
        // fragment's status.
        RequestBean bean = new RequestBean();
        bean.pageNum = pageNum;
        // numPerPage is sent as a string, "10".
        bean.numPerPage = String.valueOf(PAGE_COUNT);
        bean.status = mStatus;
        request.post(FIND_MY_COUPON_LIST, FIND_MY_COUPON_LIST, bean);
    }


    @Override
    protected void onSuccess(Result object) {
        // Content is shown and the pull header closed before the tag is checked, so this happens
        // for any reply.
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        mPtr.refreshComplete();
        switch (object.tag) {
            case FIND_MY_COUPON_LIST:
                CouponBean bean = Json_U.fromJson(object.result, CouponBean.class);
                // The reply's list and the isRefresh flag go to check, whose return value becomes
                // the page for the next load.
                pageNum = mCheckLoadMoreUtil.check(bean, bean.data.list, mTotalList, isRefresh);
                // Only the unused tab, and only on a first-page load, updates the titles, so
                // load-more pages do not send the counts again.
                if (mStatus == 0 && isRefresh) {
                    // The three counts become the tab titles. The host must be a CouponActivity,
                    // or the cast below throws.
                    String[] titles = {bean.data.firstNum, bean.data.secNum, bean.data.thirdNum};
                    ((CouponActivity) context).updateTitle(titles);
                }
                break;
        }
    }

    @Override
    protected void onError() {
        //可能是服务器挂的或者无网络
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
        // The pull header is closed on error too, so it does not stay open.
        mPtr.refreshComplete();
    }
}
