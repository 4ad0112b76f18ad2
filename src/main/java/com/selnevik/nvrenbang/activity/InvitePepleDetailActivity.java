/*
 * Shows a paged list of invited members, ten per request, from the findmyinvite endpoint.
 * Pull-to-refresh resets to page 1 with isRefresh true. Reaching the list end keeps the current
 * pageNum and sets isRefresh false. Both paths go through initNetAndData. Each reply is handed to
 * CheckLoadMoreUtil.check with mTotalList, and its return value becomes the next pageNum, so that
 * helper decides between replacing and appending and which page comes next. The adapter is built
 * once over mTotalList and after that is only notified.
 */
package com.selnevik.nvrenbang.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.adapter.InviteDetailAdapter;
import com.selnevik.nvrenbang.bean.MyManagerBean;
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

public class InvitePepleDetailActivity extends BaseActivity implements View.OnClickListener {


    private LoadMoreListView mListView;
    private PtrClassicFrameLayout mPtr;
    private CheckLoadMoreUtil mCheckLoadMoreUtil;
    /**
     * Passed to CheckLoadMoreUtil.check with each reply. It is true after a pull-to-refresh and
     * false after a load-more.
     */
    private boolean isRefresh = true;
    /**
     * The page the next request asks for. A refresh resets it to 1; otherwise it is whatever check
     * returned for the last reply.
     */
    private int pageNum = 1;


    /**
     * The adapter holds this same list instance. It must be changed in place and never reassigned,
     * or the adapter would go on showing the old one.
     */
    private List<MyManagerBean.DataBean> mTotalList = new ArrayList<>();


    private InviteDetailAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodlist);
        String num = getIntent().getStringExtra("NUM");
        ((TextView) findViewById(R.id.tv_title_center)).setText("已邀店长(" + num + ")");

        findViewById(R.id.iv_left).setOnClickListener(this);

        mListView = (LoadMoreListView) findViewById(R.id.lv_list);
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.divider_color)));
        mListView.setDividerHeight(Dip2PxUtils.dip2px(InvitePepleDetailActivity.this, 1));
        mListView.setFooterDividersEnabled(false);
        mListView.setOnLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageNum is left as it is, because onSuccess already stored the page to fetch
                // next.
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
                // Setting the flag and resetting the page before the request keeps the reply from
                // being treated as a further page.
                isRefresh = true;
                pageNum = 1;
                initNetAndData();
            }
        });
        mCheckLoadMoreUtil = new CheckLoadMoreUtil(stateView, mListView) {
            @Override
            public void updateAdapter() {
                // The first call creates the adapter around mTotalList and attaches it. The notify
                // is skipped then, since the new adapter already reads the current list.
                if (mAdapter == null) {
                    mAdapter = new InviteDetailAdapter(InvitePepleDetailActivity.this, mTotalList);
                    mListView.setAdapter(mAdapter);
                    return;
                }
                mAdapter.notifyDataSetChanged();

            }

        };

        initNetAndData();

    }

    private void initNetAndData() {
        RequestBean requestBean = new RequestBean();
        requestBean.pageNum = pageNum;
        // The page size is sent as the string "10", not as a number.
        requestBean.numPerPage = "10";
        request.post("https://api.service.example/zbds/portal/api/financememberproject/findmyinvite",
                "https://api.service.example/zbds/portal/api/financememberproject/findmyinvite", requestBean);

    }

    @Override
    public void onSuccess(Result result) {

        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        // Called on every reply, including load-more ones, so a pull header left open by a refresh
        // is always closed.
        mPtr.refreshComplete();
        MyManagerBean responseMangedBean = Json_U.fromJson(result.result, MyManagerBean.class);
        // The returned page number replaces pageNum, so a later load-more asks for the page this
        // helper chose.
        pageNum = mCheckLoadMoreUtil.check(responseMangedBean, responseMangedBean.data, mTotalList, isRefresh);

    }

    @Override
    public void onError() {
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
        // A failed load-more also shows the error state, not only a failed refresh.
        mPtr.refreshComplete();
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
