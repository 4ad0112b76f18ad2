/*
 * Shows a web page in a WebView and puts the page's own title in the header. A "url" extra is
 * loaded directly. Otherwise the address is picked by URL_TYPE from the cached
 * ConstantValues.sAllUrlBean. If that cache is empty, the address list is fetched from ALL_URL,
 * cached, and then used. Back steps through the WebView history before the screen closes.
 */
package com.selnevik.nvrenbang.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.AllUrlBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.ConstantValues;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.UrlUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;

/**
 * H5页面：extra "url"，或 "URL_TYPE"（3 关于我们，4 服务协议），地址取自 UrlUtils.ALL_URL。
 */
public class H5ShowActivity extends BaseActivity implements View.OnClickListener {
    protected WebView webView;
    private TextView tv_title;
    /**
     * The URL_TYPE extra, 0 when absent; only 3 selects the about-us page, every other value
     * selects the agreement.
     */
    private int urlType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5show);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_title).setVisibility(View.GONE);
        findViewById(R.id.iv_more).setVisibility(View.GONE);
        tv_title = (TextView) findViewById(R.id.tv_title_center);
        tv_title.setVisibility(View.VISIBLE);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The header follows each page's title as the page reports it.
                tv_title.setText(title);
            }
        });
        String url = getIntent().getStringExtra("url");
        urlType = getIntent().getIntExtra("URL_TYPE", 0);
        // An explicit url wins over URL_TYPE, and no request is made.
        if (url != null) {
            webView.loadUrl(url);
        } else if (ConstantValues.sAllUrlBean != null) {
            loadUrlOfType();
        } else {
            // Reload is wired only in this branch, where the page depends on the ALL_URL request.
            stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
                @Override
                public void onReloadClick() {
                    loadAllUrl();
                }
            });
            loadAllUrl();
        }
    }

    private void loadAllUrl() {
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        // The request carries no body; ALL_URL serves as both tag and URL.
        request.post(UrlUtils.ALL_URL, UrlUtils.ALL_URL, null);
    }

    private void loadUrlOfType() {
        AllUrlBean.DataBean data = ConstantValues.sAllUrlBean.data;
        // For example, type 3 loads aboutUsUrl, while 4 or a missing type loads agreementUrl.
        webView.loadUrl(urlType == 3 ? data.aboutUsUrl : data.agreementUrl);
    }

    @Override
    public void onSuccess(Result result) {
        AllUrlBean bean = Json_U.fromJson(result.result, AllUrlBean.class);
        // Each check guards a null step before data is read; any shortfall shows the error view,
        // whose reload repeats the fetch.
        if (bean != null && bean.status == 1 && bean.data != null) {
            stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
            // The reply is stored in a static field, so later opens of this screen take the cached
            // branch and skip the request.
            ConstantValues.sAllUrlBean = bean;
            loadUrlOfType();
        } else {
            stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
        }
    }

    @Override
    public void onError() {
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            // The header back button behaves exactly like the system back key.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Pages visited inside the WebView are unwound one at a time before the activity finishes.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
