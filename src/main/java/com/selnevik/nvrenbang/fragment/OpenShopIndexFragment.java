/*
 * Builds the open-shop screen: a titled page with a banner pager in the list header and a project
 * list below it, filled from one request with no paging. onSuccess acts only on status 1. It
 * stores the data in mData and builds the list adapter and the banner adapter from it. A touch
 * listener on the banner turns pull-to-refresh off during horizontal drags so the pager can swipe.
 * A release within 10 px of horizontal travel counts as a tap, and jump routes it by the current
 * banner entry's isInvite value.
 */
package com.selnevik.nvrenbang.fragment;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.H5ShowActivity;
import com.selnevik.nvrenbang.activity.ShareShopActivity;
import com.selnevik.nvrenbang.adapter.OpenShopIndexAdapter;
import com.selnevik.nvrenbang.adapter.OpenShopTopVpAdapter;
import com.selnevik.nvrenbang.bean.OpenShopIndexBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;
import com.selnevik.nvrenbang.widget.DeFBannerViewPager;
import com.selnevik.nvrenbang.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * 我要开店
 */

public class OpenShopIndexFragment extends BaseFragment implements View.OnClickListener,View.OnTouchListener {
    private PtrClassicFrameLayout mPtr;
    private LoadMoreListView mListView;
    private DeFBannerViewPager mVp;
    @Override
    protected View getFragmentView() {
        return View.inflate(context, R.layout.activity_goodlist, null);
    }

    @Override
    protected void initView() {
        //设置标题
        TextView tvTitle = (TextView) fragmentView.findViewById(R.id.tv_title_center);
        tvTitle.setText("我要开店");
        //返回按钮
        fragmentView.findViewById(R.id.iv_left).setOnClickListener(this);

        mListView = (LoadMoreListView) fragmentView.findViewById(R.id.lv_list);
        // No load-more listener is set here, so the list holds a single page.
        mListView.setFooterGone();
        View header = View.inflate(context, R.layout.header_open_shop_index, null);
        // The header is added before any setAdapter call, which older Android ListView versions
        // require.
        mListView.addHeaderView(header);
        mVp = (DeFBannerViewPager) header.findViewById(R.id.vp);
        mVp.setOnTouchListener(this);
        mPtr = (PtrClassicFrameLayout) fragmentView.findViewById(R.id.ptr_refresh);
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                return mListView.checkRefresh();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A refresh requests the whole screen again, since there is no page state.
                initNetAndData();
            }

        });
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
    }

    @Override
    protected void initNetAndData() {
        // The request has a null body, and the same address is passed as both of the first two
        // arguments.
        request.post("https://api.nvren-bang.com/zbds/portal/api/financeproject/getsechome","https://api.nvren-bang.com/zbds/portal/api/financeproject/getsechome",null);
    }

    @Override
    protected void onSuccess(Result result) {
        mPtr.refreshComplete();
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        OpenShopIndexBean openShopIndexBean = Json_U.fromJson(result.result, OpenShopIndexBean.class);
        // Only status 1 fills the views. Any other status keeps the current content and shows a
        // toast.
        if (openShopIndexBean.status == 1){
            mData = openShopIndexBean.data;
            setList(mData.projectList);
            setVp();
        }else {
            ToastUtils.showCusToast("数据获取失败");
        }

    }

    private void setList(List<OpenShopIndexBean.DataBean.ProjectListBean> projectList) {
        // Each project row gets half of the list height left after the banner's default height.
        // For example, a 1600 px list with a 400 px banner gives rows of (1600 - 400) * 0.5 = 600
        // px.
        int height = (int) ((mListView.getMeasuredHeight() - mVp.getDefHeight())*0.5);
        OpenShopIndexAdapter openShopIndexAdapter = new OpenShopIndexAdapter(projectList,height);
        mListView.setAdapter(openShopIndexAdapter);
    }

    private void setVp() {
        // The banner is built from navList, and jump reads the same list at the pager's current
        // item.
        OpenShopTopVpAdapter openShopTopVpAdapter = new OpenShopTopVpAdapter(mData.navList);
        mVp.setAdapter(openShopTopVpAdapter);
    }

    /**
     * A failure stops the spinner and sets the same SUCESS state as a good reply; no error state
     * or message is set.
     */
    @Override
    protected void onError() {
        mPtr.refreshComplete();
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // context is used as an Activity here, and the back arrow finishes it.
                context.finish();
                break;

            default:
                break;
        }
    }
    /**
     * Raw screen coordinates, in pixels, of the last ACTION_DOWN on the banner.
     */
    private float startX ,startY;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getRawX();
                startY = event.getRawY();
                // Refresh is turned off when a touch starts, so pull-to-refresh cannot take the
                // gesture before its direction is known.
                mPtr.setEnabled(false);
                break;
            case MotionEvent.ACTION_UP:
                // A release less than 10 px horizontally from the down point counts as a tap.
                // Vertical travel is not checked.
                if (Math.abs(event.getRawX() - startX) < 10){
                    jump();
                }
                startX = 0;
                startY = 0;
                // Turns refresh back on and clears the start point, ready for the next gesture.
                mPtr.setEnabled(true);
                break;

            case MotionEvent.ACTION_CANCEL:
                mPtr.setEnabled(true);
                break;

            case MotionEvent.ACTION_MOVE:
                float endX = event.getRawX();
                float endY = event.getRawY();
                // Mostly horizontal movement keeps refresh off for the pager, and mostly vertical
                // movement turns it back on. For example, dx 30 and dy 5 disables it.
                if ( Math.abs(endX-startX) > Math.abs(endY-startY)){
                    mPtr.setEnabled(false);
                }else {
                    mPtr.setEnabled(true);
                }
                break;
        }
        // Returning false lets the pager still receive every event for its own swiping.
        return false;
    }
    /**
     * Data from the last status-1 reply. It stays null until the first such reply, which is why
     * jump checks it.
     */
    private OpenShopIndexBean.DataBean mData;
    private void jump() {
        if (mData!= null){
            if (mData.navList.size()>0){
                // Reads the nav entry at the pager's current item, which is valid when navList and
                // the banner adapter have the same count.
                OpenShopIndexBean.DataBean.NavListBean navListBean = mData.navList.get(mVp.getCurrentItem());
                // isInvite 1 opens ShareShopActivity with inviteNum under "NUM". isInvite 2
                // scrolls to the first project row. Any other value opens H5ShowActivity with the
                // entry's url.
                if (navListBean.isInvite == 1){
                    startActivity(new Intent(context, ShareShopActivity.class).putExtra("NUM",mData.inviteNum));
                }else if (navListBean.isInvite == 2){
                    if (mListView.getAdapter() != null){
                        // The count from getAdapter includes the header row, so a count above 1
                        // means at least one project row exists at position 1.
                        if (mListView.getAdapter().getCount() > 1){
                            mListView.setSelection(1);
                        }
                    }
                }else {
                    startActivity(new Intent(context, H5ShowActivity.class).putExtra("url",navListBean.url));
                }
            }
        }


    }
}
