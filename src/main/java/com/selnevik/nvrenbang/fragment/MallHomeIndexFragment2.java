/*
 * Shows the mall home list: a search header on top of recommended goods, with pull-to-refresh and
 * load-more paging against one recommend endpoint. initView wires the list, the pull layout, the
 * state view and a CheckLoadMoreUtil. Each request goes through load(), which sends the shared
 * pageNum. isRefresh records whether that request started from page 1 (first load, reload, pull)
 * or is a next page. onSuccess gives the parsed page to CheckLoadMoreUtil, which fills mData,
 * updates the adapter and returns the next page number. Cart buttons in the adapter post to
 * handler, which opens the add-to-cart flow for that goods item.
 */
package com.selnevik.nvrenbang.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.SearchActivity;
import com.selnevik.nvrenbang.adapter.NewestRecommendAdapter;
import com.selnevik.nvrenbang.bean.GoodBean;
import com.selnevik.nvrenbang.bean.NewestRecommendBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.AddCartUtils;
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
 * 商城首页: the search entry and the recommended goods, two a row.
 */
public class MallHomeIndexFragment2 extends BaseFragment {

    /**
     * Tag for the recommend request. onSuccess here handles every result without checking the tag,
     * since this is the only request the fragment sends.
     */
    private static final String RECOMMEND = "recommend";

    private LoadMoreListView mListView;
    private PtrClassicFrameLayout mPtr;
    /**
     * The same list instance is given to the adapter and to CheckLoadMoreUtil.check, so filling it
     * is what the adapter shows.
     */
    private List<GoodBean> mData = new ArrayList<>();
    private NewestRecommendAdapter mAdapter;
    private CheckLoadMoreUtil mCheckLoadMoreUtil;
    private AddCartUtils addCartUtils;
    /**
     * Next page to request. Each refresh resets it to 1; after a success it takes the value that
     * CheckLoadMoreUtil.check returns.
     */
    private int pageNum = 1;
    /**
     * Passed to CheckLoadMoreUtil.check to mark a page-1 load as opposed to a next-page load.
     */
    private boolean isRefresh = true;

    /** The adapter's cart buttons: obj is the goods' index in mData. */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be an Integer index into mData; it is unboxed and used directly.
            GoodBean good = mData.get((Integer) msg.obj);
            // Only the exact string "1" gives spec mode 1; null or any other value gives 0, and
            // "1".equals keeps a null isSpec from throwing.
            addCartUtils.showCart(good.id, "1".equals(good.mallGoods.isSpec) ? 1 : 0, null, good.examplePic, good.mallGoods.goodsType);
        }
    };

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
        // Created here so that it exists before the adapter, and with it the handler's cart
        // messages, can be in use.
        addCartUtils = new AddCartUtils(context);
        mListView = (LoadMoreListView) fragmentView.findViewById(R.id.lv_list);
        View header = View.inflate(context, R.layout.header_mall_discover, null);
        header.findViewById(R.id.rl_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SearchActivity.class));
            }
        });
        // The header is added before the adapter is set, which happens later in updateAdapter when
        // the first data arrives.
        mListView.addHeaderView(header);
        mListView.setOnLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageNum is left as the last check returned it, so this requests the following
                // page.
                isRefresh = false;
                load();
            }
        });
        mPtr = (PtrClassicFrameLayout) fragmentView.findViewById(R.id.ptr_refresh);
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull gesture may start only when the list's checkRefresh allows it.
                return mListView.checkRefresh();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isRefresh = true;
                pageNum = 1;
                load();
            }
        });
        // updateAdapter builds the adapter on the first page that arrives and only notifies it
        // after that.
        mCheckLoadMoreUtil = new CheckLoadMoreUtil(stateView, mListView) {
            @Override
            public void updateAdapter() {
                if (mAdapter == null) {
                    mAdapter = new NewestRecommendAdapter(context, mData, handler);
                    mListView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                // A retry after an error starts again from page 1 with the loading state shown.
                initNetAndData();
            }
        });
    }

    @Override
    protected void initNetAndData() {
        // Only this entry point shows the loading state; pull and load-more keep the current
        // content on screen.
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        isRefresh = true;
        pageNum = 1;
        load();
    }

    private void load() {
        requestbean.pageNum = pageNum;
        requestbean.numPerPage = "10";
        // The reply comes back through the base fragment's onSuccess or onError.
        request.post(RECOMMEND, "https://api.app.example/zbds/portal/api/mall/goodsspec/allnewreco", requestbean);
    }

    @Override
    protected void onSuccess(Result result) {
        // Called before the status check, so the pull header retracts even when the server reports
        // failure.
        mPtr.refreshComplete();
        NewestRecommendBean bean = Json_U.fromJson(result.result, NewestRecommendBean.class);
        // On a status other than 1, nothing changes: mData, pageNum and the state view keep their
        // previous values.
        if (bean.status == 1) {
            pageNum = mCheckLoadMoreUtil.check(bean, bean.data, mData, isRefresh);
        }
    }

    @Override
    protected void onError() {
        mPtr.refreshComplete();
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
    }
}
