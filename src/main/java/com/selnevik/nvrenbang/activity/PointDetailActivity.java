/*
 * Shows a paged list of the user's point history with the point total, and offers a dialog that
 * converts an entered amount of points. Two requests share onSuccess, which switches on
 * result.tag. The list request feeds CheckLoadMoreUtil and, on a refresh with data, rebuilds the
 * sell dialog and seeds mTotalCount with the total. The conversion request, on status 1, reloads
 * page 1 and sets result code 2 for the caller. The list and its state view are built in code by
 * initContentListView, which must run before any listener or util touches mListView or
 * innerstateView.
 */
package com.selnevik.nvrenbang.activity;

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
import com.selnevik.nvrenbang.adapter.RedCoinListAdapter;
import com.selnevik.nvrenbang.bean.BaseBean;
import com.selnevik.nvrenbang.bean.PointDetailBean;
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

public class PointDetailActivity extends BaseActivity {


    private LoadMoreListView mListView;
    private PtrClassicFrameLayout mPtr;
    private ContentViewGroup innerstateView;
    /**
     * Backing list for the adapter, handed to check so that notifyDataSetChanged shows each merged
     * page.
     */
    private List<RedCoinListBean.DataBean.DetailListBean> mTotal = new ArrayList<>();
    private RedCoinListAdapter mAdapter;
    private TextView mTvTotalCoin;
    private boolean isRefresh = true;
    private int pageNum = 1;
    private CheckLoadMoreUtil mCheckLoadMoreUtil;
    /**
     * Rebuilt by initSellDialog on every refresh that returns data, so mTodayValu and mSellCount
     * always point at the newest dialog's views.
     */
    private DialogCenter mSellDialog;
    private TextView mTodayValu;
    /**
     * Amount in the sell dialog: seeded with the point total on refresh, changed by the add and
     * reduce buttons or by typing, and sent as amount on convert.
     */
    private int mTotalCount;
    private EditText mSellCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liudu_point_detail);
        TextView textView = (TextView) findViewById(R.id.tv_title_center);
        textView.setText("积分明细");

        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTotalCoin = (TextView) findViewById(R.id.tv_all_coin);

        // Creates mListView and innerstateView, so it has to come before the load-more listener
        // and the CheckLoadMoreUtil below use them.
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
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                return mListView.checkRefresh();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                isRefresh = true;
                pageNum = 1;
                initNetAndData();
            }
        });

        // Bound to the in-code state view rather than an inherited one, so check drives the list
        // area only.
        mCheckLoadMoreUtil = new CheckLoadMoreUtil(innerstateView, mListView) {
            @Override
            public void updateAdapter() {
                // The first page creates and attaches the adapter; after an empty refresh sets
                // mAdapter to null, the next page with data attaches a fresh adapter again.
                if (mAdapter == null) {
                    mAdapter = new RedCoinListAdapter(PointDetailActivity.this, mTotal);
                    mListView.setAdapter(mAdapter);
                } else {
                    // 通知刚请求到的数据填充 listview
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        // No separate loading call is made here because initNetAndData sets LOADING itself.
        initNetAndData();
    }


    /**
     * 初始化出售dialog
     */
    private void initSellDialog() {
        // A new dialog instance is made on each call, replacing the one the sale button used
        // before.
        mSellDialog = new DialogCenter(this);
        //弹窗文本
        mSellDialog.setContentView(R.layout.dialog_sell);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.add:
                        mTotalCount++;
                        mSellCount.setText(mTotalCount + "");
                        break;

                    case R.id.tv_cancel:
                        mSellDialog.dismiss();
                        break;

                    case R.id.reduce:
                        // The count is clamped at zero, so reducing from 0 gives -1, which is set
                        // back to 0.
                        mTotalCount--;
                        if (mTotalCount < 0) {
                            mTotalCount = 0;
                        }
                        mSellCount.setText(mTotalCount + "");
                        break;

                    case R.id.tv_converse:
                        // Zero is rejected with a toast, and the dialog stays open.
                        if (mTotalCount == 0) {
                            ToastUtils.showToast("请输入兑换数额");
                            return;
                        }
                        innerstateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                        // A fresh RequestBean is used so this amount does not leak into list
                        // requests.
                        RequestBean requestBean = new RequestBean();
                        requestBean.amount = mTotalCount;
                        request.post("https://api.shop.example/zbds/portal/api/studentcoin/getCoinByIntegralPoint",
                                "https://api.shop.example/zbds/portal/api/studentcoin/getCoinByIntegralPoint",
                                requestBean);
                        // The dialog closes before the reply arrives, and onSuccess handles the
                        // outcome under this URL's tag.
                        mSellDialog.dismiss();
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
                // An empty field counts as 0, which makes convert refuse.
                if (TextUtils.isEmpty(s)) {
                    mTotalCount = 0;
                } else {
                    // Text set by the buttons also passes through here; for example, add with a
                    // count of 5 sets "6", which is parsed back to 6.
                    mTotalCount = Integer.parseInt(s.toString());
                    // Keeps the cursor at the end after every change, including text set by the
                    // buttons.
                    mSellCount.setSelection(s.toString().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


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
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.divider_color)));
        // 1dp divider converted to pixels for the current screen density.
        mListView.setDividerHeight(Dip2PxUtils.dip2px(this, 1));
        mListView.setFooterDividersEnabled(false);
        mListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The state view shows mListView as its content, so loading, error and success states swap
        // over the list only.
        innerstateView = new ContentViewGroup(this) {
            @Override
            protected View getCusContentView() {
                return mListView;
            }
        };
        contentLayout.addView(innerstateView);
        innerstateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                initNetAndData();
            }
        });
        // This is the reload listener set last, and it shows LOADING before requesting the current
        // pageNum again.
        innerstateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                innerstateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                initNetAndData();
            }
        });
    }

    private void initNetAndData() {
        // Every request shows LOADING, including pulls and load-more.
        innerstateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        RequestBean requestBean = new RequestBean();
        requestBean.pageNum = pageNum;
        requestBean.numPerPage = "10";
        // onSuccess matches result.tag against these exact URL strings, so they must stay
        // identical to the case labels.
        request.post("https://api.shop.example/zbds/portal/api/student/integralpointdetail/findList",
                "https://api.shop.example/zbds/portal/api/student/integralpointdetail/findList", requestBean);
    }

    @Override
    public void onSuccess(Result result) {
        mPtr.refreshComplete();
        // Both request kinds close the pull header and show the content state before the tag is
        // checked.
        innerstateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
//        请求成功的处理内容
        switch (result.tag) {
            case "https://api.shop.example/zbds/portal/api/student/integralpointdetail/findList":
                PointDetailBean pointDetailBean = Json_U.fromJson(result.result, PointDetailBean.class);
                // Only a non-empty page goes through check. An empty page on refresh swaps in an
                // empty adapter, drops mAdapter so the next page with data sets a new one, and hides
                // the footer, while on load more it changes nothing and pageNum stays the same.
                if (pointDetailBean.data != null && pointDetailBean.data.list.size() > 0) {
                    List<RedCoinListBean.DataBean.DetailListBean> data = pointDetailBean.data.list;
                    pageNum = mCheckLoadMoreUtil.check(pointDetailBean, data, mTotal, isRefresh);
                    // On load-more this is the only place the displayed total is updated.
                    mTvTotalCoin.setText(pointDetailBean.data.integralPoint+"");    //设置总积分数
                } else {
                    if (isRefresh) {
                        mListView.setAdapter(new RedCoinListAdapter(PointDetailActivity.this, new ArrayList<RedCoinListBean.DataBean.DetailListBean>()));
                        mListView.setFooterGone();
                        mAdapter = null;
                    }
                }
                // This runs on every refresh whose data is non-null, even when the list is empty,
                // so the dialog and the sale button are rebuilt with the current total and the
                // value from changeNum.
                if (isRefresh && pointDetailBean.data != null) {
                    initSellDialog();
                    mTotalCount = pointDetailBean.data.integralPoint;
                    mTvTotalCoin.setText(mTotalCount + "");
                    mTodayValu.setText(pointDetailBean.data.changeNum);
                    findViewById(R.id.tv_sale).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opening fills the field with the current mTotalCount, so with a
                            // total of 50 and an earlier edit to 30 that was cancelled, it shows
                            // 30 until the next refresh.
                            mSellCount.setText(mTotalCount + "");
                            mSellDialog.show();
                        }
                    });
                }
                break;

            case "https://api.shop.example/zbds/portal/api/studentcoin/getCoinByIntegralPoint":
                BaseBean baseBean = Json_U.fromJson(result.result, BaseBean.class);
                // Only status 1 reloads page 1 and sets result code 2; any status still shows the
                // server's message.
                if (baseBean.status == 1) {
                    mSellDialog.dismiss();
                    isRefresh = true;
                    pageNum = 1;
                    initNetAndData();
                    setResult(2);
                }
                ToastUtils.showToast(baseBean.msg);
                break;
        }


    }


    @Override
    public void onError() {
        // Both requests end here on failure; the error view's reload repeats the list request at
        // the current pageNum.
        innerstateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
        mPtr.refreshComplete();
    }
}
