/*
 * Paged list of the user's withdrawal records, filtered by the TYPE extra. The first page loads on
 * start. Pulling down resets pageNum to 1 with isRefresh true, and reaching the list end sets
 * isRefresh false before requesting. Each reply is parsed and handed, with the shared list mTotal,
 * to a CheckLoadMoreUtil. Its check returns the page number for the next request, and the
 * updateAdapter override here builds the adapter once and afterwards only notifies it.
 */
package com.selnevik.nvrenbang.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.adapter.WithDrawRecordAdapter;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.bean.WithdrawRecordBean;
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

public class WithDrawRecordActivity extends BaseActivity implements View.OnClickListener {
    private String mType;
    private PtrClassicFrameLayout mPtr;
    private LoadMoreListView mListView;
    /**
     * Passed to check with every reply. It is true on start and pull-down, and false after a
     * load-more.
     */
    private boolean isRefresh = true;// 是否需要刷新
    /**
     * Starts at 1 and is reset to 1 by pull-down. Otherwise it is replaced by the value check
     * returns.
     */
    private int pageNum = 1;// 页码
    /**
     * The adapter is built over this same list object.
     */
    private List<WithdrawRecordBean.DataBean> mTotal = new ArrayList<>();// 列表数据源
    private WithDrawRecordAdapter mAdapter;// 列表适配器
    private CheckLoadMoreUtil mCheckLoadMoreUtil;// 加载更多工具类
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodlist);
        ((TextView) findViewById(R.id.tv_title_center)).setText("提现记录");
        findViewById(R.id.iv_left).setOnClickListener(this);
        stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                initNetAndData();
            }
        });
        mListView = (LoadMoreListView) findViewById(R.id.lv_list);
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.divider_color)));
        mListView.setDividerHeight(Dip2PxUtils.dip2px(this, 1));
        mListView.setFooterDividersEnabled(false);
        mListView.setOnLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRefresh = false;
                initNetAndData();
            }
        });
        mPtr = (PtrClassicFrameLayout) findViewById(R.id.ptr_refresh);
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down starts only when the list itself reports that it can refresh.
                return mListView.checkRefresh();
            }
            
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isRefresh = true;
                pageNum = 1;
                initNetAndData();
            }
        });
        mCheckLoadMoreUtil = new CheckLoadMoreUtil(stateView, mListView) {
            @Override
            public void updateAdapter() {
                // The adapter is created on the first call and only notified on later calls.
                if (mAdapter == null) {
                    mAdapter = new WithDrawRecordAdapter(WithDrawRecordActivity.this, mTotal);
                    mListView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
    
        // The loading view is shown before the first request.
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        mType = getIntent().getStringExtra("TYPE");
        initNetAndData();
    }
    
    private void initNetAndData() {
        RequestBean bean = new RequestBean();
        bean.pageNum = pageNum;
        // Page size is 10, sent as text.
        bean.numPerPage = "10";
        bean.type = mType;
        request.post("https://api.shop.example/zbds/portal/api/zbds/withdraw/findmylist",
                "https://api.shop.example/zbds/portal/api/zbds/withdraw/findmylist", bean);
    }
    
    @Override
    public void onSuccess(Result result) {
        // The pull header is completed on both success and error so it does not stay in its
        // refreshing state.
        mPtr.refreshComplete();
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        WithdrawRecordBean recordBean = Json_U.fromJson(result.result, WithdrawRecordBean.class);
        // The page number returned here is what the next load-more request sends.
        pageNum = mCheckLoadMoreUtil.check(recordBean, recordBean.data, mTotal, isRefresh);
    }
    
    @Override
    public void onError() {
        mPtr.refreshComplete();
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
