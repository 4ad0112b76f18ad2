/*
 * Paged order list for one status, loaded from the URL in the fragment's "url" argument. parseList
 * flattens each order into a header row, one row per goods item and a footer row, all in the
 * shared list, and the adapter draws them by their bean type. pageNum and isRefresh decide whether
 * a reply replaces or extends the list. Buttons in the adapter send handler messages: pay opens
 * PayActivity, logistics opens the tracking screen, and cancel, confirm and delete post an
 * ORDER_ACTION request that reloads from page 1 on success. Subclasses change only parseList.
 */
package com.selnevik.nvrenbang.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.LogisticsDetailActivity;
import com.selnevik.nvrenbang.activity.PayActivity;
import com.selnevik.nvrenbang.adapter.OrderListAdapter;
import com.selnevik.nvrenbang.bean.BaseBean;
import com.selnevik.nvrenbang.bean.CreateOrderResultBean;
import com.selnevik.nvrenbang.bean.OrderListBean;
import com.selnevik.nvrenbang.bean.OrderListBottomBean;
import com.selnevik.nvrenbang.bean.OrderListGoodsBean;
import com.selnevik.nvrenbang.bean.OrderListTopBean;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.ConstantValues;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.SPUtil;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.utils.UrlUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;
import com.selnevik.nvrenbang.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 订单列表，参数 "url" 为该状态的列表接口。
 */
