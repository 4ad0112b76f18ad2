/*
 * Lists order items that can receive after-sales service, ten per page, with pull-to-refresh and
 * load-more. refresh resets to page 1 and marks the next reply to replace the list, while
 * load-more keeps pageNum and appends. pageNum, isRefresh and mTotalList are shared between the
 * scroll callbacks and onSuccess, which advances the page only after a good reply. Items with no
 * status open ChooseHelpActivity; items already applied for only show their type and progress, and
 * the list reloads in onRestart.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.CustomerListBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.BitmapHelper;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.UrlUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;
import com.selnevik.nvrenbang.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 退款/售后：可申请售后的订单商品；未申请的点击进入服务选择，已申请的显示处理状态。
 */
public class CustomerListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Indexed by the numeric type string from the server, 0 to 2.
     */
    private static final String[] TYPES = {"仅退款", "退货退款", "换货"};
    /**
     * Page size sent to the server, and also the threshold that decides whether another page may
     * exist.
     */
    private static final int PAGE_COUNT = 10;
    private LoadMoreListView mListView;
    private PtrClassicFrameLayout mPtr;
    private List<CustomerListBean.DataEntity> mTotalList = new ArrayList<>();
    private BaseAdapter mAdapter;
    /**
     * Next page to request; it starts at 1 and refresh resets it.
     */
    private int pageNum = 1;
    /**
     * Tells onSuccess whether to clear the list first; it is set before each request because one
     * flag serves both kinds.
     */
    private boolean isRefresh = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodlist);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_title).setVisibility(View.GONE);
        findViewById(R.id.iv_more).setVisibility(View.GONE);
        TextView tv_title = (TextView) findViewById(R.id.tv_title_center);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("退款/售后");
        mListView = (LoadMoreListView) findViewById(R.id.lv_list);
        mListView.setOnLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Append mode; pageNum already points at the next page from the last successful
                // reply.
                isRefresh = false;
                initNetAndData();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomerListBean.DataEntity data = mTotalList.get(position);
                // An empty status means no application yet; rows that have a status ignore taps.
                if (TextUtils.isEmpty(data.status)) {
                    startActivity(new Intent(CustomerListActivity.this, ChooseHelpActivity.class)
                            .putExtra("orderGoodsId", data.mallOrderGoods.id).putExtra("backMoney", data.backMoney));
                }
            }
        });
        mPtr = (PtrClassicFrameLayout) findViewById(R.id.ptr_refresh);
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when LoadMoreListView says the list can refresh.
                return mListView.checkRefresh();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });
        stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                refresh();
            }
        });
        // Only the first load shows the full loading state; later pulls use the refresh header
        // instead.
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        refresh();
    }

    @Override
    protected void onRestart() {
        // Reloading restarts paging from page 1, so any pages appended earlier are dropped.
        super.onRestart();
        // 申请售后回来后刷新状态
        refresh();
    }

    private void refresh() {
        isRefresh = true;
        pageNum = 1;
        initNetAndData();
    }

    private void initNetAndData() {
        // pageNum is sent as a number and numPerPage as a string, both on the shared requestBean.
        requestBean.pageNum = pageNum;
        requestBean.numPerPage = "" + PAGE_COUNT;
        request.post(UrlUtils.REQUEST_CUSTOMER_LIST, UrlUtils.BASE_URL + UrlUtils.REQUEST_CUSTOMER_LIST, requestBean);
    }

    @Override
    public void onSuccess(Result result) {
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        // Ends the pull header even when the reply was for a load-more.
        mPtr.refreshComplete();
        CustomerListBean bean = Json_U.fromJson(result.result, CustomerListBean.class);
        if (isRefresh) {
            // On refresh the old rows are removed even if the new page fails, so a failed refresh
            // leaves an empty list.
            mTotalList.clear();
        }
        if (bean.status == 1 && bean.data != null) {
            mTotalList.addAll(bean.data);
            // Advances only on success, so a failed load-more retries the same page.
            pageNum++;
            // Passes whether a full page came back: 10 rows give true and 7 give false.
            mListView.setLoading(bean.data.size() >= PAGE_COUNT);
        }
        // The adapter is created on the first reply rather than in onCreate, and later replies
        // only notify it.
        if (mAdapter == null) {
            mAdapter = new CustomerAdapter();
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError() {
        mPtr.refreshComplete();
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            finish();
        }
    }

    private class CustomerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mTotalList.size();
        }

        @Override
        public Object getItem(int position) {
            return mTotalList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(CustomerListActivity.this, R.layout.item_customer, null);
            }
            CustomerListBean.DataEntity data = mTotalList.get(position);
            CustomerListBean.MallOrderGoodsEntity goods = data.mallOrderGoods;
            BitmapHelper.getBitmapUtils().display((ImageView) convertView.findViewById(R.id.iv_pic), goods.mallGoodsSpec.examplePic);
            ((TextView) convertView.findViewById(R.id.tv_store_name)).setText(data.mallStore.name);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(goods.mallGoods.name);
            ((TextView) convertView.findViewById(R.id.tv_spec)).setText(goods.goodsSpec);
            String status;
            if (TextUtils.isEmpty(data.status)) {
                status = "申请售后";
            } else {
                // type is a numeric string; for example, "1" picks the second label and a type
                // beyond the table gives blank text. A status of "0" reads as in progress, and any
                // other non-empty status reads as processed.
                int type = Integer.parseInt(data.type);
                status = (type < TYPES.length ? TYPES[type] : "") + ("0".equals(data.status) ? " 处理中" : " 已处理");
            }
            ((TextView) convertView.findViewById(R.id.tv_status)).setText(status);
            return convertView;
        }
    }
}
