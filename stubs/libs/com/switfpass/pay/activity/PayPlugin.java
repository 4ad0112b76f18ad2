/*
 * Stand-in for the SwiftPass payment SDK (billing is not rebuilt). A WeChat payment is handed to
 * the WeChat stand-in, which answers "not paid" unless a test set it otherwise.
 */
package com.switfpass.pay.activity;

import android.app.Activity;

import com.switfpass.pay.MainApplication;
import com.switfpass.pay.bean.RequestMsg;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public final class PayPlugin {

    private PayPlugin() {
    }

    public static void unifiedAppPay(Activity activity, RequestMsg msg) {
        if (MainApplication.WX_APP_TYPE.equals(msg.getTradeType())) {
            PayReq req = new PayReq();
            req.appId = msg.getAppId();
            req.partnerId = msg.getMchId();
            req.prepayId = msg.getTokenId();
            WXAPIFactory.createWXAPI(activity, msg.getAppId()).sendReq(req);
        }
    }
}
