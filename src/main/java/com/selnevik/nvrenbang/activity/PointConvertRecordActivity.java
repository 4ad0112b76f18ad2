/*
 * Shows the user's point-exchange records as a paged list that supports pull-to-refresh and
 * load-more, and opens the order detail for a tapped record. Pulling resets to page 1, and
 * scrolling to the end asks for the next page. Both call initNetAndData, which posts the inherited
 * requestBean with the current pageNum. onSuccess parses the reply and passes it, together with
 * mTotalList and isRefresh, to CheckLoadMoreUtil.check, whose return value becomes the next
 * pageNum. The util's updateAdapter override either creates the adapter or refreshes it.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.adapter.ConvertRecordAdapter;
import com.selnevik.nvrenbang.bean.ConvertRecordBean;
import com.selnevik.nvrenbang.bean.Result;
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
 * 积分 兑换记录
 */
public class PointConvertRecordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set true for the first load and for pulls, false for load-more, and handed to check with
     * each result.
     */
    private boolean isRefresh = true;
    /**
     * The page sent with the next request: reset to 1 on pull, otherwise replaced by the value
     * check returns.
     */
    private int pageNum = 1;
    private LoadMoreListView mListView;
    private PtrClassicFrameLayout mPtr;
    /**
     * The adapter is built on this same list instance, which is also handed to check, so
     * notifyDataSetChanged shows whatever check leaves in it.
     */
    private List<ConvertRecordBean.DataBean> mTotalList = new ArrayList<>();
    private ConvertRecordAdapter mAdapter;
    private CheckLoadMoreUtil mCheckLoadMoreUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodlist);
        initTitle();
        mListView = (LoadMoreListView) findViewById(R.id.lv_list);
        mListView.setOnLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                isRefresh = false;
                initNetAndData();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include header rows, so with one header a tap at position 3 maps
                // to index 2; indexes at or past the list size (such as a footer row) are ignored.
                int index = position - mListView.getHeaderViewsCount();

                if (index < mTotalList.size()) {
                    ConvertRecordBean.DataBean dataBean = mTotalList.get(index);
                    startActivity(new Intent(PointConvertRecordActivity.this, CovertionOrderDetailActivity.class).putExtra("id", dataBean.id));
                }
            }
        });

        mPtr = (PtrClassicFrameLayout) findViewById(R.id.ptr_refresh);
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // A pull only starts when the list itself reports that a refresh is allowed.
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
                // The first result creates the adapter and attaches it; later results only notify
                // it, because the list it wraps is the same instance.
                if (mAdapter == null) {
                    mAdapter = new ConvertRecordAdapter(mTotalList);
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
        // The initial load shows the loading state before the first request goes out.
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        initNetAndData();
    }

    /**
     * 获取数据
     */
    private void initNetAndData() {
        //传入参数
        requestBean.pageNum = pageNum;
        // requestBean is an inherited shared object, so only pageNum and numPerPage are
        // overwritten on each call.
        requestBean.numPerPage = "10";
        //获取网络数据
        request.post("https://api.shop.example/zbds/portal/integral/api/integralorder/findlist",
                "https://api.shop.example/zbds/portal/integral/api/integralorder/findlist", requestBean);

    }


    private void initTitle() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        TextView centerTv = (TextView) findViewById(R.id.tv_title_center);
        centerTv.setText("兑换记录");
    }


    @Override
    //请求的数据在此接收，加载从此开始
    public void onSuccess(Result result) {
        // This runs on every reply, including load-more replies, so a pull header never stays
        // open.
        mPtr.refreshComplete();
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        //请求成功的处理内容
        ConvertRecordBean convertRecordBean = Json_U.fromJson(result.result, ConvertRecordBean.class);
        // The value returned here is the page that the next load-more will request.
        pageNum = mCheckLoadMoreUtil.check(convertRecordBean, convertRecordBean.data, mTotalList, isRefresh);

    }

    @Override
    public void onError() {
        // Errors also close the pull header before switching to the error view, whose reload click
        // requests the same pageNum again.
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
