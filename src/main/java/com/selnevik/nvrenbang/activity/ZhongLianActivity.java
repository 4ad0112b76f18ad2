/*
 * Shows a points total with its frozen amount and a paged history list, plus a dialog that
 * exchanges points through the changeToAccount request. The list sits in a ContentViewGroup built
 * in code (innerstateView), separate from the inherited stateView, which covers the exchange
 * request. The first load and pull-to-refresh start at page 1 and load-more continues from the
 * current page. Every successful list response refills the totals, runs CheckLoadMoreUtil and
 * rebuilds the exchange dialog. A successful exchange reloads from page 1 and sets result code 2
 * for the caller.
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
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.adapter.ZhongLiangPointListAdapter;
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
 * 我的积分
 */
public class ZhongLianActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the list and its loading, error and success states. It is created by
     * initContentListView, which must run before the list listeners and CheckLoadMoreUtil are set
     * up in onCreate.
     */
    private ContentViewGroup innerstateView;
    private TextView mTvEnalbleCoin, mTvFreeze;
    /**
     * Starts true so the first response counts as a fresh load; load-more sets it false, and
     * pull-to-refresh or a successful exchange set it back to true.
     */
    private boolean isRefresh = true;
    private int pageNum = 1;
    private LoadMoreListView mListView;
    private List<RedCoinListBean.DataBean.DetailListBean> mTotal = new ArrayList<>();
    private ZhongLiangPointListAdapter mAdapter;
    private CheckLoadMoreUtil mCheckLoadMoreUtil;
    private PtrClassicFrameLayout mPtr;
    /**
     * Total points text from the latest list response, returned to the caller after an exchange.
     */
    private String mZhongliangTotal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_coin);
        TextView title = (TextView) findViewById(R.id.tv_title_center);
        title.setText("\u6211\u7684\u4e2d\u8054\u79ef\u5206");
        TextView coinTitle = (TextView) findViewById(R.id.coin_title);
        coinTitle.setText("\u4e2d\u8054\u79ef\u5206");
        TextView listTitle = (TextView) findViewById(R.id.coin_title2);
        listTitle.setText("\u79ef\u5206\u8bb0\u5f55");
        findViewById(R.id.iv_left).setOnClickListener(this);
        TextView sale = (TextView) findViewById(R.id.tv_sale);
        sale.setText("\u5151\u6362\u4f59\u989d");
        sale.setOnClickListener(this);

        // Must come before the listeners below, since it creates mListView and innerstateView.
        initContentListView();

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
                return mListView.checkRefresh();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isRefresh = true;
                pageNum = 1;
                initNetAndData();
            }
        });
        // Works against innerstateView rather than stateView, so list paging states show only
        // inside the list area.
        mCheckLoadMoreUtil = new CheckLoadMoreUtil(innerstateView, mListView) {
            @Override
            public void updateAdapter() {
                if (mAdapter == null) {
                    mAdapter = new ZhongLiangPointListAdapter(ZhongLianActivity.this, mTotal);
                    mListView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        };

        mTvEnalbleCoin = (TextView) findViewById(R.id.tv_all_coin);
        mTvFreeze = (TextView) findViewById(R.id.tv_freeze);
        innerstateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        initNetAndData();
    }

    private DialogCenter mSellDialog;
    private EditText mSellCount;
    private TextView mTodayValu;
    /**
     * Exchange amount shared by the plus and minus buttons and the text field; the text watcher
     * keeps it equal to the typed number.
     */
    int count;

    private void initSellDialog() {
        // Each call builds a fresh dialog, so the amount goes back to 0 every time a list page
        // loads.
        count = 0;//置为默认值
        mSellDialog = new DialogCenter(this);
        mSellDialog.setContentView(R.layout.dialog_sell_zhonglian);
        View.OnClickListener listenr = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.add:
                        count++;
                        mSellCount.setText("" + count);
                        break;
                    case R.id.reduce:
                        // Minus clamps at zero: from 0 the count goes to -1 and is reset to 0, so
                        // the field never shows a negative value from this button.
                        count--;
                        if (count < 0) {
                            count = 0;
                        }
                        mSellCount.setText("" + count);
                        break;
                    case R.id.tv_cancel:
                        mSellDialog.dismiss();
                        break;
                    case R.id.tv_converse:
                        // There are three cases. A count of 0 shows one toast, and any other count
                        // below 100 shows a different toast. A count of 100 or more closes the
                        // dialog and posts the amount, so 150 sends amount 150.
                        if (count==0){
                            ToastUtils.showToast("\u8bf7\u8f93\u5165\u5151\u6362\u6570\u989d");
                        }else if(count<100){
                            ToastUtils.showToast("\u5151\u6362\u6570\u91cf\u6700\u5c11100\u4e2a");
                        }else {
                            mSellDialog.dismiss();
                            // The outer stateView shows loading during the exchange, and onSuccess
                            // sets it back to success whatever the tag.
                            stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                            RequestBean bean = new RequestBean();
                            bean.amount = count;
                            request.post("https://api.app.example/zbds/portal/api/student/zoomPointDetail/changeToAccount",
                                    "https://api.app.example/zbds/portal/api/student/zoomPointDetail/changeToAccount", bean);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        mTodayValu = (TextView) mSellDialog.getContentView().findViewById(R.id.tv_today);
        mSellCount = (EditText) mSellDialog.getContentView().findViewById(R.id.et_money);
        mSellCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    // The parameter named count shadows the field, hence the qualified name; an
                    // empty field means 0.
                    ZhongLianActivity.this.count = 0;
                } else {
                    ZhongLianActivity.this.count = Integer.parseInt(s.toString());
                    // Keeps the cursor at the end, including after the plus and minus buttons
                    // replace the text.
                    mSellCount.setSelection(s.toString().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Clicks on the dialog's root view reach the same listener but fall to the default branch.
        mSellDialog.getContentView().setOnClickListener(listenr);
        mSellDialog.getContentView().findViewById(R.id.tv_converse).setOnClickListener(listenr);
        mSellDialog.getContentView().findViewById(R.id.reduce).setOnClickListener(listenr);
        mSellDialog.getContentView().findViewById(R.id.add).setOnClickListener(listenr);
        mSellDialog.getContentView().findViewById(R.id.tv_cancel).setOnClickListener(listenr);
    }

    private void initContentListView() {
        FrameLayout contentLayout = (FrameLayout) findViewById(R.id.layout_content);
        mListView = new LoadMoreListView(this);
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.divider_color)));
        // The 1dp divider is converted to pixels for the device density, and footer dividers are
        // turned off.
        mListView.setDividerHeight(Dip2PxUtils.dip2px(this, 1.0F));
        mListView.setFooterDividersEnabled(false);

        mListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The anonymous subclass supplies mListView as its content view.
        innerstateView = new ContentViewGroup(ZhongLianActivity.this) {
            @Override
            protected View getCusContentView() {
                return mListView;
            }
        };
        contentLayout.addView(innerstateView);
        //重新加载
        innerstateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                initNetAndData();
            }
        });
        innerstateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                // Reload switches the list area to loading and then refetches with the current
                // pageNum and isRefresh.
                innerstateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                initNetAndData();
            }
        });
    }

    private void initNetAndData() {
        RequestBean bean = new RequestBean();
        bean.pageNum = pageNum;
        // Page size is fixed at 10 and sent as a string.
        bean.numPerPage = "10";
        request.post("https://api.app.example/zbds/portal/api/student/zoomPointDetail/list",
                "https://api.app.example/zbds/portal/api/student/zoomPointDetail/list", bean);
    }

    @Override
    public void onSuccess(Result result) {
        // Both state views and the pull header are reset before the tag is checked, so either
        // response ends the loading shown for it.
        innerstateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        mPtr.refreshComplete();
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        switch (result.tag) {
            case "https://api.app.example/zbds/portal/api/student/zoomPointDetail/list":
                RedCoinListBean bean = Json_U.fromJson(result.result, RedCoinListBean.class);
                RedCoinListBean.DataBean data = bean.data;
                // Without a data object nothing is updated and no dialog is built, so the exchange
                // button does nothing until a list load with data succeeds.
                if (data != null) {
                    mZhongliangTotal = data.totalZoomPoint;
                    mTvEnalbleCoin.setText(mZhongliangTotal);
                    mTvFreeze.setText(data.frozenZoomPoint);
                    // check receives this page along with mTotal and returns the next page number
                    // to request.
                    pageNum = mCheckLoadMoreUtil.check(bean, data.list, mTotal, isRefresh);
                    initSellDialog();
                }
                break;
            case "https://api.app.example/zbds/portal/api/student/zoomPointDetail/changeToAccount":
                BaseBean baseBean = Json_U.fromJson(result.result, BaseBean.class);
                if (baseBean.status == 1) {
                    // 成功后，刷新所有的数据。
                    isRefresh = true;
                    pageNum = 1;
                    stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                    initNetAndData();
                    Intent intent = new Intent();
                    // The total sent back is the one read before the reload, because the refreshed
                    // list response has not arrived yet.
                    intent.putExtra("POINT_ZHONGLIAN", mZhongliangTotal);
                    setResult(2, intent);
                }
                // The server message is shown whether or not the exchange succeeded.
                ToastUtils.showToast(baseBean.msg);
                break;

            default:
                break;
        }
    }

    @Override
    public void onError() {
        innerstateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
        // A failed request marks only the list area as failed. The outer view goes to success, so
        // an exchange that was loading no longer covers the page.
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        mPtr.refreshComplete();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sale:
                // The dialog exists only after a list response with data, so an earlier tap is
                // ignored.
                if (mSellDialog != null) {
                    mSellDialog.show();
                }
                break;
            case R.id.iv_left:
                finish();
                break;
            default:
                break;
        }
    }
}
