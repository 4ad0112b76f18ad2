/*
 * Shows the account balance handed over by the launching screen and a paged list of balance detail
 * records fetched from the server. The first load, pull-to-refresh and the error view's reload all
 * reset pageNum to 1 and set isRefresh. Scrolling to the end of the list clears isRefresh and
 * keeps the current page. Every response goes through CheckLoadMoreUtil, which fills mTotal,
 * updates the adapter and returns the page number for the next request.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.adapter.YueDetailListAdapter;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.bean.YueDetailBean;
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
 * 余额详情
 */
public class YueActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvMoney;
    /**
     * Page to request next. It is set back to 1 for a fresh load, and after each successful
     * response it is replaced by the value that CheckLoadMoreUtil.check returns.
     */
    private int pageNum = 1;
    /**
     * Page size sent as numPerPage, which the request bean takes as a string.
     */
    private String pageCount = String.valueOf(10);
    /**
     * True when the pending request starts over from page 1, and false for a load-more; it is
     * passed to check together with mTotal.
     */
    private boolean isRefresh;
    /**
     * Backing list shared with the adapter, so changes made to it appear once notifyDataSetChanged
     * runs.
     */
    private List<YueDetailBean.Data> mTotal = new ArrayList<>();
    private LoadMoreListView mListView;
    private YueDetailListAdapter mAdapter;
    private CheckLoadMoreUtil mCheckLoadMoreUtil;
    private PtrClassicFrameLayout mPtr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yue);
        TextView title = (TextView) findViewById(R.id.tv_title_center);
        title.setText("\u4f59\u989d\u8be6\u60c5");
        findViewById(R.id.iv_left).setOnClickListener(this);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mTvMoney.setText(getIntent().getStringExtra("MONEY"));
        findViewById(R.id.tv_withdraw).setOnClickListener(this);
        mListView = (LoadMoreListView) findViewById(R.id.lv_list);

        mListView.setOnLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRefresh = false;
                initNet();
            }
        });
        //重新加载
        stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                isRefresh = true;
                pageNum = 1;
                initNet();
            }
        });
        mPtr = (PtrClassicFrameLayout) findViewById(R.id.ptr_refresh);
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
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
                // The adapter is created on the first result so that it wraps the filled mTotal;
                // later pages only need a data-change notification on that same list.
                if (mAdapter == null) {
                    mAdapter = new YueDetailListAdapter(YueActivity.this, mTotal);
                    mListView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        initNet();
    }

    public void initNet() {
        RequestBean bean = new RequestBean();
        bean.pageNum = pageNum;
        bean.numPerPage = pageCount;
        // The endpoint string goes in both argument slots of request.post. onSuccess handles any
        // response here without checking its tag.
        request.post("https://api.app.example/zbds/portal/system/account/detail/findmylist",
                "https://api.app.example/zbds/portal/system/account/detail/findmylist", bean);
    }

    @Override
    public void onSuccess(Result result) {
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        // Ends any running pull-to-refresh before parsing, so the header collapses even when the
        // status is not 1.
        mPtr.refreshComplete();
        YueDetailBean bean = Json_U.fromJson(result.result, YueDetailBean.class);
        // Only status 1 touches the list; any other status leaves mTotal and pageNum unchanged
        // while the view still shows success.
        if (bean.status == 1) {
            pageNum = mCheckLoadMoreUtil.check(bean, bean.data, mTotal, isRefresh);
        }
    }

    @Override
    public void onError() {
        mPtr.refreshComplete();
        // A failed load replaces the whole content with the error state, and its reload click
        // restarts from page 1.
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            // Withdrawal opens BankCardActivity with TYPE set to "2"; the balance text is not
            // passed on.
            case R.id.tv_withdraw:
                Intent intent = new Intent(this, BankCardActivity.class);
                //余额
                intent.putExtra("TYPE", "2");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
