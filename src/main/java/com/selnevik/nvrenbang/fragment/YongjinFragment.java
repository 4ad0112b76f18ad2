package com.selnevik.nvrenbang.fragment;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.adapter.YongjinAdapter;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.bean.YongjinListBean;
import com.selnevik.nvrenbang.utils.CheckLoadMoreUtil;
import com.selnevik.nvrenbang.utils.Dip2PxUtils;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.UrlUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;
import com.selnevik.nvrenbang.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 佣金明细: the user's commission lines, paged.
 */
public class YongjinFragment extends BaseFragment implements LoadMoreListView.LoadMoreListener {

    private LoadMoreListView mListView;
    private PtrClassicFrameLayout mPtr;
    private YongjinAdapter mAdapter;
    private CheckLoadMoreUtil mCheckLoadMoreUtil;
    private List<YongjinListBean.DataBean> mTotal = new ArrayList<>();
    private boolean isRefresh = true;
    private int pageNum = 1;

    @Override
    protected View getFragmentView() {
        return View.inflate(context, R.layout.activity_goodlist, null);
    }

    @Override
    public boolean getTitleEnable() {
        return false;
    }

    @Override
    protected void initView() {
        mPtr = (PtrClassicFrameLayout) fragmentView.findViewById(R.id.ptr_refresh);
        mPtr.setLastUpdateTimeRelateObject(this);
        mListView = (LoadMoreListView) fragmentView.findViewById(R.id.lv_list);
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.divider_color)));
        mListView.setDividerHeight(Dip2PxUtils.dip2px(context, 1));
        mListView.setOnLoadMoreListener(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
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
                if (mAdapter == null) {
                    mAdapter = new YongjinAdapter(context, mTotal);
                    mListView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                initNetAndData();
            }
        });
    }

    @Override
    protected void initNetAndData() {
        RequestBean requestBean = new RequestBean();
        requestBean.pageNum = pageNum;
        requestBean.numPerPage = "10";
        request.post(UrlUtils.YONGJIN_LIST, UrlUtils.YONGJIN_LIST, requestBean);
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        initNetAndData();
    }

    @Override
    protected void onSuccess(Result result) {
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        mPtr.refreshComplete();
        YongjinListBean bean = Json_U.fromJson(result.result, YongjinListBean.class);
        pageNum = mCheckLoadMoreUtil.check(bean, bean.data, mTotal, isRefresh);
    }

    @Override
    protected void onError() {
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
        mPtr.refreshComplete();
    }
}
