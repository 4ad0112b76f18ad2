/*
 * Shows the shopping cart as one flat list in which each store's CartListTitleBean header is
 * followed by its goods rows. Each goods row stores its header's index in shopPosition. The
 * adapter sends row actions to the Handler as messages carrying the row index; these change check
 * marks or edit mode locally, or post delete, quantity and spec requests, and every path ends in
 * update(), which redraws the rows and the footer. Replies come back to onSuccess by tag: the list
 * reply rebuilds mList, a delete reply reloads it, and a quantity reply commits the pending
 * change.
 */
package com.selnevik.nvrenbang.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.BalanceActivity;
import com.selnevik.nvrenbang.adapter.MallCartAdapter;
import com.selnevik.nvrenbang.bean.BaseBean;
import com.selnevik.nvrenbang.bean.CartListBean;
import com.selnevik.nvrenbang.bean.CartListTitleBean;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.AddCartUtils;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.SPUtil;
import com.selnevik.nvrenbang.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车: the lines grouped by store, each store a CartListTitleBean followed by its goods rows.
 */
public class MallCartFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request tags that onSuccess switches on; they must stay distinct.
     */
    private static final String CART_LIST = "cart_list";
    private static final String DELETE = "delete";
    private static final String QUANTITY = "quantity";

    /**
     * Set by the host through setExtra; the empty cart's go button forwards its click to it.
     */
    private View.OnClickListener mGoHome;
    /**
     * A mixed list of CartListTitleBean headers and MallGoodsEntity rows, shared by reference with
     * the adapter.
     */
    private List<Object> mList = new ArrayList<>();
    private MallCartAdapter mAdapter;
    private AddCartUtils addCartUtils;
    private View ll_empty;
    private CheckBox cb_all;
    private TextView tv_total;
    private TextView bt_settle;
    /**
     * The goods and quantity of the latest quantity request. They are set just before posting and
     * applied only when the reply has status 1, so the row keeps its old quantity until the server
     * accepts the change.
     */
    private CartListBean.MallGoodsEntity mPending;
    private int mPendingQuantity;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is a row index in mList; goods is that row when it is a MallGoodsEntity and
            // null when it is a header.
            final int position = (Integer) msg.obj;
            Object item = mList.get(position);
            CartListBean.MallGoodsEntity goods = item instanceof CartListBean.MallGoodsEntity ? (CartListBean.MallGoodsEntity) item : null;
            switch (msg.what) {
                case MallCartAdapter.SHOP_CHECKED:
                    // Checking a store header copies its state to every goods row whose
                    // shopPosition is that header's index.
                    for (CartListBean.MallGoodsEntity g : goodsOf(position)) {
                        g.isChecked = ((CartListTitleBean) item).isChecked;
                    }
                    break;
                case MallCartAdapter.GOODS_CHECKED:
                    boolean all = true;
                    // all starts true and is ANDed with each goods row's flag, so a store with one
                    // of two goods checked ends false and its header is unchecked.
                    for (CartListBean.MallGoodsEntity g : goodsOf(goods.shopPosition)) {
                        all &= g.isChecked;
                    }
                    ((CartListTitleBean) mList.get(goods.shopPosition)).isChecked = all;
                    break;
                case MallCartAdapter.GOODS_EDIT:
                // Edit and complete share one loop over the goods of the header at position:
                // editStatus becomes 1 for edit and 0 for complete.
                case MallCartAdapter.GOODS_COMPLETE:
                    for (CartListBean.MallGoodsEntity g : goodsOf(position)) {
                        g.editStatus = msg.what == MallCartAdapter.GOODS_EDIT ? 1 : 0;
                    }
                    break;
                case MallCartAdapter.GOODS_DELETE:
                    RequestBean bean = new RequestBean();
                    bean.ids = new ArrayList<>();
                    // The delete request takes a list of cart ids, here holding one; its reply
                    // reloads the whole cart instead of removing the row locally.
                    bean.ids.add(goods.mallCart.id);
                    request.post(DELETE, "https://api.shop.example/zbds//portal/api/mall/cart/deletemallcart", bean);
                    break;
                case MallCartAdapter.GOODS_REDUCE:
                    // Minus and plus derive the new quantity from the stored text; changeQuantity
                    // checks it against 1 and the inventory before any request.
                    changeQuantity(goods, Integer.parseInt(goods.mallCart.quantity) - 1);
                    break;
                case MallCartAdapter.GOODS_ADD:
                    changeQuantity(goods, Integer.parseInt(goods.mallCart.quantity) + 1);
                    break;
                case MallCartAdapter.GOODS_CHANG_QUANTITY:
                    changeQuantity(goods, msg.arg1);
                    break;
                case MallCartAdapter.UPDATE_GOODS_SPEC:
                    // The replacement entity from the spec change takes the old row's store index,
                    // edit state and check mark, and replaces the row at the same position.
                    final CartListBean.MallGoodsEntity old = goods;
                    addCartUtils.changeSpec(old.mallCart.id, old.mallGoodsSpec.id, old.mallGoodsSpec.examplePic,
                            new AddCartUtils.OnSpecChangedListener() {
                                @Override
                                public void onSpecChanged(CartListBean.MallGoodsEntity changed) {
                                    changed.shopPosition = old.shopPosition;
                                    changed.editStatus = old.editStatus;
                                    changed.isChecked = old.isChecked;
                                    mList.set(position, changed);
                                    update();
                                }
                            });
                    break;
                default:
                    break;
            }
            // Runs after every message, including a spec change, whose listener calls update()
            // again when the result arrives.
            update();
        }
    };

    @Override
    protected View getFragmentView() {
        return View.inflate(context, R.layout.fragment_mall_cart, null);
    }

    @Override
    protected void initView() {
        fragmentView.findViewById(R.id.iv_left).setVisibility(View.GONE);
        ((TextView) fragmentView.findViewById(R.id.tv_title_center)).setText("购物车");
        addCartUtils = new AddCartUtils(context);
        mAdapter = new MallCartAdapter(handler, context, mList);
        ((ListView) fragmentView.findViewById(R.id.lv_cart)).setAdapter(mAdapter);
        ll_empty = fragmentView.findViewById(R.id.ll_empty);
        cb_all = (CheckBox) fragmentView.findViewById(R.id.cb_all);
        tv_total = (TextView) fragmentView.findViewById(R.id.tv_total);
        bt_settle = (TextView) fragmentView.findViewById(R.id.bt_settle);
        cb_all.setOnClickListener(this);
        bt_settle.setOnClickListener(this);
        fragmentView.findViewById(R.id.bt_go).setOnClickListener(this);
    }

    @Override
    public void setExtra(Object object) {
        mGoHome = (View.OnClickListener) object;
    }

    @Override
    protected void initNetAndData() {
        load();
    }

    /**
     * The refresh flag is cleared before posting, so later resumes do not reload again until
     * something sets it anew.
     */
    private void load() {
        SPUtil.putBoolean(context, "ifRefreshCart", false);
        request.post(CART_LIST, "https://api.shop.example/zbds//portal/api/mall/cart/findmallcart", requestbean);
    }

    /** Lines added or ordered elsewhere set "ifRefreshCart". */
    @Override
    public void onResume() {
        super.onResume();
        refreshIfChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not call onResume, so the same flag check runs here when
        // the cart becomes visible.
        if (!hidden) {
            refreshIfChanged();
        }
    }

    private void refreshIfChanged() {
        if (SPUtil.getBoolean(context, "ifRefreshCart", false)) {
            load();
        }
    }

    /**
     * Scans the whole list for goods rows tied to the header at shopPosition and returns an empty
     * list when none match.
     */
    private List<CartListBean.MallGoodsEntity> goodsOf(int shopPosition) {
        List<CartListBean.MallGoodsEntity> goods = new ArrayList<>();
        for (Object o : mList) {
            if (o instanceof CartListBean.MallGoodsEntity && ((CartListBean.MallGoodsEntity) o).shopPosition == shopPosition) {
                goods.add((CartListBean.MallGoodsEntity) o);
            }
        }
        return goods;
    }

    private void changeQuantity(CartListBean.MallGoodsEntity goods, int quantity) {
        int inventory = Integer.parseInt(goods.mallGoodsSpec.inventory);
        // Example with inventory 5: a quantity of 0 or 6 only shows a toast, while 3 is posted and
        // applied once the reply succeeds.
        if (quantity < 1) {
            ToastUtils.showToast("商品数量不能小于1");
        } else if (quantity > inventory) {
            ToastUtils.showToast("超出最大库存,最大库存为" + inventory);
        } else {
            mPending = goods;
            mPendingQuantity = quantity;
            RequestBean bean = new RequestBean();
            bean.id = goods.mallCart.id;
            bean.quantity = String.valueOf(quantity);
            request.post(QUANTITY, "https://api.shop.example/zbds//portal/api/mall/cart/updatecartquantity", bean);
        }
    }

    /** Redraws the rows and the footer: select-all, total and the count to settle. */
    private void update() {
        mAdapter.notifyDataSetChanged();
        double total = 0;
        int count = 0;
        // Only checked goods count. The total adds platformPrice times quantity, so 12.50 x 2 +
        // 3.00 x 1 gives 28.00.
        boolean all = true;
        for (Object o : mList) {
            if (o instanceof CartListBean.MallGoodsEntity) {
                CartListBean.MallGoodsEntity g = (CartListBean.MallGoodsEntity) o;
                if (g.isChecked) {
                    count++;
                    total += Double.parseDouble(g.mallGoodsSpec.platformPrice) * Integer.parseInt(g.mallCart.quantity);
                }
                all &= g.isChecked;
            }
        }
        // Select-all appears checked only when every goods row is checked and at least one exists,
        // so an empty cart leaves it unchecked.
        cb_all.setChecked(all && count > 0);
        tv_total.setText("合计：￥" + new DecimalFormat("0.00").format(total));
        bt_settle.setText("结算(" + count + ")");
        ll_empty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onSuccess(Result result) {
        switch (result.tag) {
            case CART_LIST:
                CartListBean cartListBean = Json_U.fromJson(result.result, CartListBean.class);
                // Cleared before the status check, so a failed list reply leaves the cart shown as
                // empty.
                mList.clear();
                if (cartListBean.status == 1) {
                    for (CartListBean.DataEntity store : cartListBean.data) {
                        CartListTitleBean title = new CartListTitleBean();
                        title.title = store.name;
                        title.shopType = store.type;
                        title.id = store.id;
                        title.size = store.mallGoodsList.size();
                        title.editContent = "编辑";
                        // The header's index is read before it is added, so it equals the header's
                        // position in mList, which its goods rows use to find their store.
                        int shopPosition = mList.size();
                        mList.add(title);
                        for (CartListBean.MallGoodsEntity goods : store.mallGoodsList) {
                            goods.shopPosition = shopPosition;
                            mList.add(goods);
                        }
                    }
                }
                update();
                break;
            case DELETE:
                load();
                break;
            case QUANTITY:
                BaseBean bean = Json_U.fromJson(result.result, BaseBean.class);
                if (bean.status == 1) {
                    mPending.mallCart.quantity = String.valueOf(mPendingQuantity);
                } else {
                    ToastUtils.showToast(bean.msg);
                }
                update();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onError() {
        ToastUtils.showToast("网络错误，请重试");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_all:
                // Select-all sets headers and goods alike; every row that is not a header is cast
                // to a goods row.
                for (Object o : mList) {
                    if (o instanceof CartListTitleBean) {
                        ((CartListTitleBean) o).isChecked = cb_all.isChecked();
                    } else {
                        ((CartListBean.MallGoodsEntity) o).isChecked = cb_all.isChecked();
                    }
                }
                update();
                break;
            case R.id.bt_settle:
                // The checked rows' cart ids are passed to BalanceActivity as a CharSequence array
                // under "cartIds".
                List<CharSequence> cartIds = new ArrayList<>();
                for (Object o : mList) {
                    if (o instanceof CartListBean.MallGoodsEntity && ((CartListBean.MallGoodsEntity) o).isChecked) {
                        cartIds.add(((CartListBean.MallGoodsEntity) o).mallCart.id);
                    }
                }
                if (cartIds.isEmpty()) {
                    ToastUtils.showToast("请选择要结算的商品");
                } else {
                    startActivity(new Intent(context, BalanceActivity.class)
                            .putExtra("cartIds", cartIds.toArray(new CharSequence[0])));
                }
                break;
            case R.id.bt_go:
                if (mGoHome != null) {
                    mGoHome.onClick(v);
                }
                break;
            default:
                break;
        }
    }
}
