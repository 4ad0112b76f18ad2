/*
 * Lists hot issues page by page, with pull-to-refresh and load-more; tapping a row opens
 * IssueDetailActivity with that item's id. Pull-to-refresh, reload and the first load request page
 * 1 with isRefresh true, while load-more sends the current pageNum with isRefresh false. Each
 * reply goes to CheckLoadMoreUtil.check together with mTotal and the flag, and its return value
 * becomes the next pageNum. The updateAdapter override creates the adapter on its first call and
 * only notifies it after that.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.HotIssueBean;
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
 * 热点问题
 */
public class HotIssueActivity extends BaseActivity implements View.OnClickListener {

    private LoadMoreListView mListView;
    private PtrClassicFrameLayout mPtr;
    private ArrayAdapter<HotIssueBean.DataBean> mAdapter;
    private CheckLoadMoreUtil mCheckLoadMoreUtil;
    /**
     * The backing list that check fills and the adapter wraps; the same instance must be kept
     * because the adapter holds it.
     */
    private List<HotIssueBean.DataBean> mTotal = new ArrayList<>();
    /**
     * Tells check whether a reply replaces or extends mTotal; it is set before every request.
     */
    private boolean isRefresh = true;
    /**
     * Page number for the next request: reset to 1 on refresh or reload, otherwise taken from
     * check's return value.
     */
    private int pageNum = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodlist);
        findViewById(R.id.iv_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_center)).setText("热点问题");
        mListView = (LoadMoreListView) findViewById(R.id.lv_list);
        mListView.setOnLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more leaves pageNum as check last set it, so the next page is requested.
                isRefresh = false;
                initNet();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bound check skips positions past the data, such as any footer row the list
                // adds.
                if (position < mTotal.size()) {
                    startActivity(new Intent(HotIssueActivity.this, IssueDetailActivity.class)
                            .putExtra("id", mTotal.get(position).id));
                }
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
                isRefresh = true;
                pageNum = 1;
                initNet();
            }
        });
        mCheckLoadMoreUtil = new CheckLoadMoreUtil(stateView, mListView) {
            @Override
            public void updateAdapter() {
                if (mAdapter == null) {
                    // ArrayAdapter shows each item's toString in tv_title and wraps mTotal
                    // directly, so later pages only need notifyDataSetChanged.
                    mAdapter = new ArrayAdapter<>(HotIssueActivity.this, R.layout.item_hot_issue, R.id.tv_title, mTotal);
                    mListView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                // Reload starts over from page 1 with the loading view.
                stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                isRefresh = true;
                pageNum = 1;
                initNet();
            }
        });
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        initNet();
    }

    private void initNet() {
        RequestBean bean = new RequestBean();
        bean.pageNum = pageNum;
        bean.numPerPage = "10";
        // HOT_ISSUE serves as both tag and URL.
        request.post(UrlUtils.HOT_ISSUE, UrlUtils.HOT_ISSUE, bean);
    }

    @Override
    public void onSuccess(Result result) {
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        // Ends any pull-refresh animation, whether or not one was running.
        mPtr.refreshComplete();
        HotIssueBean bean = Json_U.fromJson(result.result, HotIssueBean.class);
        // check's return value becomes the page number for the next load-more.
        pageNum = mCheckLoadMoreUtil.check(bean, bean.data, mTotal, isRefresh);
    }

    @Override
    public void onError() {
        // The pull animation is also stopped on failure, so the header does not hang open.
        mPtr.refreshComplete();
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            finish();
        }
    }
}
