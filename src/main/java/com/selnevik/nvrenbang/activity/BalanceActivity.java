/*
 * Runs the order confirmation screen. It posts a preview request built from cart IDs or from one
 * spec and quantity, then flattens the returned stores' goods into one list for BalanceAdapter.
 * The user can change the address, coupons, quantities and a per-row checkbox before a
 * create-order request is posted. onCreate reads intent extras, initView builds the UI, and
 * initNetAndData posts ORDER_INFO; onSuccess then routes each response by tag to parseOrderInfo or
 * parseCreateOrder. The adapter reports back through the Handler with a list index that is stored
 * in position. orderInfoBean is shared state: address and coupon results write into it, and
 * initConfirm posts its data as the create-order body.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.adapter.BalanceAdapter;
import com.selnevik.nvrenbang.bean.AddressBean;
import com.selnevik.nvrenbang.bean.AllUrlBean;
import com.selnevik.nvrenbang.bean.BalanceGoodsBean;
import com.selnevik.nvrenbang.bean.CouponBean;
import com.selnevik.nvrenbang.bean.CreateOrderResultBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.ConstantValues;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.SPUtil;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BalanceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tags passed with each request.post and compared in onSuccess to route the response, so each
     * request kind needs its own distinct tag.
     */
    private static final String ORDER_INFO = "order_info";
    private static final String CREATE_ORDER = "create_order";
    private ListView listview;
    /**
     * Flat list of every goods row across all stores, rebuilt by parseOrderInfo. Each row carries
     * copies of its store's fields, so the adapter can draw per-store parts from a single row.
     */
    private List<BalanceGoodsBean.MallGoodsEntity> list = new ArrayList<BalanceGoodsBean.MallGoodsEntity>();
    private BalanceAdapter balanceAdapter;
    //收货地址（姓名，电话，地址）
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_address;
    //总共多少钱
    private TextView tv_allprice;
    //购物车Id
    private List<String> list_cartIdses = new ArrayList<String>();
    /**
     * Last parsed preview, null until the first ORDER_INFO success. Address and coupon handlers
     * dereference it without checks, so they assume a preview has loaded.
     */
    private BalanceGoodsBean orderInfoBean;
    //按钮
    private Button bt_confirm;
    /**
     * Stays null until an address comes back from AddressListActivity; it is sent with every
     * preview request.
     */
    private String addressId = null;
    //单独购买
    private String specId;
    /**
     * Quantity for the direct-purchase path. It comes from the "quantity" extra (default 1) and is
     * rewritten by handleAdd and handleReduce.
     */
    private int byeCount;
    /**
     * Read from the "fromCart" extra, which defaults to true when the extra is absent.
     */
    private boolean fromCart;
    /**
     * Coupons currently marked selected. It is cleared and refilled from server flags on each
     * parse, and appended to when coupons are chosen on the selection screen.
     */
    private List<CouponBean.CouponItemBean> mDefCoupons = new ArrayList<>();
    private ImageView mIvCheckBox;
    /**
     * List index carried by the latest adapter message. Each handler case sets it before calling
     * the method that reads it.
     */
    private int position = -1;
    /**
     * Receives BalanceAdapter messages. For SWEEP_MONEY_CHECKED, ADD and REDUCE, msg.obj must hold
     * an Integer index into list because it is cast to int. NONE_INVENTORY makes the confirm
     * button unclickable, and nothing in this class makes it clickable again.
     */
    private Handler hander = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case BalanceAdapter.NONE_INVENTORY:
                    bt_confirm.setClickable(false);
                    bt_confirm.setBackgroundResource(R.color.hint_color_title_line);
                    break;
                case BalanceAdapter.COUPON_SHOP://选择优惠劵
                    handleCoupon();
                    break;
                case BalanceAdapter.SWEEP_MONEY_CHECKED://学子币多选
                    position = (int) msg.obj;
                    handleSeepMoneyChecked();
                    break;
                case BalanceAdapter.ADD://增加商品数量
                    position = (int) msg.obj;
                    handleAdd();
                    break;
                case BalanceAdapter.REDUCE://减少
                    position = (int) msg.obj;
                    handleReduce();
                    break;
            }
        }

    };
    private DecimalFormat decimalFormat;
    /**
     * totalPrice is the server total after default coupons. originalPrice adds those coupons back,
     * so a server total of 100 with a default coupon of face value 10 gives originalPrice 110.
     */
    private double totalPrice = 0.00D;
    private double originalPrice = 0.00D;
    /**
     * Blocks duplicate create-order posts. It is set just before posting and cleared in both
     * onSuccess and onError.
     */
    private boolean isConfirming = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        decimalFormat = new DecimalFormat("0.00");

        // The extras must be read before initNetAndData, because the request fields come from
        // list_cartIdses or from specId and byeCount.
        fromCart = getIntent().getBooleanExtra("fromCart", true);
        if (fromCart) {
            initCartIds();
        } else {
            initIdAndQuantity();
        }
        // initView has to run before initNetAndData, because parsing the response writes into the
        // header views and the list view.
        initTitle();
        initView();
        initNetAndData();

    }

    /**
     * 单独购买/立即付款
     */
    private void initIdAndQuantity() {

        // With no "quantity" extra, the direct purchase defaults to one item.
        specId = getIntent().getStringExtra("specId");
        byeCount = getIntent().getIntExtra("quantity", 1);
    }
    private void initTitle() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_title).setVisibility(View.GONE);
        findViewById(R.id.iv_more).setVisibility(View.GONE);
        TextView tv_title = (TextView) findViewById(R.id.tv_title_center);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("确认订单");
    }
    /**
     * Shows the loading state and posts a preview. It is called again on reload, when the address
     * screen returns no address, and after each quantity change. The fields are written onto the
     * shared requestBean before posting.
     */
    private void initNetAndData() {

        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        if (fromCart) {
            // The cart path sends cartIds plus addressId. The direct path sends specId, goodsNum
            // and addressId instead.
            requestBean.cartIds = list_cartIdses;
            requestBean.addressId = addressId;
            request.post(ORDER_INFO, "https://api.shop-host.example/zbds//portal/api/mall/cart/predict", requestBean);
        } else {
            requestBean.specId = specId;
            requestBean.goodsNum = byeCount;
            requestBean.addressId = addressId;
            //立即付款
            request.post(ORDER_INFO, "https://api.shop-host.example/zbds//portal/api/mall/order/nowpay", requestBean);
        }


    }

    /**
     * 购物车Id
     */
    private void initCartIds() {
        // Reads the extra's length directly, so the cart path needs the "cartIds" extra to be
        // present. Each element is cast to String.
        CharSequence[] cartIdses = getIntent().getCharSequenceArrayExtra("cartIds");
        for (int i = 0; i < cartIdses.length; i++) {
            list_cartIdses.add((String) cartIdses[i]);
        }
    }

    private void initView() {
        // A reload simply repeats the same preview request with the current fields.
        stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                initNetAndData();
            }
        });
        tv_allprice = (TextView) findViewById(R.id.tv_allprice);
        bt_confirm = (Button) findViewById(R.id.confirm);
        bt_confirm.setOnClickListener(this);
        TextView agreement = (TextView) findViewById(R.id.tv_agreement);
        agreement.setOnClickListener(this);
        //TextView设置下划线
        agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //默认是选择的
        mIvCheckBox = (ImageView) findViewById(R.id.iv_checked);
        mIvCheckBox.setOnClickListener(this);
        // The tag stores the agreement state as a Boolean: onClick toggles it and the confirm
        // button reads it. It starts as checked.
        mIvCheckBox.setTag(true);

        initListView();
    }

    private void initListView() {
        View headView = View.inflate(this, R.layout.listview_item_head_balance, null);
        initHeader(headView);
        listview = (ListView) findViewById(R.id.listview);
        // The header takes list position 0 and is added before any adapter is set.
        listview.addHeaderView(headView);

    }

    /**
     * 设计地址的点击和获取
     *
     * @param headView
     */
    private void initHeader(View headView) {
        // Tapping the header opens the address list with request code 100, which onActivityResult
        // handles.
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BalanceActivity.this, AddressListActivity.class);
                intent.putExtra("isFromShop", true);
                startActivityForResult(intent, 100);
            }
        });
        tv_name = (TextView) headView.findViewById(R.id.tv_name);
        tv_phone = (TextView) headView.findViewById(R.id.tv_phone);
        tv_address = (TextView) headView.findViewById(R.id.tv_address);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled result is ignored, whichever screen it came from.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 100 && data != null) {
            // If an address came back, the header is filled in and a new MallAddressEntity is
            // placed into the preview without a new request. Without one, the preview is reloaded.
            Serializable address = data.getSerializableExtra("address");
            if (null != address) {
                AddressBean addressBean = (AddressBean) address;
                addressId = addressBean.id;

                tv_name.setText(addressBean.name);
                tv_phone.setText(addressBean.phone);
                tv_address.setText("收货地址:  " + addressBean.address);

                //这里地址由于使用构造订单请求需要的是mallAddressId
                BalanceGoodsBean.MallAddressEntity mallAddressEntity = new BalanceGoodsBean().new MallAddressEntity();
                // Only id is filled in; initConfirm checks this id before it allows submission.
                mallAddressEntity.id = addressBean.id;
                orderInfoBean.data.mallAddress = mallAddressEntity;

            } else {
                initNetAndData();
            }

        } else if (requestCode == 200) {
            // Handles the result of handleCoupon. select_json is a JSON list of indices into
            // orderInfoBean.data.list, in the order that list was sent. Each chosen coupon gets
            // its id added, defaultcheck set to 1, a place in mDefCoupons and its faceValue
            // summed.
            int couponMoney = 0;//优惠劵
            List<CouponBean.CouponItemBean> coupons = orderInfoBean.data.list;
            if (data != null) {
                String select_json = data.getStringExtra("select_json");
                System.out.println("select_json:" + select_json);
                List<Integer> positions = Json_U.changeGsonToList(select_json, Integer.class);
                //重置之前选中的优惠劵
                resetSelectCoupon();
                // An empty selection leaves no coupon ids, so the order will be created without
                // coupons.
                if (positions.size() > 0) {
                    for (int i = 0; i < positions.size(); i++) {
                        int couponPosition = positions.get(i);
                        CouponBean.CouponItemBean couponItemBean = coupons.get(couponPosition);
                        String id = couponItemBean.id;
                        orderInfoBean.data.myCouponIds.add(id);
                        couponItemBean.mallCouponsDo.defaultcheck = 1;
                        mDefCoupons.add(couponItemBean);
                        couponMoney += couponItemBean.mallCouponsDo.faceValue;
                    }
                } else {
                    orderInfoBean.data.myCouponIds.clear();
                }
            } else {
                resetSelectCoupon();
            }
            //更新最后一个商品的优惠劵总额
            if (this.list != null && list.size() > 0) {
                // The coupon total is written only onto the last row of list.
                list.get(list.size() - 1).coupon_money_total = "" + couponMoney;
            }
            //更新价格
            totalPrice = originalPrice - couponMoney;
            tv_allprice.setText("￥" + decimalFormat.format(totalPrice));
            //更新列表
            updateAdapter();

        }
    }

    /**
     * 重置默认选择的优惠劵
     */
    private void resetSelectCoupon() {
        // Sets defaultcheck back to 0 on each coupon in mDefCoupons and empties the id list that
        // is submitted with the order.
        for (int i = 0; i < mDefCoupons.size(); i++) {
            CouponBean.CouponItemBean couponItemBean = mDefCoupons.get(i);
            couponItemBean.mallCouponsDo.defaultcheck = 0;
        }
        orderInfoBean.data.myCouponIds.clear();
    }

    @Override
    public void onSuccess(Result result) {
        // Routes by tag. After either case it clears isConfirming and shows the success state.
        switch (result.tag) {
            case ORDER_INFO:
                parseOrderInfo(result.result);
                break;
            case CREATE_ORDER:
                parseCreateOrder(result.result);
                break;
        }
        isConfirming = false;
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
    }

    /**
     * 创建订单完成
     *
     * @param result
     */
    private void parseCreateOrder(String result) {
        // Status 1 sets the cart-refresh flag, opens PayActivity with the pay data and closes this
        // screen. Status 5 shows a toast and closes the screen. Any other status shows a toast and
        // stays; a null parse does nothing.
        CreateOrderResultBean createOrderResultBean = Json_U.fromJson(result, CreateOrderResultBean.class);
        if (createOrderResultBean != null) {
            //正常
            if (createOrderResultBean.status == 1) {
                SPUtil.putBoolean(this, "ifRefreshCart", true);
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("paydata", createOrderResultBean.data);
                startActivity(intent);
                finish();
            } else if (createOrderResultBean.status == 5) {//库存不足
                ToastUtils.showToast("库存不足");
                finish();

            } else {
                ToastUtils.showToast("订单生成失败");
            }
        }
    }

    /**
     * 解析数据
     *
     * @param result
     */
    private void parseOrderInfo(String result) {
        // Cleared first because the default coupon selection is rebuilt from the server's
        // defaultcheck flags. A status other than 1 shows a toast and closes the screen.
        mDefCoupons.clear();
        orderInfoBean = Json_U.fromJson(result, BalanceGoodsBean.class);

        if (orderInfoBean != null) {
            //正常
            if (orderInfoBean.status == 1) {

                if (orderInfoBean.data != null) {
                    list.clear();
                    // A fresh id list on each parse, so coupon ids from an earlier preview are
                    // never carried over.
                    orderInfoBean.data.myCouponIds = new ArrayList<String>();
                    // The label shows the raw server string unformatted. totalPrice is only
                    // replaced when the string is non-null; otherwise it keeps its previous value.
                    tv_allprice.setText("￥" + orderInfoBean.data.totalPrice);
                    if (orderInfoBean.data.totalPrice != null) {
                        totalPrice = Double.parseDouble(orderInfoBean.data.totalPrice);
                    }
                    //初始化地址
                    initOrderData(orderInfoBean.data.mallAddress);
                    List<BalanceGoodsBean.MallStroresEntity> mallStores = orderInfoBean.data.mallStores;
                    if (mallStores != null && mallStores.size() > 0) {
                        int couponMoney = 0;//优惠劵
                        List<CouponBean.CouponItemBean> couponItemBeans = orderInfoBean.data.list;
                        //有优惠劵
                        if (couponItemBeans != null) {
                            for (int i = 0; i < couponItemBeans.size(); i++) {
                                CouponBean.CouponItemBean couponItemBean = couponItemBeans.get(i);
                                if (couponItemBean.mallCouponsDo.defaultcheck == 1) {
                                    couponMoney += couponItemBean.mallCouponsDo.faceValue;
                                    mDefCoupons.add(couponItemBean);
                                    orderInfoBean.data.myCouponIds.add(couponItemBean.id);
                                }
                            }
                        }

                        //原始总价
                        originalPrice = totalPrice + couponMoney;

                        // Flattens stores into rows. For a store with three goods, j=0 gets
                        // isFirst, j=2 gets isLast, and a one-item store gets both. storePosition
                        // keeps the store index so initConfirm can write back into the right
                        // store.
                        for (int i = 0; i < mallStores.size(); i++) {
                            BalanceGoodsBean.MallStroresEntity mallStroresEntity = mallStores.get(i);
                            List<BalanceGoodsBean.MallGoodsEntity> mallGoodsList = mallStroresEntity.mallGoodsList;
                            for (int j = 0; j < mallGoodsList.size(); j++) {
                                BalanceGoodsBean.MallGoodsEntity mallGoodsEntity = mallGoodsList.get(j);

                                if (j == 0) {
                                    //第一个
                                    mallGoodsEntity.isFirst = true;

                                } else {
                                    mallGoodsEntity.isFirst = false;
                                }
                                if (j == mallGoodsList.size() - 1) {
                                    //最后一个
                                    mallGoodsEntity.isLast = true;
                                } else {
                                    mallGoodsEntity.isLast = false;
                                }
                                mallGoodsEntity.storeId = mallStroresEntity.id;
                                // getCouponMoeny sums the mDefCoupons just rebuilt, so every row
                                // gets the same total.
                                mallGoodsEntity.coupon_money_total = "" + getCouponMoeny();
                                mallGoodsEntity.storeName = mallStroresEntity.name;
                                mallGoodsEntity.storeType = mallStroresEntity.type;
                                mallGoodsEntity.totalPrice = mallStroresEntity.totalPrice;
                                mallGoodsEntity.storePosition = i;
                                mallGoodsEntity.coupon_uniitown_money_isClick = true;
                                // Null values are replaced by "0" on the store itself before being
                                // copied to the row.
                                if (mallStroresEntity.totalSweetMoney == null) {
                                    mallStroresEntity.totalSweetMoney = "0";
                                }
                                if (mallStroresEntity.useSweetMoney == null) {
                                    mallStroresEntity.useSweetMoney = "0";
                                }
                                mallGoodsEntity.totalSweetMoney = mallStroresEntity.totalSweetMoney;
                                mallGoodsEntity.useSweetMoney = mallStroresEntity.useSweetMoney;
                                mallGoodsEntity.logisticsAmount = mallStroresEntity.logisticsAmount;
                                mallGoodsEntity.delTime = mallStroresEntity.delTime;
                                list.add(mallGoodsEntity);
                            }
                        }

                        // The adapter is only created or refreshed when there is at least one
                        // store.
                        updateAdapter();
                    }

                }

            } else {
                //订单错误,或者订单不存在
                ToastUtils.showToast("订单错误,请稍后再试");
                finish();
            }

        }
    }

    /**
     * The adapter is created once with the handler and this list, and later calls just notify it.
     * Because list is cleared and refilled in place, notifying is enough to show new rows.
     */
    private void updateAdapter() {
        if (balanceAdapter == null) {
            balanceAdapter = new BalanceAdapter(hander, this, list, fromCart);
            listview.setAdapter(balanceAdapter);
        } else {
            balanceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取优惠劵总值
     *
     * @return
     */
    private int getCouponMoeny() {
        // Sums faceValue over the selected coupons; an empty selection gives 0.
        int money = 0;
        for (CouponBean.CouponItemBean mDefCoupon : mDefCoupons) {
            money += mDefCoupon.mallCouponsDo.faceValue;
        }
        return money;
    }


    /**
     * 初始化订单内容
     *
     * @param mallAddresses
     */
    private void initOrderData(BalanceGoodsBean.MallAddressEntity mallAddresses) {
        // A null address leaves the header views as they were.
        if (mallAddresses != null) {

            tv_name.setText(mallAddresses.name);
            tv_phone.setText(mallAddresses.phone);
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("收货地址:  ");
            stringBuffer.append(mallAddresses.fullAddress);
            tv_address.setText(stringBuffer.toString());
        }
    }

    @Override
    public void onError() {
        //订单异常,请稍后再试
        ToastUtils.showToast("订单异常,请稍后再试");
        isConfirming = false;
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_checked://选中协议
                // Flips the stored Boolean: a tag of true becomes false and shows the unchecked
                // image, and the reverse.
                boolean checked = ((Boolean) v.getTag()).booleanValue();
                mIvCheckBox.setTag(!checked);
                if (checked) {
                    mIvCheckBox.setImageResource(R.drawable.ic_unchecked);
                } else {
                    mIvCheckBox.setImageResource(R.drawable.ic_checked);
                }
                break;
            case R.id.tv_agreement://协议查看
                // Uses the agreement URL from the static URL bean when it is loaded; otherwise it
                // passes URL_TYPE 4 instead.
                AllUrlBean allUrlBean = ConstantValues.sAllUrlBean;
                if (null != allUrlBean) {
                    startActivity(new Intent(this, H5ShowActivity.class).putExtra("url", allUrlBean.data.agreementUrl));
                } else {
                    startActivity(new Intent(this, H5ShowActivity.class).putExtra("URL_TYPE", 4));
                }

                break;
            case R.id.confirm://确认并处理
                boolean isChecked = ((Boolean) mIvCheckBox.getTag()).booleanValue();
                if (isChecked) {
                    // The static flag is cleared before confirming, and only when the agreement is
                    // checked.
                    ConstantValues.IS_BUY_SHOP_BOOLEAN = false;
                    initConfirm();
                } else {
                    ToastUtils.showCusToast("请勾选服务协议");
                }
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }

    private void handleCoupon() {
        // Sends the coupon list as JSON together with availableNum; the selection comes back under
        // request code 200.
        int availableNum = orderInfoBean.data.availableNum;
        String json = Json_U.toJson(orderInfoBean.data.list);
        startActivityForResult(new Intent(this, SelectCouponActivity.class).putExtra("coupons", json).putExtra("availableNum", availableNum), 200);
    }

    /**
     * 减少商品数量
     */
    private void handleReduce() {
        // Lowers the row's cart quantity by one, with a floor of 1 and a ceiling of the inventory.
        // For example, 3 becomes 2, and 1 stays 1. This only happens when platformPrice is
        // non-null. The preview is then reloaded, and goodsNum carries byeCount only on the direct
        // path.
        BalanceGoodsBean.MallGoodsEntity mallGoodsEntity = list.get(position);

        String quantity = mallGoodsEntity.mallGoodsSpec.mallCart.quantity;
        String logisticsAmount = mallGoodsEntity.logisticsAmount;
        double logisticsMoney = 0;
        if (logisticsAmount != null) {
            logisticsMoney = Double.parseDouble(logisticsAmount);
        }
        double productPrice = 0.00D;

        if (mallGoodsEntity.mallGoodsSpec.platformPrice != null) {
            productPrice = Double.parseDouble(mallGoodsEntity.mallGoodsSpec.platformPrice);

            String inventory = mallGoodsEntity.mallGoodsSpec.inventory;
            int count = Integer.parseInt(quantity);//购买数量
            int totalCount = Integer.parseInt(inventory);//总数
            count--;
            if (count <= 1) {
                //至少一件
                count = 1;
            }
            if (count > totalCount) {
                ToastUtils.showToast("超出最大库存,最大库存为" + inventory);
                count = totalCount;
                mallGoodsEntity.mallGoodsSpec.mallCart.quantity = inventory;
            } else {
                mallGoodsEntity.mallGoodsSpec.mallCart.quantity = count + "";
            }
            byeCount = count;
            initNetAndData();
        }
    }

    /**
     * Raises the quantity by one, capped at the inventory. For example, quantity 5 with inventory
     * 5 gives 6, which is over the cap, so a toast is shown and the quantity stays "5".
     */
    private void handleAdd() {
        BalanceGoodsBean.MallGoodsEntity mallGoodsEntity = list.get(position);

        String quantity = mallGoodsEntity.mallGoodsSpec.mallCart.quantity;
        String logisticsAmount = mallGoodsEntity.logisticsAmount;
        double logisticsMoney = 0;
        if (logisticsAmount != null) {
            logisticsMoney = Double.parseDouble(logisticsAmount);
        }
        double productPrice = 0.00D;

        if (mallGoodsEntity.mallGoodsSpec.platformPrice != null) {
            productPrice = Double.parseDouble(mallGoodsEntity.mallGoodsSpec.platformPrice);

            String inventory = mallGoodsEntity.mallGoodsSpec.inventory;
            int count = Integer.parseInt(quantity);//购买数量
            int totalCount = Integer.parseInt(inventory);//总数
            count++;
            if (count > totalCount) {
                ToastUtils.showToast("超出最大库存,最大库存为" + inventory);
                count = totalCount;
                mallGoodsEntity.mallGoodsSpec.mallCart.quantity = inventory;
            } else {
                mallGoodsEntity.mallGoodsSpec.mallCart.quantity = count + "";
            }
            byeCount = count;
            initNetAndData();

        }


    }

    /**
     * Finds the row's CheckBox by the tag "cb_check_shop" plus position, so that view must carry
     * that tag and be present in the list view. A checked row unchecks all the others, which
     * leaves at most one row checked.
     */
    private void handleSeepMoneyChecked() {
        //确定学子币抵扣
        CheckBox checkBox = (CheckBox) listview.findViewWithTag("cb_check_shop" + position);
        boolean isChecked = checkBox.isChecked();
        list.get(position).sweetIsChecked = isChecked;
        if (isChecked) {
            for (int i = 0; i < list.size(); i++) {

                if (i != position) {
                    list.get(i).sweetIsChecked = false;
                }
            }
        }
        //2
        updateTotalPrice();
        //3更新
        updateAdapter();


    }

    /**
     * 更新总价
     */
    private void updateTotalPrice() {
        // Only the label changes; totalPrice itself is left as it is. Each checked row subtracts
        // useSweetMoney/10, and each row subtracts its non-null coupon_shop_money and
        // coupon_uniitown_money. For example, 100 with a checked row using 50 and
        // coupon_shop_money "3" shows "￥92.00".
        double shouldTotalPrice = totalPrice;

        for (int i = 0; i < list.size(); i++) {

            BalanceGoodsBean.MallGoodsEntity mallGoodsEntity = list.get(i);
            boolean sweetIsChecked = mallGoodsEntity.sweetIsChecked;
            String coupon_shop_money = mallGoodsEntity.coupon_shop_money;
            String coupon_uniitown_money = mallGoodsEntity.coupon_uniitown_money;
            //判断是否勾选学子币
            //总价要减去优惠价格和优惠劵
            if (sweetIsChecked) {
                //使用学子币结算
                double useMoney = 0;
                String useSweetMoney = mallGoodsEntity.useSweetMoney;
                if (useSweetMoney != null) {
                    useMoney = Double.parseDouble(useSweetMoney);
                    shouldTotalPrice -= useMoney / 10;
                }
            }
            //总价优惠劵
            if (coupon_shop_money != null) {
                shouldTotalPrice -= Double.parseDouble(coupon_shop_money);
            }
            //共有优惠劵
            if (coupon_uniitown_money != null) {
                shouldTotalPrice -= Double.parseDouble(coupon_uniitown_money);
            }
        }
        tv_allprice.setText("￥" + decimalFormat.format(shouldTotalPrice));
    }

    public void initConfirm() {
        // Stops early when a request is already in flight, when no preview is loaded, when the
        // order has expired, or when there is no address id.
        if (isConfirming) {
            return;
        }
        if (orderInfoBean == null || orderInfoBean.data == null) {
            return;
        }
        BalanceGoodsBean.DataEntity data = orderInfoBean.data;
        //构造请求
        Long currentTime = System.currentTimeMillis();
        // endTime must be a numeric millisecond string, because Long.parseLong throws on null or
        // non-digits.
        Long endTime = Long.parseLong(data.endTime);
        if (currentTime > endTime) {
            //订单已超时
            ToastUtils.showToast("订单已超时");
            return;
        }


        BalanceGoodsBean.MallAddressEntity mallAddress = data.mallAddress;
        if (mallAddress == null || mallAddress.id == null) {
            ToastUtils.showToast("没有可用的收货地址");
            return;
        }
        //是否选择学子币
        boolean sweetIsChecked;
        //是否有邮寄信息
        for (int i = 0; i < list.size(); i++) {
            BalanceGoodsBean.MallGoodsEntity mallGoodsEntity = list.get(i);
            sweetIsChecked = mallGoodsEntity.sweetIsChecked;
            //是否选择学子币
            if (sweetIsChecked) {
                orderInfoBean.data.mallStores.get(mallGoodsEntity.storePosition).isSweet = "1";
            }
            boolean isLast = mallGoodsEntity.isLast;
            if (isLast) {
                String orderPost = mallGoodsEntity.orderPost;
                if (!TextUtils.isEmpty(orderPost)) {
                    orderInfoBean.data.mallStores.get(mallGoodsEntity.storePosition).orderPost = orderPost;
                }
            }
        }
        // The flag is set only after every check has passed, so an early return leaves confirming
        // possible again.
        isConfirming = true;
        request.post(CREATE_ORDER, "https://api.shop-host.example/zbds//portal/api/mall/order/create", data);
    }


}
