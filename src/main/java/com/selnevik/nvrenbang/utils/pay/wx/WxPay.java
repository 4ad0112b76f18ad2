/*
 * Places a WeChat order through one of two server paths and passes the answer to a payment SDK:
 * pay expects the prepay fields for the WeChat SDK's PayReq, and payWft expects an XML parameter
 * set for the SwiftPass plugin. The tag each method posts with tells onSuccess which kind of
 * answer it is reading. Both paths save the order number in ConstantValues.ORDER_ID before payment
 * starts, and every answer first resets the progress view and PayActivity's confirming flag.
 */
package com.selnevik.nvrenbang.utils.pay.wx;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.selnevik.nvrenbang.activity.PayActivity;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.bean.WxPayResultBean;
import com.selnevik.nvrenbang.utils.ConstantValues;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.view.BaseView;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.switfpass.pay.utils.XmlUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 微信支付：向服务器下单，再把预支付单交给微信；结果回到 WXPayEntryActivity。
 */
public class WxPay extends BaseView {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Request tags that come back as Result.tag and tell the two answers apart in onSuccess.
     */
    private static final String WX_PAY = "wx_pay";
    private static final String WX_PAY_WFT = "wx_pay_wft";
    private Context context;
    private View progress;

    public WxPay(Context context) {
        this.context = context;
    }

    public void pay(Object requestBean, View progress, String url) {
        this.progress = progress;
        request.post(WX_PAY, url, requestBean);
    }

    /********* 威富通微信支付 *********/
    public void payWft(Object requestBean, View progress, String url) {
        this.progress = progress;
        request.post(WX_PAY_WFT, url, requestBean);
    }

    @Override
    public void onSuccess(Result result) {
        // On success the progress view becomes INVISIBLE and keeps its space, whereas failures use
        // GONE.
        hideProgress(View.INVISIBLE);
        switch (result.tag) {
            case WX_PAY:
                WxPayResultBean bean = Json_U.fromJson(result.result, WxPayResultBean.class);
                if (bean != null && bean.status == 1 && bean.data != null) {
                    // WXPayEntryActivity queries the order by this number.
                    ConstantValues.ORDER_ID = bean.data.out_trade_no;
                    // registerApp runs before sendReq so WeChat accepts the request under this app
                    // id.
                    IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
                    api.registerApp(APP_ID);
                    PayReq req = new PayReq();
                    // Each field is copied exactly as the server signed it, because sign covers
                    // these values and any change would stop them from matching.
                    req.appId = bean.data.appid;
                    req.partnerId = bean.data.partnerid;
                    req.prepayId = bean.data.prepayid;
                    req.nonceStr = bean.data.noncestr;
                    req.timeStamp = bean.data.timestamp;
                    req.sign = bean.data.sign;
                    api.sendReq(req);
                } else {
                    ToastUtils.showToast("支付失败");
                }
                break;
            case WX_PAY_WFT:
                try {
                    // The answer is JSON whose data field holds an XML string; XmlUtils turns that
                    // string into a map from which out_trade_no, token_id and mch_id are read.
                    HashMap<String, String> data = XmlUtils.parse(new JSONObject(result.result).getString("data"));
                    ConstantValues.ORDER_ID = data.get("out_trade_no");
                    RequestMsg msg = new RequestMsg();
                    msg.setTradeType(MainApplication.WX_APP_TYPE);
                    msg.setTokenId(data.get("token_id"));
                    msg.setMchId(data.get("mch_id"));
                    msg.setAppId(APP_ID);
                    // context must be an Activity for the plugin to start.
                    PayPlugin.unifiedAppPay((Activity) context, msg);
                } catch (JSONException e) {
                    // An answer without a data string is only logged; the progress view was
                    // already reset at the top.
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onFailed() {
        hideProgress(View.GONE);
    }

    @Override
    public void onError() {
        hideProgress(View.GONE);
    }

    private void hideProgress(int visibility) {
        if (progress != null) {
            progress.setVisibility(visibility);
        }
        // Clears the confirming flag on PayActivity's static instance whenever one is set.
        if (PayActivity.instance != null) {
            PayActivity.instance.setComfirming(false);
        }
    }
}
