/*
 * Stand-in for the WeChat SDK (billing is not rebuilt). There is no WeChat app here: a payment
 * request is answered at once, as WeChat would answer it, by starting the app's
 * wxapi.WXPayEntryActivity with the answer. The answer is "not paid" (errCode -1); only a test
 * sets payErrCode to 0 (paid) or -2 (cancelled).
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class WXAPIFactory {
    /** The answer to every payment request. */
    public static int payErrCode = -1;
    private static final String EXTRA_TYPE = "wx_standin_type";
    private static final String EXTRA_CODE = "wx_standin_errcode";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .putExtra(EXTRA_TYPE, req.getType()).putExtra(EXTRA_CODE, payErrCode);
                if (!(context instanceof Activity)) {
                    answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                    return false;
                }
                handler.onResp(new BaseResp(intent.getIntExtra(EXTRA_TYPE, 0), intent.getIntExtra(EXTRA_CODE, -1)));
                return true;
            }
        };
    }
}
