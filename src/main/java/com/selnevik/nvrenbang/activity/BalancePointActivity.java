/*
 * Confirms a points order. This is either an exchange of a points-priced product or, when the
 * "TYPE" extra is 2, submission of a delivery address for a prize win. initNet posts the product
 * id to confirmorder, whose reply fills the default address and the product card and records the
 * unit price; the minus and plus buttons then rescale the total from that price. Confirm posts
 * requestBean to createorder for type 1, with the chosen quantity, or otherwise to luckdraw with
 * the win id. A status-1 reply to either opens ConverteResultActivity, passing the returned data
 * string as id, and closes this screen. requestBean, request and stateView are inherited, and
 * onSuccess routes each reply by matching result.tag to the URL it was posted with.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.AddressBean;
import com.selnevik.nvrenbang.bean.AllUrlBean;
import com.selnevik.nvrenbang.bean.PointOrderInfoBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.ConstantValues;
import com.selnevik.nvrenbang.utils.GlideUtil;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换结算页
 */
public class BalancePointActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_name, tv_phone, tv_address, tv_good_name, tv_price;
    private TextView tv_total_price, tv_quantity;
    private ImageView iv_pic;
    /**
     * Set from the confirmorder reply; until then, tapping the goods card does nothing.
     */
    private String mGoodId;
    /**
     * Unit price in points, 0 until the reply arrives, so totals computed before then read 0.
     */
    private int mGoodsPrice;
    private ImageView mIvCheck;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_point);
        initTitle();
        View addView = findViewById(R.id.ll_add);
        // Opens the address picker with request code 100, which onActivityResult checks.
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BalancePointActivity.this, AddressListActivity.class);
                intent.putExtra("isFromShop", true);
                startActivityForResult(intent, 100);
            }
        });
        tv_name = (TextView) addView.findViewById(R.id.tv_name);
        tv_phone = (TextView) addView.findViewById(R.id.tv_phone);
        tv_address = (TextView) addView.findViewById(R.id.tv_address);
        tv_good_name = (TextView) findViewById(R.id.tv_good_name);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        tv_quantity = (TextView) findViewById(R.id.tv_quantity);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        findViewById(R.id.iv_minus).setOnClickListener(this);
        findViewById(R.id.iv_plus).setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(this);
        Button confirm = (Button) findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        findViewById(R.id.ll_goods_item).setOnClickListener(this);
        mIvCheck = (ImageView) findViewById(R.id.iv_checked);
        mIvCheck.setOnClickListener(this);
        // The Boolean tag is the consent flag and starts ticked; the toggle and confirm both cast
        // it back.
        mIvCheck.setTag(true);
        // Defaults to 1 when the extra is absent; only the value 2 hides the controls below.
        int type = getIntent().getIntExtra("TYPE", 1);   //1表示兑换商品，2表示中奖后提交默认地址
        if (type == 2) {   //中奖后
            // INVISIBLE rather than GONE keeps the hidden controls' space in the layout.
            tv_quantity.setVisibility(View.INVISIBLE);
            findViewById(R.id.iv_minus).setVisibility(View.INVISIBLE);
            findViewById(R.id.iv_plus).setVisibility(View.INVISIBLE);
            findViewById(R.id.layout_price).setVisibility(View.INVISIBLE);
            findViewById(R.id.layout_price2).setVisibility(View.INVISIBLE);
            confirm.setText("提交");
        }
        stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                // Retrying after an error reruns the confirmorder request.
                initNet();
            }
        });
        initNet();
    }

    private void initNet() {
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        // The goods id is re-read from the intent on every load, including reloads.
        requestBean.goodsId = getIntent().getStringExtra("id");
        request.post("https://api.shop.example/zbds/portal/integral/api/integralorder/confirmorder",
                "https://api.shop.example/zbds/portal/integral/api/integralorder/confirmorder", requestBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 100) {
            if (data != null) {
                Serializable serializableExtra = data.getSerializableExtra("address");
                if (serializableExtra != null) {
                    AddressBean bean = (AddressBean) serializableExtra;
                    tv_name.setText(bean.name);
                    tv_phone.setText(bean.phone);
                    tv_address.setText("收货地址:  " + bean.address);
                    // The picked address id is what either confirm post sends as addressId.
                    requestBean.addressId = bean.id;
                } else {
                    // An OK result with no address refetches the order, which reapplies the server
                    // default address if the reply has one.
                    initNet();
                }
            }
        }
    }

    private void initTitle() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_center)).setText("确认订单");
    }

    @Override
    public void onSuccess(Result result) {
        // Success state is set for every tag, before any parsing.
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        switch (result.tag) {
            case "https://api.shop.example/zbds/portal/integral/api/integralorder/confirmorder":    //Exchange
                PointOrderInfoBean pointOrderInfoBean = Json_U.fromJson(result.result, PointOrderInfoBean.class);
                if (pointOrderInfoBean.status == 1) {
                    PointOrderInfoBean.DataBean data = pointOrderInfoBean.data;
                    if (data != null) {
                        PointOrderInfoBean.DataBean.MallAddressBean mallAddress = data.mallAddress;
                        if (mallAddress != null) {
                            // A reload overwrites any address picked earlier with the server
                            // default, when one is returned.
                            requestBean.addressId = mallAddress.id;
                            tv_name.setText(mallAddress.name);
                            tv_phone.setText(mallAddress.phone);
                            tv_address.setText("收货地址:  " + mallAddress.fullAddress);
                        }
                        PointOrderInfoBean.DataBean.IntegralGoodsDoBean integralGoodsDo = data.integralGoodsDo;
                        if (integralGoodsDo != null) {
                            mGoodId = integralGoodsDo.id;
                            GlideUtil.getInstance().display(iv_pic, integralGoodsDo.imgUrl);
                            tv_good_name.setText(integralGoodsDo.name);
                            // Unit and total start equal; a price of 200 shows "200积分" in both
                            // fields until the quantity changes.
                            mGoodsPrice = integralGoodsDo.price;
                            tv_price.setText(mGoodsPrice + "积分");
                            tv_total_price.setText(mGoodsPrice + "积分");
                        }
                    }
                }
                break;
            // Winning and exchange replies share one handler: both carry a status and, on success,
            // an id string in data.
            case "https://api.shop.example/zbds/portal/integral/api/integralorder/luckdraw":   //Winning
            case "https://api.shop.example/zbds/portal/integral/api/integralorder/createorder":   //Exchange
                try {
                    JSONObject jsonObject = new JSONObject(result.result);
                    // A missing status field throws JSONException, which the catch turns into an
                    // "Error" toast.
                    switch (jsonObject.getInt("status")) {
                        case 1:
                            // finish() after starting the result screen removes this one from the
                            // back stack.
                            startActivity(new Intent(this, ConverteResultActivity.class).putExtra("id", jsonObject.getString("data")));
                            finish();
                            break;
                        default:
                            // On failure the server message is shown and the screen stays open,
                            // still in its success state.
                            String msg = jsonObject.getString("msg");
                            ToastUtils.showCusToast(msg);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showCusToast("Error");
                }
                break;
        }
    }

    /**
     * Load error
     */
    @Override
    public void onError() {
        // Switches to the error view, whose reload button reruns initNet; no toast is shown here.
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_checked:
                // Flips the consent flag and swaps the icon to match its new value.
                boolean isChecked = (boolean) mIvCheck.getTag();
                if (isChecked) {
                    mIvCheck.setImageResource(R.drawable.ic_unchecked);
                } else {
                    mIvCheck.setImageResource(R.drawable.ic_checked);
                }
                mIvCheck.setTag(!isChecked);
                break;
            case R.id.tv_agreement:
                AllUrlBean urlBean = ConstantValues.sAllUrlBean;
                if (urlBean != null) {
                    // The loaded global link is used when present; otherwise type code 4 is passed
                    // for H5ShowActivity to resolve.
                    startActivity(new Intent(this, H5ShowActivity.class).putExtra("url", urlBean.data.agreementUrl));
                } else {
                    startActivity(new Intent(this, H5ShowActivity.class).putExtra("URL_TYPE", 4));
                }
                break;
            case R.id.confirm: // 提交
                // TYPE is re-read from the intent, so its default of 1 also decides which endpoint
                // gets posted.
                int type = getIntent().getIntExtra("TYPE", 1);   // 1表示兑换商品，2表示中奖后提交默认地址
                if (type == 1) {
                    if ((boolean) mIvCheck.getTag()) {
                        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                        // The quantity comes straight from the visible text, which the plus and
                        // minus buttons keep numeric.
                        requestBean.goodsNum = Integer.parseInt(tv_quantity.getText().toString());
                        request.post("https://api.shop.example/zbds/portal/integral/api/integralorder/createorder",
                                "https://api.shop.example/zbds/portal/integral/api/integralorder/createorder", requestBean);
                    } else {
                        ToastUtils.showCusToast("请勾选并同意服务协议");
                    }
                } else {
                    if ((boolean) mIvCheck.getTag()) {
                        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                        // The win id comes from the intent extra keyed by ConstantValues.ORDER_ID.
                        requestBean.winId = getIntent().getStringExtra(ConstantValues.ORDER_ID);
                        request.post("https://api.shop.example/zbds/portal/integral/api/integralorder/luckdraw",
                                "https://api.shop.example/zbds/portal/integral/api/integralorder/luckdraw", requestBean);
                    } else {
                        ToastUtils.showCusToast("请勾选并同意服务协议");
                    }
                }
                break;
            case R.id.ll_goods_item:    // 跳转到商品页
                // Ignored until the confirmorder reply has supplied a goods id.
                if (mGoodId != null)
                    startActivity(new Intent(this, PointGoodDetailActivity.class).putExtra("id", mGoodId));
                break;
            case R.id.iv_minus: // 减号
                // Minus at quantity 1 leaves it at 1 but still rewrites both texts.
                caculateOrderPay(false);
                break;
            case R.id.iv_plus:  // 加号
                caculateOrderPay(true);
                break;
            case R.id.iv_left:
                // The back arrow closes the screen without placing an order.
                finish();
                break;
        }
    }

    /**
     * Calculate total price
     */
    private void caculateOrderPay(boolean isPlus) {
        // Quantity never drops below 1, and there is no upper bound. With price 200 and quantity 3
        // the total text becomes "600积分", with the suffix set on load.
        int quantity = Integer.parseInt(tv_quantity.getText().toString());
        // Plus has no ceiling; any limit is left to the server when the order is created.
        if (isPlus) {
            quantity++;
        } else {
            if (quantity > 1) {
                quantity--;
            }
        }
        // The text written back is what confirm later parses into goodsNum.
        tv_quantity.setText("" + quantity);
        // Recomputed from the stored unit price each time, not from the previous total text.
        tv_total_price.setText(mGoodsPrice * quantity + "积分");
    }
}
