/*
 * Shows a payment page in a WebView. When the user leaves by the back key or the left icon, it
 * asks the server whether order "id" was paid instead of closing at once. queryOrder chooses the
 * recharge query or the Alipay query from IS_CHARGE_CONS. onSuccess then closes this page with
 * result 2 if paid, or RESULT_CANCELED if not. A recharge only toasts the outcome and, once paid,
 * also closes ChargeActivity.instance with result 2. An order opens PayResultActivity with payType
 * 1 and the paid amount, or with payType 3.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.PayResultBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.utils.UrlUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;

/**
 * 支付宝H5支付页：extras "url"、"id"（订单号）、"IS_CHARGE_CONS"（充值）。离开时向服务器查询是否已支付。
 */
public class PayH5ShowActivity extends BaseActivity implements View.OnClickListener {
    private boolean isCharge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5show);
        isCharge = getIntent().getBooleanExtra("IS_CHARGE_CONS", false);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_title).setVisibility(View.GONE);
        findViewById(R.id.iv_more).setVisibility(View.GONE);
        TextView tv_title = (TextView) findViewById(R.id.tv_title_center);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("支付");
        WebView webView = (WebView) findViewById(R.id.webview);
        // JavaScript is enabled for the payment page. The plain WebViewClient keeps links loading
        // inside this WebView rather than in an outside browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * 查询订单是否已支付
     */
    private void queryOrder() {
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        requestBean.id = getIntent().getStringExtra("id");
        request.post("query", isCharge ? UrlUtils.QUERY_ORDER_ALI_SWIPT : UrlUtils.QUERY_ALIPAY_RESULT, requestBean);
    }

    @Override
    public void onSuccess(Result result) {
        PayResultBean bean = Json_U.fromJson(result.result, PayResultBean.class);
        // A null bean, or any status other than 1, counts as unpaid.
        boolean paid = bean != null && bean.status == 1;
        if (isCharge) {
            // The recharge page is reached through its static instance and is closed only when
            // that instance is present.
            if (paid && ChargeActivity.instance != null) {
                ChargeActivity.instance.setResult(2);
                ChargeActivity.instance.finish();
            }
            ToastUtils.showToast(paid ? "支付成功！" : "支付失败！");
        } else if (paid) {
            // payMoney is null when the reply has no data.
            startActivity(new Intent(this, PayResultActivity.class).putExtra("payType", 1)
                    .putExtra("payMoney", bean.data == null ? null : bean.data.total_fee));
        } else {
            // 未支付：支付取消
            startActivity(new Intent(this, PayResultActivity.class).putExtra("payType", 3));
        }
        setResult(paid ? 2 : RESULT_CANCELED);
        finish();
    }

    @Override
    public void onError() {
        // A failed query leaves the page open in the success state, so leaving again repeats the
        // query.
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        ToastUtils.showToast("网络错误，请重试");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            queryOrder();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the page directly; only a query reply does.
        queryOrder();
    }
}