public class OrderListFragment extends BaseFragment {
    /**
     * The two tags let onSuccess tell a list page from an order action reply.
     */
    private static final String ORDER_LIST = "order_list";
    private static final String ORDER_ACTION = "order_action";
    /**
     * Page size sent to the server, and also the threshold for expecting another page.
     */
    private static final int PAGE_COUNT = 10;
    /**
     * Protected so that a subclass's parseList can append its own row beans; holds mixed row
     * types.
     */
    protected List<Object> list = new ArrayList<>();
    private LoadMoreListView mListView;
    private PtrClassicFrameLayout mPtr;
    private OrderListAdapter mAdapter;
    private int pageNum = 1;
    private boolean isRefresh = true;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // obj carries the order id for every action; PAY also reads totalPrice from the
            // message's Bundle.
            String orderId = (String) msg.obj;
            switch (msg.what) {
                case OrderListAdapter.PAY:
                    toPay(orderId, msg.getData().getString("totalPrice"));
                    break;
                case OrderListAdapter.CANCEL:
                    orderAction(UrlUtils.ORDER_CANCEL, orderId);
                    break;
                case OrderListAdapter.CONFIRM:
                    orderAction(UrlUtils.ORDER_CONFIRM, orderId);
                    break;
                case OrderListAdapter.DELETE:
                    orderAction(UrlUtils.ORDER_DELETE, orderId);
                    break;
                case OrderListAdapter.LOGISTICS:
                    startActivity(new Intent(context, LogisticsDetailActivity.class).putExtra("orderId", orderId));
                    break;
            }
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
        mListView = (LoadMoreListView) fragmentView.findViewById(R.id.lv_list);
        mListView.setOnLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageNum was already advanced after the last good page, so this requests the next
                // page.
                isRefresh = false;
                initNetAndData();
            }
        });
        mPtr = (PtrClassicFrameLayout) fragmentView.findViewById(R.id.ptr_refresh);
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return mListView.checkRefresh();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });
        // initNetAndData never sets the loading state, so only this first display and the reload
        // tap show it.
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                refresh();
            }
        });
    }

    /**
     * Resets paging so that the next reply replaces the list.
     */
    private void refresh() {
        isRefresh = true;
        pageNum = 1;
        initNetAndData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 支付结果页等处设置，回来时刷新
        if (SPUtil.getBoolean(context, "ifUpdateOrderList", false)) {
            SPUtil.putBoolean(context, "ifUpdateOrderList", false);
            refresh();
        }
    }

    @Override
    protected void initNetAndData() {
        requestbean.pageNum = pageNum;
        requestbean.numPerPage = "" + PAGE_COUNT;
        // The fragment must be created with arguments that hold "url"; that URL is used as given,
        // with no base prefix.
        request.post(ORDER_LIST, getArguments().getString("url"), requestbean);
    }

    @Override
    protected void onSuccess(Result result) {
        // Both tags end the pull animation and show the content state.
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        mPtr.refreshComplete();
        switch (result.tag) {
            case ORDER_LIST:
                if (isRefresh) {
                    // Cleared before parsing, so a failed page-1 parse still leaves the list
                    // empty.
                    list.clear();
                }
                int count = parseList(result.result);
                // A count of -1 leaves pageNum and the load-more flag unchanged. Otherwise
                // setLoading gets true only for a full page: 10 orders give true, 7 give false.
                if (count >= 0) {
                    pageNum++;
                    mListView.setLoading(count >= PAGE_COUNT);
                }
                // The adapter is created on the first list reply and only notified after that.
                if (mAdapter == null) {
                    mAdapter = new OrderListAdapter(handler, context, list);
                    mListView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case ORDER_ACTION:
                BaseBean bean = Json_U.fromJson(result.result, BaseBean.class);
                if (bean.status == 1) {
                    // A successful action reloads from page 1, so the changed order shows its new
                    // state.
                    refresh();
                } else {
                    ToastUtils.showToast(bean.msg);
                }
                break;
        }
    }

    /**
     * 把订单拆成列表行，返回这一页的订单数，失败返回 -1。
     */
    protected int parseList(String json) {
        OrderListBean bean = Json_U.fromJson(json, OrderListBean.class);
        if (bean.status != 1 || bean.data == null) {
            ToastUtils.showToast(bean.msg);
            return -1;
        }
        // Each order adds 2 + n rows: an order with 2 goods adds a header, 2 goods rows and a
        // footer.
        for (OrderListBean.DataEntity order : bean.data) {
            OrderListTopBean top = new OrderListTopBean();
            top.storeId = order.mallStore.id;
            top.name = order.mallStore.projectName;
            top.storeType = order.mallStore.type;
            top.orderStatus = order.orderStatus;
            top.projectUrl = order.projectUrl;
            list.add(top);
            for (OrderListBean.OrderGoodsEntity goods : order.orderGoodsList) {
                OrderListGoodsBean goodsBean = new OrderListGoodsBean();
                goodsBean.picUrl = goods.mallGoodsSpec.examplePic;
                goodsBean.name = goods.mallGoods.name;
                StringBuilder spec = new StringBuilder();
                for (OrderListBean.MallGoodsSpecNamesEntity name : goods.mallGoodsSpec.mallGoodsSpecNames) {
                    // Each pair ends in ";", including the last; for example, size M and colour
                    // red give "size:M;colour:red;".
                    spec.append(name.name).append(":").append(name.value).append(";");
                }
                goodsBean.specName = spec.toString();
                goodsBean.platformPrice = goods.price;
                goodsBean.quantity = goods.goodsNum;
                goodsBean.orderId = order.id;
                goodsBean.marketPrice = goods.mallGoodsSpec.marketPrice;
                goodsBean.showSeven = goods.mallGoods.showSeven;
                list.add(goodsBean);
            }
            OrderListBottomBean bottom = new OrderListBottomBean();
            bottom.totalCount = order.numTotal;
            bottom.logisticsFee = order.logisticsAmount;
            bottom.orderStatus = order.orderStatus;
            bottom.totalPrice = order.orderAmount;
            bottom.orderId = order.id;
            bottom.isFicti = order.isFicti;
            bottom.name = order.purchaser;
            bottom.phone = order.phone;
            bottom.province = order.province;
            bottom.city = order.city;
            bottom.area = order.district;
            bottom.address = order.address;
            list.add(bottom);
        }
        // Returns the number of orders, not rows, so the comparison with PAGE_COUNT counts orders.
        return bean.data.size();
    }

    private void toPay(String orderId, String totalPrice) {
        // This global flag is cleared before the pay screen opens.
        ConstantValues.IS_BUY_SHOP_BOOLEAN = false;
        // The inner classes need an outer instance. Only the total price and one order id are
        // filled in, which is the shape PayActivity receives as "paydata".
        CreateOrderResultBean.DataEntity data = new CreateOrderResultBean().new DataEntity();
        data.totalPrice = totalPrice;
        CreateOrderResultBean.MallOrdersEntity order = new CreateOrderResultBean().new MallOrdersEntity();
        order.id = orderId;
        data.mallOrders = new ArrayList<>();
        data.mallOrders.add(order);
        startActivity(new Intent(context, PayActivity.class).putExtra("paydata", data));
    }

    private void orderAction(String url, String orderId) {
        RequestBean bean = new RequestBean();
        bean.orderId = orderId;
        // Action paths are relative and get BASE_URL prefixed here, unlike the list URL.
        request.post(ORDER_ACTION, UrlUtils.BASE_URL + url, bean);
    }

    @Override
    protected void onError() {
        // The error state replaces the list, even when the failure was on a load-more page or an
        // action.
        mPtr.refreshComplete();
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
    }
}
