/*
 * Posts the order request to the server; on an answer with status 1 it stores the returned order
 * number in the calling activity's Intent and starts the Allinpay payment with the order data as
 * JSON. Any other answer hides the progress view and shows a toast, and a failed request or error
 * only hides it.
 */
package com.selnevik.nvrenbang.utils.pay;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.allinpay.appayassistex.APPayAssistEx;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.bean.TongLianPayBean;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.view.BaseView;

/**
 * 通联支付：向服务器下单，订单号放进充值页的 Intent（"order_num"），再打开通联支付页（请求码 1356），
 * 结果回到充值页的 onActivityResult。
 */
public class TongLianPay extends BaseView {
    private Context context;
    private View progress;

    public TongLianPay(Context context) {
        this.context = context;
    }

    public void pay(Object requestBean, View progress, String url) {
        // Kept so the answer handlers can hide it later; null is allowed.
        this.progress = progress;
        request.post(url, url, requestBean);
    }

    @Override
    public void onSuccess(Result result) {
        TongLianPayBean bean = Json_U.fromJson(result.result, TongLianPayBean.class);
        if (bean != null && bean.status == 1 && bean.data != null) {
            // context must be an Activity, since the payment starts from it and the order number
            // goes into its Intent.
            Activity activity = (Activity) context;
            activity.getIntent().putExtra("order_num", bean.data.orderNo);
            APPayAssistEx.startPay(activity, Json_U.toJson(bean.data));
        } else {
            hideProgress();
            // bean.msg is the server's reason; a text that isn't valid JSON of this shape gives
            // the fixed failure message.
            ToastUtils.showToast(bean == null ? "支付失败！" : bean.msg);
        }
    }

    @Override
    public void onFailed() {
        hideProgress();
    }

    @Override
    public void onError() {
        hideProgress();
    }

    private void hideProgress() {
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }
}
