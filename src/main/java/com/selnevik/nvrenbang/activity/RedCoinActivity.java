/*
 * Pages through the user's coin detail records, ten per page, in a load-more list wrapped in its
 * own state view. Pull-to-refresh restarts at page 1 and reaching the end fetches the next page.
 * Each list reply also updates the available and frozen totals and rebuilds the sell dialog. In
 * that dialog a counter, changed by the buttons or by typing, is posted as the amount to sell. A
 * successful sale reloads from page 1 and sets result code 2. The paging state (pageNum,
 * isRefresh, mTotal) is shared by the listeners and CheckLoadMoreUtil.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.adapter.RedCoinListAdapter;
import com.selnevik.nvrenbang.bean.BaseBean;
import com.selnevik.nvrenbang.bean.RedCoinListBean;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.CheckLoadMoreUtil;
import com.selnevik.nvrenbang.utils.Dip2PxUtils;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;
import com.selnevik.nvrenbang.view.DialogCenter;
import com.selnevik.nvrenbang.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 我的云贝
 */
public class RedCoinActivity extends BaseActivity implements View.OnClickListener {
    private LoadMoreListView mListView;
    private PtrClassicFrameLayout mPtr;
    /**
     * True for a first load or pull-to-refresh, false for load-more; passed to check with each
     * list reply.
     */
    private boolean isRefresh = true;
    /**
     * Page to request next. It is reset to 1 on refresh and replaced by the value check returns
     * after each list reply.
     */
    private int pageNum = 1;
    private RedCoinListAdapter mAdapter;
    /**
     * Detail rows shown by the adapter, handed to check with each reply.
     */
    private List<RedCoinListBean.DataBean.DetailListBean> mTotal = new ArrayList<>();
    /**
     * Number of coins to sell. add raises it, reduce lowers it to a floor of 0, and the text
     * watcher overwrites it when the field is typed in. It is reset to 0 each time the dialog is
     * rebuilt.
     */
    int count;
    private EditText mSellCount;
    private TextView mTodayValu;
    private DialogCenter mSellDialog;
    /**
     * Inner state view around the list only. The inherited stateView is separate and is used for
     * the sell request's loading state.
     */
    private ContentViewGroup innerstateView;
    private CheckLoadMoreUtil mCheckLoadMoreUtil;
    private TextView mTvEnalbleCoin;
    private TextView mTvFreeze;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_coin);
        TextView titleTv = (TextView) findViewById(R.id.tv_title_center);
        titleTv.setText("我的六度云贝");
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_sale).setOnClickListener(this);

        // Must run before the listeners and CheckLoadMoreUtil below, which use mListView and
        // innerstateView.
        initContentListView();
        ImageView right = (ImageView) findViewById(R.id.iv_share);
        right.setImageResource(R.drawable.ic_chart);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                startActivity(new Intent(RedCoinActivity.this, YunBiChartActivity.class));
            }
        });

        mListView.setOnLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override public void onLoadMore() {
                // Load-more keeps the pageNum set by the last reply and clears isRefresh before
                // fetching.
                isRefresh = false;
                initNetAndData();
            }
        });

        mPtr = (PtrClassicFrameLayout) findViewById(R.id.ptr_refresh);
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return mListView.checkRefresh();
            }

            @Override public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                isRefresh = true;
                pageNum = 1;
                initNetAndData();
            }
        });
        // updateAdapter creates and binds the adapter on first use and only notifies it
        // afterwards.
        mCheckLoadMoreUtil = new CheckLoadMoreUtil(innerstateView, mListView) {
            @Override public void updateAdapter() {
                if (mAdapter == null) {
                    mAdapter = new RedCoinListAdapter(RedCoinActivity.this, mTotal);
                    mListView.setAdapter(mAdapter);
                }else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        // 用户可用云币数
        mTvEnalbleCoin = (TextView) findViewById(R.id.tv_all_coin);
        // 冻结
        mTvFreeze = (TextView) findViewById(R.id.tv_freeze);
        // The first load shows the inner loading state; the top-level stateView is left as is.
        innerstateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        initNetAndData();
    }

    /**
     * Rebuilt after every successful list reply, which also resets count to 0. Until the first
     * reply succeeds mSellDialog is null and the sell button does nothing.
     */
    private void initSellDialog() {
        count = 0;
        mSellDialog = new DialogCenter(this);
        mSellDialog.setContentView(R.layout.dialog_sell);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_cancel:
                        mSellDialog.dismiss();
                        break;
                    case R.id.add:
                        count++;
                        mSellCount.setText(count + "");
                        break;
                    case R.id.reduce:
                        count--;
                        if (count < 0) count = 0;
                        mSellCount.setText(count + "");
                        break;
                    case R.id.tv_converse:
                        // A zero count sends nothing. Otherwise the outer loading state is shown
                        // and count is posted as changeNum.
                        if (count == 0) {
                            ToastUtils.showToast("请输入兑换数额");
                            return;
                        }
                        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                        RequestBean requestBean = new RequestBean();
                        requestBean.changeNum = count;
                        // This tag, including the doubled slash after zbds, must match the case
                        // string in onSuccess exactly, or the reply is not handled.
                        request.post("https://api.shop.example/zbds//portal/api/studentcoin/sellmycoin",
                            "https://api.shop.example/zbds//portal/api/studentcoin/sellmycoin", requestBean);
                        break;
                }
            }
        };
        mTodayValu =
            (TextView) mSellDialog.getContentView().findViewById(R.id.tv_today);
        mSellCount = (EditText) mSellDialog.getContentView().findViewById(R.id.et_money);
        mSellCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher's own count parameter shadows the field, hence the qualified name.
                // An empty field means 0. Otherwise the text is parsed and the cursor moved to the
                // end, which also runs after add or reduce call setText.
                if (TextUtils.isEmpty(s)){
                    RedCoinActivity.this.count = 0;
                }else {
                    RedCoinActivity.this.count = Integer.parseInt(s.toString());
                    mSellCount.setSelection(s.toString().length());
                }
            }

            @Override public void afterTextChanged(Editable s) {
            }
        });
        mSellDialog.getContentView().setOnClickListener(listener);
        mSellDialog.getContentView().findViewById(R.id.tv_converse).setOnClickListener(listener);
        mSellDialog.getContentView().findViewById(R.id.reduce).setOnClickListener(listener);
        mSellDialog.getContentView().findViewById(R.id.add).setOnClickListener(listener);
        mSellDialog.getContentView().findViewById(R.id.tv_cancel).setOnClickListener(listener);
    }

    private void initContentListView() {
        FrameLayout contentLayout = (FrameLayout) findViewById(R.id.layout_content);
        mListView = new LoadMoreListView(this);
        // The list is built in code with a 1 dp divider, no divider above the footer, and fills
        // the frame.
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.divider_color)));
        mListView.setDividerHeight(Dip2PxUtils.dip2px(this, 1));
        mListView.setFooterDividersEnabled(false);
        mListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        // The anonymous subclass supplies mListView as the content this state view shows.
        innerstateView = new ContentViewGroup(this) {
            @Override protected View getCusContentView() {
                return mListView;
            }
        };
        contentLayout.addView(innerstateView);
        innerstateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override public void onReloadClick() {
                initNetAndData();
            }
        });
        // Registered after the first listener; this one also shows the loading state before
        // refetching.
        innerstateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override public void onReloadClick() {
                innerstateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                initNetAndData();
            }
        });
    }

    /**
     * 请求网络数据
     */
    private void initNetAndData() {
        RequestBean requestBean = new RequestBean();
        requestBean.pageNum = pageNum;
        // Ten rows per page, sent as text.
        requestBean.numPerPage = "10";
        request.post("https://api.shop.example/zbds/portal/api/studentcoin/findmycoin",
            "https://api.shop.example/zbds/portal/api/studentcoin/findmycoin", requestBean);
    }

    @Override public void onSuccess(Result result) {
        // Both state views and the refresh header are reset for every reply before its tag is
        // checked.
        innerstateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        mPtr.refreshComplete();
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        switch (result.tag) {

            case "https://api.shop.example/zbds/portal/api/studentcoin/findmycoin":
                RedCoinListBean bean = Json_U.fromJson(result.result, RedCoinListBean.class);
                RedCoinListBean.DataBean data = bean.data;
                if (data != null) {
                    mTvEnalbleCoin.setText(data.coin);
                    mTvFreeze.setText(data.frozen);
                    // Totals are shown as the server sends them. pageNum takes whatever check
                    // returns for this page of detailList.
                    pageNum = mCheckLoadMoreUtil.check(bean, data.detailList, mTotal, isRefresh);
                    // The sell dialog is rebuilt here so that mTodayValu exists before the rate is
                    // set on the next line.
                    initSellDialog();
                    mTodayValu.setText(data.cloudRate + "");
                }
                break;
            case "https://api.shop.example/zbds//portal/api/studentcoin/sellmycoin":
                BaseBean baseBean = Json_U.fromJson(result.result, BaseBean.class);
                // On status 1 the dialog closes, the list reloads from page 1 and result code 2 is
                // set for the calling screen. The server message is shown for success and failure
                // alike.
                if (baseBean.status == 1) {
                    mSellDialog.dismiss();
                    isRefresh = true;
                    pageNum = 1;
                    stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                    initNetAndData();
                    setResult(2);
                }
                ToastUtils.showToast(baseBean.msg);
                break;
        }
    }

    @Override public void onError() {
        // A failed request shows the inner error state, whose reload click refetches. The outer
        // state goes back to success so it drops any loading state left by a sell request.
        innerstateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        mPtr.refreshComplete();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sale:
                // 点击兑换现金
                if (mSellDialog != null) {
                    mSellDialog.show();
                }
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
