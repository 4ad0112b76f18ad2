/*
 * Home screen of the points mall: a header with a carousel, a rotating winner ticker and the
 * user's points sits above a paged goods list. Opening the screen, pull-to-refresh and retry all
 * call initNetAndData, which posts the home-info request and the current goods page; onSuccess
 * tells the replies apart by tag. The home reply rebuilds the carousel and restarts the Timer that
 * drives SwitchTask. Goods replies go through mCheckLoadMoreUtil, whose updateAdapter binds mData
 * to the list. isRefresh and pageNum are shared by the refresh and load-more paths, and they
 * decide whether a goods reply restarts the list or extends it.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.adapter.PointMallIndexAdapter;
import com.selnevik.nvrenbang.adapter.PointMallPagerAdapter;
import com.selnevik.nvrenbang.bean.PointMallIndex;
import com.selnevik.nvrenbang.bean.PointMallIndexGoodBean;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.CheckLoadMoreUtil;
import com.selnevik.nvrenbang.utils.Dip2PxUtils;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.view.ContentViewGroup;
import com.selnevik.nvrenbang.widget.LoadMoreListView;
import com.selnevik.nvrenbang.widget.PointMallSwitcher;
import com.selnevik.nvrenbang.widget.indicator.CirclePageIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 积分商城页面
 */
