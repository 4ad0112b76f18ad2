/*
 * Lists notices page by page, with pull-to-refresh and load-more, using NoticeListAdapter over
 * mTotal. Requests go to BASE_URL plus NOTICE with the tag "notice". Each reply is handed to
 * CheckLoadMoreUtil.check, whose return value becomes the next pageNum. Pull-to-refresh resets to
 * page 1 with isRefresh true; load-more keeps pageNum and sets isRefresh false.
 */
package com.selnevik.nvrenbang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.adapter.NoticeListAdapter;
import com.selnevik.nvrenbang.bean.NoticeBean;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.CheckLoadMoreUtil;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.UrlUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;
import com.selnevik.nvrenbang.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 消息通知列表
 */
public class ListActivity extends BaseActivity {
    private LoadMoreListView mListView;
    private PtrClassicFrameLayout mPtr;
    private CheckLoadMoreUtil mCheckLoadMoreUtil;
    private NoticeListAdapter mAdapter;
    /**
     * Shared with check, which fills it, and with the adapter, which displays it; the instance
     * must stay the same.
     */
    private List<NoticeBean.DataBean> mTotal = new ArrayList<>();
    /**
     * Next page to request; reset to 1 only by pull-to-refresh, otherwise set from check's result.
     */
    private int pageNum = 1;
    /**
     * Tells check whether a reply replaces mTotal or is appended to it.
     */
    private boolean isRefresh = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodlist);
        ((TextView) findViewById(R.id.tv_title_center)).setText("消息通知");
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                // Reload sends the current pageNum and isRefresh unchanged, showing the loading
                // view meanwhile.
                stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                initNetAndData();
            }
        });
        mListView = (LoadMoreListView) findViewById(R.id.lv_list);
        mListView.setOnLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The flag is cleared before the request so the reply is appended.
                isRefresh = false;
                initNetAndData();
            }
        });
        mPtr = (PtrClassicFrameLayout) findViewById(R.id.ptr_refresh);
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling starts a refresh only when the list allows it.
                return mListView.checkRefresh();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh starts again from the first page and replaces the list.
                isRefresh = true;
                pageNum = 1;
                initNetAndData();
            }
        });
        mCheckLoadMoreUtil = new CheckLoadMoreUtil(stateView, mListView) {
            @Override
            public void updateAdapter() {
                if (mAdapter == null) {
                    // Created on the first successful reply; later replies only notify, since the
                    // adapter holds mTotal.
                    mAdapter = new NoticeListAdapter(ListActivity.this, mTotal);
                    mListView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        initNetAndData();
    }

    private void initNetAndData() {
        RequestBean bean = new RequestBean();
        bean.pageNum = pageNum;
        bean.numPerPage = "10";
        // Ten notices per page; the "notice" tag identifies the reply.
        request.post("notice", UrlUtils.BASE_URL + UrlUtils.NOTICE, bean);
    }

    @Override
    public void onSuccess(Result result) {
        // Ends any pull-refresh animation before the reply is processed.
        mPtr.refreshComplete();
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        NoticeBean bean = Json_U.fromJson(result.result, NoticeBean.class);
        // check's return value becomes the page for the next request.
        pageNum = mCheckLoadMoreUtil.check(bean, bean.data, mTotal, isRefresh);
    }

    @Override
    public void onError() {
        // The refresh header is also closed on failure before the error view appears.
        mPtr.refreshComplete();
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
    }
}
