/*
 * Shows a balance handed in by the caller as MONEY, plus a list from the getBalanceInfo endpoint.
 * The request is sent on creation and on every pull-to-refresh. Each successful reply builds a new
 * LandanListAdapter over the returned data, so the list is replaced and never appended. There is
 * no paging, so the load-more footer is hidden.
 */
package com.selnevik.nvrenbang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.adapter.LandanListAdapter;
import com.selnevik.nvrenbang.bean.LandanListBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.view.ContentViewGroup;
import com.selnevik.nvrenbang.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class LanDanActivity extends BaseActivity implements View.OnClickListener {


    private PtrClassicFrameLayout mPtr;




    private LoadMoreListView mListView;
    private TextView mTvMoney;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landan);
        ((TextView) findViewById(R.id.tv_title_center)).setText("我的蓝单");
        findViewById(R.id.iv_left).setOnClickListener(this);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        // The amount is shown as it was passed in; the request below does not update it.
        mTvMoney.setText(getIntent().getStringExtra("MONEY"));

        mListView = (LoadMoreListView) findViewById(R.id.lv_list);
            mListView.setFooterGone();
        mPtr = (PtrClassicFrameLayout) findViewById(R.id.ptr_refresh);
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return mListView.checkRefresh();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh reloads the whole list with the same request that onCreate sends.
                initNet();
            }


        });

        initNet();
    }

    private void initNet() {
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);

        request.post("https://api.service.example/zbds/portal/api/my/studentmember/getBalanceInfo",
                "https://api.service.example/zbds/portal/api/my/studentmember/getBalanceInfo", null);
    }

    @Override
    public void onSuccess(Result result) {
        mPtr.refreshComplete();
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        LandanListBean landanListBean = Json_U.fromJson(result.result, LandanListBean.class);
        // When data is null, the previous adapter and its rows stay on screen.
        if (landanListBean.data != null)
            mListView.setAdapter(new LandanListAdapter(this,landanListBean.data));
    }

    @Override
    public void onError() {
        mPtr.refreshComplete();
        // Errors also end in the success state, with no message and the last list left in place.
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            default:
                break;
        }
    }
}