public class PointMallActivity extends BaseActivity implements View.OnClickListener {
    private PtrClassicFrameLayout mPtr;
    private LoadMoreListView mListView;
    /**
     * True for the first load and for refreshes, false for load-more; it is read when the goods
     * reply arrives.
     */
    private boolean isRefresh = true;
    /**
     * Page sent by the next goods request. It is reset to 1 on refresh and replaced by the value
     * check returns after each goods reply.
     */
    private int pageNum = 1;
    private PointMallIndexAdapter mAdapter;
    private PointMallPagerAdapter mPagerAdapter;
    private PointMallSwitcher mSwitcher;
    private ViewPager mVp;
    private CirclePageIndicator mIndicator;
    /**
     * Goods backing the list adapter. The field is never reassigned, so notifyDataSetChanged in
     * updateAdapter sees changes made to this same list.
     */
    private List<PointMallIndexGoodBean.DataBean> mData = new ArrayList<>();
    private Timer mTimer;
    /**
     * Raw screen coordinates of the last ACTION_DOWN on the carousel, used to tell taps from
     * swipes and downward pulls.
     */
    private int mStartX;
    private int mStartY;
    private TextView mTvRedCoin;
    private CheckLoadMoreUtil mCheckLoadMoreUtil;
    /**
     * Carousel entries from the latest home reply. jump indexes them by the pager's current item
     * and does nothing while this is null.
     */
    private List<PointMallIndex.DataBean.CarouselsBean> mCarousels;
    /**
     * Points value from the home reply, forwarded to the detail screen as the MONEY extra.
     */
    private String mRedCoin;
    private SwitchTask mSwitchTask;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodlist);
        initTitle();

        mListView = (LoadMoreListView) findViewById(R.id.lv_list);
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
        mListView.setDividerHeight(Dip2PxUtils.dip2px(this, 3));
        // The header is inflated without a parent and added to the list, so the carousel, ticker
        // and points scroll with the goods.
        final View header = View.inflate(this, R.layout.header_point_mall, null);
        initSwitcher(header);

        mVp = (ViewPager) header.findViewById(R.id.vp);
        // Arbitrates between swiping the carousel and pull-to-refresh: touching the pager disables
        // refresh until the finger moves down steeply enough.
        mVp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPtr.setEnabled(false);
                        mStartX = (int) motionEvent.getRawX();
                        mStartY = (int) motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int curX = (int) motionEvent.getRawX();
                        int curY = (int) motionEvent.getRawY();
                        // A pull re-enables refresh only if it moves more than 5 px downward and
                        // is steeper than 60 degrees (tan above about 1.73). For example, 20 px
                        // down and 10 px sideways gives 2 and enables refresh, while 20 down and
                        // 15 sideways gives about 1.33 and keeps it off. With no sideways movement
                        // disX is 0 and the float division gives Infinity, which counts as steep.
                        float disY = curY - mStartY;
                        if (disY > 0 && disY > 5) {
                            float disX = Math.abs(mStartX - curX);
                            float tan = disY / disX;
                            if (tan > Math.tan(Math.PI / 3)) {
                                mPtr.setEnabled(true);
                                break;
                            } else {
                                mPtr.setEnabled(false);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Less than 10 px of horizontal travel counts as a tap on the current
                        // slide; vertical travel is not checked here.
                        if (Math.abs(motionEvent.getRawX() - mStartX) < 10) {
                            jump();//当手指点击没有产生相对位移时执行跳转动作
                        }
                        // Refresh is re-enabled on every release or cancel so a gesture on the
                        // carousel never leaves it switched off.
                        mPtr.setEnabled(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mPtr.setEnabled(true);
                        break;
                }
                // Returning false leaves the event to the ViewPager, so swiping still works.
                return false;
            }
        });
        header.findViewById(R.id.ll_redcoin).setOnClickListener(this);
        header.findViewById(R.id.ll_convert_record).setOnClickListener(this);
        mIndicator = (CirclePageIndicator) header.findViewById(R.id.indicator);
        mTvRedCoin = (TextView) header.findViewById(R.id.tv_red_coin);
        mTvRedCoin.setText(getIntent().getStringExtra("MONEY"));
        mListView.addHeaderView(header);

        mListView.setOnLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more requests the page held in pageNum without resetting it, so the reply
                // is appended rather than replacing the list.
                isRefresh = false;
                getGoodData();
            }
        });
        mPtr = (PtrClassicFrameLayout) findViewById(R.id.ptr_refresh);
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // Pull-to-refresh may start only when the list's checkRefresh allows it.
                return mListView.checkRefresh();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {

                // Refresh goes back to page 1 and reloads both the header info and the goods.
                isRefresh = true;
                pageNum = 1;
                initNetAndData();
            }
        });

        mCheckLoadMoreUtil = new CheckLoadMoreUtil(stateView, mListView) {
            @Override
            public void updateAdapter() {
                // The adapter is created on the first goods reply and reused afterwards.
                if (mAdapter == null) {
                    mAdapter = new PointMallIndexAdapter(mData);
                    mAdapter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Object object = view.getTag();
                            // The clicked row's position comes from the view's Integer tag;
                            // without one it falls back to index 1.
                            int position = 1;
                            if (object != null && object instanceof Integer) {
                                position = (int) object;
                            }
                            PointMallIndexGoodBean.DataBean dataBean = mData.get(position);
                            // The points from the last home reply are passed along as MONEY;
                            // before that reply arrives the value is null.
                            startActivity(new Intent(PointMallActivity.this, PointGoodDetailActivity.class).putExtra("id", dataBean.id).putExtra("MONEY", mRedCoin));
                        }
                    });
                    mListView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                initNetAndData();
            }
        });
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        initNetAndData();
    }

    /**
     * 当点击轮播图片时
     */

    private void jump() {
        Intent intent;
        if (mCarousels != null) {
            PointMallIndex.DataBean.CarouselsBean carouselsBean = mCarousels.get(mVp.getCurrentItem());
            // Type 1 opens the slide's jumpUrl in H5ShowActivity and type 2 opens the goods detail
            // by goodsId; any other type does nothing.
            switch (carouselsBean.type) {
                case 1:
                    intent = new Intent(this, H5ShowActivity.class);
                    intent.putExtra("url", carouselsBean.jumpUrl);
                    startActivity(intent);
                    break;
                case 2:
                    intent = new Intent(this, PointGoodDetailActivity.class);
                    intent.putExtra("id", carouselsBean.goodsId);
                    startActivity(intent);
                    break;
            }
        }
    }

    private void initSwitcher(View header) {
        mSwitcher = (PointMallSwitcher) header.findViewById(R.id.swt);
        // The factory supplies the views the switcher alternates between, each filling the
        // switcher's frame.
        mSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                View inflate = View.inflate(PointMallActivity.this, R.layout.item_point_mall_switcher, null);
                inflate.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                return inflate;
            }
        });
        mSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in));
        mSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out));
        mSwitcher.setOnClickListener(this);
    }

    private void initTitle() {
        findViewById(R.id.search_layout).setVisibility(View.INVISIBLE);
        findViewById(R.id.iv_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_center)).setText("积分商城");
    }

    private void initNetAndData() {
        // Home info is posted with no body. Both requests go out together, so their replies can
        // arrive in either order.
        request.post("https://api.pointmall.example/zbds/portal/integral/api/integralhome/findallinfo",
                "https://api.pointmall.example/zbds/portal/integral/api/integralhome/findallinfo", null);
        getGoodData();
    }

    private void getGoodData() {
        RequestBean requestBean = new RequestBean();
        requestBean.pageNum = pageNum;
        requestBean.numPerPage = "10";
        request.post("https://api.pointmall.example/zbds/portal/integral/api/integralgoods/findallgoods",
                "https://api.pointmall.example/zbds/portal/integral/api/integralgoods/findallgoods", requestBean);
    }

    @Override
    public void onSuccess(Result result) {
        // Both kinds of reply end any running pull-to-refresh and show the content.
        mPtr.refreshComplete();
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        switch (result.tag) {
            case "https://api.pointmall.example/zbds/portal/integral/api/integralgoods/findallgoods":
                PointMallIndexGoodBean pointMallIndexGoodBean = Json_U.fromJson(result.result, PointMallIndexGoodBean.class);
                List<PointMallIndexGoodBean.DataBean> data = pointMallIndexGoodBean.data;
                // check's return value becomes the page that the next getGoodData sends.
                pageNum = mCheckLoadMoreUtil.check(pointMallIndexGoodBean, data, mData, isRefresh);
                break;
            case "https://api.pointmall.example/zbds/portal/integral/api/integralhome/findallinfo":
                PointMallIndex pointMallIndex = Json_U.fromJson(result.result, PointMallIndex.class);
                // Only status 1 updates the header; any other status leaves the points, carousel
                // and ticker unchanged.
                if (pointMallIndex.status == 1) {
                    PointMallIndex.DataBean indexData = pointMallIndex.data;
                    if (indexData != null) {
                        mRedCoin = indexData.integralPoint;
                        mTvRedCoin.setText(mRedCoin);
                        // Both branches replace mCarousels and the pager adapter, but only the
                        // first attaches the indicator, which then stays bound to the same
                        // ViewPager.
                        if (mPagerAdapter == null) {
                            mCarousels = indexData.carousels;
                            mPagerAdapter = new PointMallPagerAdapter(mCarousels);
                            mVp.setAdapter(mPagerAdapter);
                            mIndicator.setViewPager(mVp);
                        } else {
                            mCarousels = indexData.carousels;
                            mPagerAdapter = new PointMallPagerAdapter(mCarousels);
                            mVp.setAdapter(mPagerAdapter);
                        }
                        if (indexData.winInfos != null && indexData.winInfos.size() > 0) {
                            // Cancelling the previous timer first keeps a single ticker running
                            // after a refresh; the new one fires at once and then every 3000 ms.
                            if (mTimer != null) {
                                mTimer.cancel();
                            }
                            mTimer = new Timer();
                            mSwitchTask = new SwitchTask(indexData.winInfos);
                            mTimer.schedule(mSwitchTask, 0, 3000);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onError() {
        mPtr.refreshComplete();
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
    }

    @Override
    protected void onDestroy() {
        // Stops the ticker so no further SwitchTask runs post view updates after the activity is
        // gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_redcoin:
                startActivity(new Intent(PointMallActivity.this, PointDetailActivity.class));
                break;
            case R.id.ll_convert_record:
                startActivity(new Intent(PointMallActivity.this, PointConvertRecordActivity.class));
                break;
        }
    }

    /**
     * Cycles through the winner list on the Timer thread and hands each entry to the UI thread,
     * since views may only be changed there.
     */
    private class SwitchTask extends TimerTask {
        private List<PointMallIndex.DataBean.WinInfosBean> mInfos;
        private int index;

        public SwitchTask(List<PointMallIndex.DataBean.WinInfosBean> winInfos) {
            this.mInfos = winInfos;
        }

        @Override
        public void run() {
            PointMallActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // index grows by one per tick and the modulo wraps it: with 3 entries the
                    // ticker shows 0, 1, 2, 0, 1 and so on.
                    PointMallIndex.DataBean.WinInfosBean winInfosBean = mInfos.get(index % mInfos.size());
                    index++;
                    mSwitcher.showData(winInfosBean);
                }
            });
        }
    }
}
