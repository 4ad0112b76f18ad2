/*
 * Shows an article page. The id extra is posted to the findone endpoint. A successful reply gives
 * an h5Url, which is loaded into the WebView, and share data, which is kept in mData. When the
 * page finishes loading, its title replaces the header text and the loading state ends. Scripts in
 * the page can call the JSHook methods under the name android, either to open a goods detail
 * screen or to ask for a coupon check. The coupon check depends on the IS_LOGIN flag that
 * LoginActivity stores. Both server replies arrive in onSuccess and are told apart by result.tag.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.BaseBean;
import com.selnevik.nvrenbang.bean.HotIssueDetailBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.SPUtil;
import com.selnevik.nvrenbang.utils.ShareDialogUtils;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;

public class IssueDetailActivity extends BaseActivity implements View.OnClickListener {


    private WebView mWebView;
    private TextView mTvTitle;
    private String mId;
    /**
     * Null until the findone reply succeeds. Until then the share button does nothing.
     */
    private HotIssueDetailBean.DataBean mData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopshow);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.iv_share).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_share).setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title_center);

        mTvTitle.setText("热点详情");
        mWebView = (WebView) findViewById(R.id.webview);
        // Registered before any page is loaded. An added interface only shows up in pages loaded
        // after it, so the object is in place when onSuccess calls loadUrl.
        mWebView.addJavascriptInterface(new JSHook(), "android");
        initWebView();
        mId = getIntent().getStringExtra("id");
        if (mId != null) {
            initNet();
        } else {
            ToastUtils.showCusToast("Error");
        }

    }

    private void initNet() {
        // LOADING is cleared only in onPageFinished once the page itself has loaded, or by the
        // error state for a failed status. The JSON reply alone does not clear it.
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);

        requestBean.id = mId;
        request.post("https://api.service.example/zbds/portal/api/system/sysarticle/findone",
                "https://api.service.example/zbds/portal/api/system/sysarticle/findone", requestBean);
    }

    private void initWebView() {
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true, with no other handling, means links tapped inside the page are
                // not followed. Only the URL given to loadUrl is shown.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The header shows the HTML document's title, replacing the fixed text set in
                // onCreate.
                mTvTitle.setText(mWebView.getTitle());

                stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);

            }

        });
        mWebView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = mWebView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // setMediaPlaybackRequiresUserGesture exists only from API 17, so older devices skip it.
        // With false, media in the page may play without a tap.
        if (Build.VERSION.SDK_INT >= 17) {
            mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
    }

    @Override
    public void onSuccess(Result result) {

        switch (result.tag) {
            case "https://api.service.example/zbds/portal/api/system/sysarticle/findone":
                HotIssueDetailBean responseIssueDetailBean = Json_U.fromJson(result.result, HotIssueDetailBean.class);
                // Only status 1 is used. Any other value shows the error state and leaves mData
                // null, which keeps sharing disabled.
                if (responseIssueDetailBean.status == 1) {
                    mData = responseIssueDetailBean.data;
                    mWebView.loadUrl(mData.h5Url);
                } else {
                    stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
                }


                break;
            case "https://api.service.example/zbds/portal/system/studentcoupons/details/checkme":
                BaseBean baseBean = Json_U.fromJson(result.result, BaseBean.class);
                // Only success is reported, using the server's message. Other statuses give the
                // user no feedback.
                if (baseBean.status == 1) {
                    ToastUtils.showCusToast(baseBean.msg);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_share:
                if (mData != null) {
                    ShareDialogUtils.init(IssueDetailActivity.this, mData.shareLogo, mData.title, mData.shareContent, mData.shareUrl);
                    ShareDialogUtils.show();
                }

                break;
            default:
                break;
        }
    }

    private class JSHook {
        /**
         * Page script calls this with a goods id, which becomes the id extra of GoodDetailActivity
         * unchanged. JavascriptInterface methods run on a WebView background thread, not the main
         * thread.
         */
        @JavascriptInterface
        public void provider(String id) {
            startActivity(new Intent(IssueDetailActivity.this, GoodDetailActivity.class)
                    .putExtra("id", id));
        }

        @JavascriptInterface
        public void checkCoupon() {
            // A logged-out user is sent to LoginActivity instead. The check is not repeated after
            // login; the page script has to call it again.
            boolean isLogin = SPUtil.getBoolean(IssueDetailActivity.this, "IS_LOGIN", false);
            if (isLogin) {
                request.post("https://api.service.example/zbds/portal/system/studentcoupons/details/checkme",
                        "https://api.service.example/zbds/portal/system/studentcoupons/details/checkme", null);
            } else {
                startActivity(new Intent(IssueDetailActivity.this, LoginActivity.class));
            }
        }
    }
}
