/*
 * Shows a paged list of opening gift packs with pull-to-refresh and load-more. Both triggers set
 * isRefresh and, on a refresh, reset pageNum before posting; onSuccess passes the parsed page to
 * CheckLoadMoreUtil. That helper merges the page into mTotal, updates the adapter through
 * updateAdapter, and returns the page number stored for the next request. Tapping a row opens
 * BalanceGiftActivity for a result, and result code 999 marks that row's status as 1.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.adapter.OpenShopGiftAdapter;
import com.selnevik.nvrenbang.bean.OpenShopGiftListBean;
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

public class OpenShopGiftActivity extends BaseActivity {

    private OpenShopGiftAdapter mAdapter;
    /**
     * True means the next reply replaces mTotal; false means it is appended by the load-more path.
     */
    private boolean isRefresh = true;
    /**
     * Starts at 1 and is reset on pull-to-refresh; otherwise it takes the value check returns.
     */
    private int pageNum = 1;
    /**
     * The same list instance is handed to the adapter, so adding to it and calling
     * notifyDataSetChanged updates the rows.
     */
    private List<OpenShopGiftListBean.DataBean> mTotal = new ArrayList<>();
    private LoadMoreListView mListView;
    private CheckLoadMoreUtil mCheckLoadMoreUtil;
    private PtrClassicFrameLayout mPtr;
    /**
     * Remembered so onActivityResult knows which row to update.
     */
    private int mClickPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodlist);
        ((TextView) findViewById(R.id.tv_title_center)).setText("开店礼包");
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView = (LoadMoreListView) findViewById(R.id.lv_list);
        mListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        mListView.setDividerHeight(Dip2PxUtils.dip2px(this, 1.0F));
        mListView.setOnLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageNum is not changed here; the request uses the value set by the last check.
                isRefresh = false;
                initNetAndData();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mClickPosition = position;
                // FLAGE is true when the pack's status is 1; 999 is the request code.
                startActivityForResult(new Intent(OpenShopGiftActivity.this, BalanceGiftActivity.class).putExtra("id", mTotal.get(position).id).putExtra("FLAGE", mTotal.get(position).status == 1), 999);
            }
        });
        mPtr = (PtrClassicFrameLayout) findViewById(R.id.ptr_refresh);
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // A pull starts only when the list reports it may refresh.
                return mListView.checkRefresh();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                isRefresh = true;
                pageNum = 1;
                initNetAndData();
            }
        });
        mCheckLoadMoreUtil = new CheckLoadMoreUtil(stateView, mListView) {
            @Override
            public void updateAdapter() {
                // The adapter is created on the first successful page and only notified
                // afterwards.
                if (mAdapter == null) {
                    mAdapter = new OpenShopGiftAdapter(OpenShopGiftActivity.this, mTotal);
                    mListView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        initNetAndData();
    }

    private void initNetAndData() {
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        RequestBean requestBean = new RequestBean();
        requestBean.pageNum = pageNum;
        requestBean.numPerPage = "10";
        // The result comes back through onSuccess or onError.
        request.post("https://api.shop.example/zbds/portal/api/student/integralpointdetail/findList",
                "https://api.shop.example/zbds/portal/system/studentSpree/details/findMyList", requestBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tests the result code, not the request code, so BalanceGiftActivity must finish with
        // result 999 for the row to change; mAdapter exists because a row could only be tapped
        // once the list was filled.
        if (resultCode == 999) {
            mAdapter.getItem(mClickPosition).status = 1;
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccess(Result result) {
        // Completed on both outcomes so the pull header always retracts.
        mPtr.refreshComplete();
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        OpenShopGiftListBean giftListBean = Json_U.fromJson(result.result, OpenShopGiftListBean.class);
        List<OpenShopGiftListBean.DataBean> data = giftListBean.data;
        pageNum = mCheckLoadMoreUtil.check(giftListBean, data, mTotal, isRefresh);
    }

    @Override
    public void onError() {
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
        mPtr.refreshComplete();
    }
}
