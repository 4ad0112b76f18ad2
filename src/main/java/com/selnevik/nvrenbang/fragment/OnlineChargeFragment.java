/*
 * Shows the user's online recharge orders in a pull-to-refresh list, ten per request, with no
 * action on row taps. Pull-to-refresh, load-more and the error view's reload button all call
 * initNetAndData with the shared pageNum. onSuccess parses ChargeRecordBean and lets
 * CheckLoadMoreUtil update mTotalList and the ChargeRecordAdapter built on it; the value check
 * returns becomes the next page number.
 */
package com.selnevik.nvrenbang.fragment;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.adapter.ChargeRecordAdapter;
import com.selnevik.nvrenbang.bean.ChargeRecordBean;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.CheckLoadMoreUtil;
import com.selnevik.nvrenbang.utils.Dip2PxUtils;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.view.ContentViewGroup;
import com.selnevik.nvrenbang.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录fragment
 */

public class OnlineChargeFragment extends BaseFragment implements LoadMoreListView.LoadMoreListener {
    private LoadMoreListView mListView;
    private ChargeRecordAdapter mAdapter;
    /**
     * Tells CheckLoadMoreUtil.check whether a reply comes from a refresh (true) or a load-more
     * (false). It starts true for the first load.
     */
    private boolean isRefresh = true;
    /**
     * Page sent with the next request. It is reset to 1 on refresh and otherwise set from check's
     * return value.
     */
    private int pageNum = 1;
    private final int PAGE_COUNT = 10;
    private CheckLoadMoreUtil mCheckLoadMoreUtil;
    /**
     * The adapter is built on this exact list, so it must be changed in place.
     */
    private List<ChargeRecordBean.DataBean> mTotalList = new ArrayList<>();
    private PtrClassicFrameLayout mPtr;

    @Override
    protected View getFragmentView() {
        return View.inflate(getContext(), R.layout.activity_goodlist, null);
    }

    @Override
    public boolean getTitleEnable() {
        return false;
    }

    @Override
    protected void initView() {
        mPtr = (PtrClassicFrameLayout) fragmentView.findViewById(R.id.ptr_refresh);
        mPtr.setLastUpdateTimeRelateObject(this);
        mListView = (LoadMoreListView) fragmentView.findViewById(R.id.lv_list);
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.divider_color)));
        mListView.setDividerHeight(Dip2PxUtils.dip2px(context, 1));
        mListView.setOnLoadMoreListener(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // A pull can start only when mListView.checkRefresh returns true.
                return mListView.checkRefresh();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A refresh begins again at page 1 and marks the reply as a refresh.
                isRefresh = true;
                pageNum = 1;
                initNetAndData();
            }
        });
        mCheckLoadMoreUtil = new CheckLoadMoreUtil(stateView, mListView) {
            @Override
            public void updateAdapter() {
                // The adapter is created on the first update; later updates only notify it of
                // changes to mTotalList.
                if (mAdapter == null) {
                    mAdapter = new ChargeRecordAdapter(context, mTotalList);
                    mListView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        };


        // The loading state shows until a reply arrives. Reload resends with the current pageNum
        // and isRefresh.
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                initNetAndData();
            }
        });
    }

    /**
     * Posts the page request with pageNum and a page size of 10, passing the same address as both
     * of the first two arguments.
     */
    @Override
    public void initNetAndData() {
        RequestBean requestBean = new RequestBean();
        requestBean.pageNum = pageNum;
        requestBean.numPerPage = String.valueOf(PAGE_COUNT);
        request.post("https://api.nvren-bang.com/zbds/portal/api/zbds/rechargeorder/findmylist", "https://api.nvren-bang.com/zbds/portal/api/zbds/rechargeorder/findmylist", requestBean);
    }

    /**
     * Keeps pageNum as it is and marks the reply as a load-more.
     */
    @Override
    public void onLoadMore() {
        isRefresh = false;
        initNetAndData();
    }

    /**
     * Clears the loading state and stops the spinner before parsing. check then merges the data
     * using isRefresh and returns the next pageNum.
     */
    @Override
    public void onSuccess(Result result) {
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        mPtr.refreshComplete();
        ChargeRecordBean chargeRecordBean = Json_U.fromJson(result.result, ChargeRecordBean.class);
        List<ChargeRecordBean.DataBean> data = chargeRecordBean.data;
        pageNum = mCheckLoadMoreUtil.check(chargeRecordBean, data, mTotalList, isRefresh);
    }

    /**
     * Shows the error view and stops the spinner, leaving pageNum as it is for a reload.
     */
    @Override
    public void onError() {
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
        mPtr.refreshComplete();
    }
}
