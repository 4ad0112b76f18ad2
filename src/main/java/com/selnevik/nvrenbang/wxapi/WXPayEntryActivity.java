/*
 * Takes the WeChat payment results that the WeChat SDK hands back. On success it posts an
 * order-status query to one of three endpoints, picked by static flags in ConstantValues. The
 * server's reply then either opens a result screen or closes the waiting pay or charge screen.
 * onCreate and onNewIntent both pass the current intent to the IWXAPI, which calls onResp. onResp
 * posts the query through the inherited request object, using the URL as both address and tag, and
 * onSuccess switches on that tag.
 */
package com.selnevik.nvrenbang.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.BaseActivity;
import com.selnevik.nvrenbang.activity.ChargeActivity;
import com.selnevik.nvrenbang.activity.OpenShopPayResultActivity;
import com.selnevik.nvrenbang.activity.PayActivity;
import com.selnevik.nvrenbang.activity.PayResultActivity;
import com.selnevik.nvrenbang.bean.PayResultBean;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.ConstantValues;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.utils.pay.wx.WxPay;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * These match the errCode values the WeChat SDK reports: 0 for success, -1 for failure and -2
     * for a user cancel. Any other code skips the switch and only finishes.
     */
    private static final int SUCESS = 0;

    private static final int CANCLE = -2;

    private static final int FAILD = -1;

    /**
     * Each URL is also the request tag used as a case label in onSuccess, so the three strings
     * must remain distinct compile-time constants.
     */
    private static final String API_QUERYORDER_CHARGE = "https://api.shop.example/zbds/portal/api/zbds/rechargeorder/queryOrder";

    private static final String API_QUERYORDER_BUY_SHOP = "https://api.shop.example/zbds/portal/api/zbds/paymentorder/queryOrder";

    private static final String API_QUERYORDER = "https://api.shop.example/zbds//portal/api/wechatpay/orderquery";

    /**
     * Set in onCreate; onNewIntent reuses it without null checks.
     */
    private IWXAPI api;

    @Override
    public boolean getTitleEnable() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_reading_trans);
        api = WXAPIFactory.createWXAPI(this, WxPay.APP_ID);

        // handleIntent parses the response WeChat attached to the intent and calls onReq or onResp
        // on this activity.
        api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so that getIntent() returns the new intent and not the one
        // that first created the activity.
        setIntent(intent);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        System.out.println("baseResp   " + baseResp.errCode);
        // 5: WeChat pay response type
        if (baseResp.getType() == 5) {
            switch (baseResp.errCode) {
                case FAILD:// 支付失败
                    ToastUtils.showCusToast("支付失败");
                    finish();
                    break;
                case SUCESS:// 支付成功
                    RequestBean bean = new RequestBean();
                    // The query request carries only the order id, read from shared static state.
                    bean.id = ConstantValues.ORDER_ID;

                    // The charge flag is checked before the shop flag, and break leaves the switch
                    // early. For example, with IS_CHARGE false and IS_BUY_SHOP_BOOLEAN true, the
                    // shop endpoint is used. With both false, the general WeChat order query is
                    // used.
                    if (ConstantValues.IS_CHARGE) {
                        request.post(API_QUERYORDER_CHARGE, API_QUERYORDER_CHARGE, bean);
                        break;
                    }
                    if (ConstantValues.IS_BUY_SHOP_BOOLEAN) {
                        request.post(API_QUERYORDER_BUY_SHOP, API_QUERYORDER_BUY_SHOP, bean);
                        break;
                    }
                    request.post(API_QUERYORDER, API_QUERYORDER, bean);
                    break;
                case CANCLE:// 取消支付
                    ToastUtils.showCusToast("支付取消");
                    finish();
                    break;
            }
        }
        // This runs for every response, so on success the screen closes right after the query is
        // posted. The reply is handled in onSuccess, which can still start the result activity.
        finish();
    }

    @Override
    public void onSuccess(Result result) {

        // The tag is the endpoint URL given to request.post; replies with any other tag are
        // ignored.
        switch (result.tag) {
            // 订单查询（微信支付后的查询）
            case API_QUERYORDER:

                PayResultBean queryOrderResultBean = Json_U.fromJson(result.result, PayResultBean.class);
                if (queryOrderResultBean.status == 1) {
                    String payMoney = queryOrderResultBean.data.total_fee;
                    if (payMoney == null) {
                        payMoney = "0.00";
                    }
                    // total_fee is normalised to two decimals; for example, "12.5" becomes
                    // "12.50", and a null value is formatted as "0.00".
                    String invest_money = new DecimalFormat("0.00").format(Double.parseDouble(payMoney));
                    startActivity(new Intent(WXPayEntryActivity.this, PayResultActivity.class)
                            .putExtra("MONEY", invest_money).putExtra("payType", 2));

                } else {
                    ToastUtils.showToast("网络连接错误");
                    // When the status is not 1, the pay screen is closed through its static
                    // instance if one is still held.
                    if (PayActivity.instance != null) {
                        PayActivity.instance.finish();
                    }
                }
                break;
            // 充值
            case API_QUERYORDER_CHARGE:
                // The flag is cleared before parsing, so a later successful payment is not routed
                // to the charge query, even when this reply is malformed.
                ConstantValues.IS_CHARGE = false;
                try {
                    JSONObject jsonObject = new JSONObject(result.result);
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        if (ChargeActivity.instance != null) {
                            // ChargeActivity is given result code 2 before it closes; a status
                            // other than 1 leaves it open and shows nothing.
                            ChargeActivity.instance.setResult(2);
                            ChargeActivity.instance.finish();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showCusToast("网络错误，请重试");
                }
                break;
            case API_QUERYORDER_BUY_SHOP:
                PayResultBean vop = Json_U.fromJson(result.result, PayResultBean.class);
                if (vop.status == 1) {
                    PayResultBean.Data result2 = vop.data;
                    if (result2 != null) {
                        // shopId is passed to the result screen as "id". OPENSHOP_BUY_SUCCES is
                        // still set to true when data is null, though no result screen opens then.
                        startActivity(new Intent(this, OpenShopPayResultActivity.class).putExtra("id", result2.shopId));
                    }
                    if (PayActivity.instance != null) {
                        PayActivity.instance.finish();
                    }
                    ConstantValues.OPENSHOP_BUY_SUCCES = true;
                } else {
                    ToastUtils.showCusToast("支付失败");
                    finish();
                }
                break;
        }
    }

    @Override
    public void onFailed() {
        // A failed or errored query only shows a toast; none of the ConstantValues flags are
        // changed here.
        ToastUtils.showCusToast("网络错误，请重试");
    }

    @Override
    public void onError() {
        ToastUtils.showCusToast("网络错误，请重试");
    }
}
