/*
 * Shows one points-mall item and lets the user either redeem it or enter a lottery for it.
 * onCreate sets up the views, the prize dialog and the WebView, then initNet posts the findbyid
 * request with the id extra. onSuccess routes each reply by comparing result.tag with the same URL
 * strings that were passed to request.post. The findbyid reply fills the image pager, name, price
 * and description page, and stores the item type in mType. onClick then uses mType to choose
 * between the exchangebyid and islucksec requests; both send the shared requestBean whose id
 * initNet set.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.adapter.PointMallGoodPageAdapter;
import com.selnevik.nvrenbang.bean.PointGoodDetailBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.ConstantValues;
import com.selnevik.nvrenbang.utils.GlideUtil;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;
import com.selnevik.nvrenbang.view.DialogCenter;
import com.selnevik.nvrenbang.widget.indicator.CirclePageIndicator;

import org.json.JSONException;
import org.json.JSONObject;

public class PointGoodDetailActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager mVp;
    private CirclePageIndicator mIndicator;
    private TextView mTvName;
    private TextView mTvPrice;
    private TextView mConvertButton;
    private WebView mWebView;
    private String htmlData = "";
    /**
     * Prize dialog. initDialog rebuilds it before each no-win result is shown, so styling applied
     * by an earlier win is dropped.
     */
    private DialogCenter mChoujiangDiallog;
    /**
     * Item type from the detail reply. It stays -1 until that reply arrives; 2 marks a lottery
     * item and any other value an ordinary exchange.
     */
    private int mType = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_good_detail);
        initTitle();

        mVp = (ViewPager) findViewById(R.id.top_vp);
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mConvertButton = (TextView) findViewById(R.id.tv_convert_now);

        mConvertButton.setOnClickListener(this);

        getIntent().getStringExtra("MONEY");

        // Retrying from the error view repeats the detail request, which also puts the screen back
        // into the loading state.
        stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                initNet();
            }
        });

        mWebView = (WebView) findViewById(R.id.webview_good);

        // The dialog and WebView are set up before the request goes out, because onSuccess uses
        // the dialog and loads the detail's h5Url into the configured WebView.
        initDialog();
        initWebView();
        initNet();
    }

    /**
     * Each call builds a new dialog from the default layout with only the cancel icon wired; a
     * winning result later restyles this same instance.
     */
    private void initDialog() {
        mChoujiangDiallog = new DialogCenter(this);
        mChoujiangDiallog.setContentView(R.layout.dialog_choujaing);
        mChoujiangDiallog.getContentView().findViewById(R.id.iv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChoujiangDiallog.dismiss();
            }
        });
    }


    private void initWebView() {
        // Loading the URL in the same view and returning true keeps link navigation inside this
        // WebView instead of handing it to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode zooms the page out so its full width fits the
        // screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 排版适应屏幕
    }

    private void initNet() {
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        // The id is written into the shared requestBean here, and both convert requests in onClick
        // reuse that bean, so they depend on this having run.
        requestBean.id = getIntent().getStringExtra("id");
        request.post("https://api.pointmall.example/zbds/portal/integral/api/integralgoods/findbyid",
                "https://api.pointmall.example/zbds/portal/integral/api/integralgoods/findbyid", requestBean);
    }

    private void initTitle() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_center)).setText("商品详情");
    }

    @Override
    public void onSuccess(Result result) {
        // Every reply switches the state view to success first, which also clears the loading
        // state set by onClick.
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);

        switch (result.tag) {
            case "https://api.pointmall.example/zbds/portal/integral/api/integralgoods/findbyid":
                PointGoodDetailBean pointGoodDetailBean = Json_U.fromJson(result.result, PointGoodDetailBean.class);
                PointGoodDetailBean.DataBean data = pointGoodDetailBean.data;
                if (data != null) {
                    mVp.setAdapter(new PointMallGoodPageAdapter(data.images));
                    mIndicator.setViewPager(mVp);

                    mTvName.setText(data.name);
                    mTvPrice.setText(data.price + " 积分");
                    mWebView.loadUrl(data.h5Url);
                    // Storing the type is what enables the convert button: until it is set,
                    // onClick ignores taps.
                    mType = data.type;
                    if (data.type == 2) {
                        mConvertButton.setText("立即抽奖");
                    }
                }
                // Status 3 is checked even when data is null. It overrides any label set above,
                // including the lottery label, and disables the button.
                if (pointGoodDetailBean.status == 3) {
                    mConvertButton.setText("积分不足");
                    mConvertButton.setEnabled(false);
                    mConvertButton.setBackgroundResource(R.color.textcolor6);
                }
                break;
            case "https://api.pointmall.example/zbds/portal/integral/api/integralgoods/exchangebyid":
                try {
                    JSONObject jsonObject = new JSONObject(result.result);
                    // Status 1 opens the balance screen with the same item id, and any other
                    // status shows the server's msg. Any parse failure, including a missing key,
                    // falls back to a generic toast.
                    int status = jsonObject.getInt("status");
                    switch (status) {
                        case 1:
                            startActivity(new Intent(PointGoodDetailActivity.this, BalancePointActivity.class).putExtra("id", getIntent().getStringExtra("id")));
                            break;
                        default:
                            ToastUtils.showCusToast(jsonObject.getString("msg"));
                            break;
                    }
                } catch (Exception e) {
                    ToastUtils.showCusToast("Error");
                    e.printStackTrace();
                }
                break;
            case "https://api.pointmall.example/zbds/portal/integral/api/integralorder/islucksec":
                try {
                    JSONObject jsonObject = new JSONObject(result.result);
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    // Status 4 means a win and 5 a miss; anything else is shown as the server
                    // message. A JSONException here is only printed, so the user sees no toast.
                    switch (status) {
                        case 4:
                            // Restyles the shared dialog with the prize image, the prize name, a
                            // red background and yellow title text. Tapping the background then
                            // opens the balance screen with the item id, the type and the prize's
                            // infoId as order id.
                            JSONObject prize = jsonObject.getJSONObject("data");
                            String orderId = prize.getString("infoId");
                            String name = prize.getString("name");
                            String imgUrl = prize.getString("imgUrl");
                            View bg = mChoujiangDiallog.getContentView().findViewById(R.id.layout_bg);
                            bg.setBackgroundResource(R.drawable.shape_red_solid);
                            ImageView emoji = (ImageView) mChoujiangDiallog.getContentView().findViewById(R.id.iv_emoji);
                            TextView title = (TextView) mChoujiangDiallog.getContentView().findViewById(R.id.tv_title);
                            TextView content = (TextView) mChoujiangDiallog.getContentView().findViewById(R.id.tv_content);
                            GlideUtil.getInstance().display(emoji, imgUrl);
                            content.setTextColor(0xFFFE4A35);
                            content.setText(name);
                            title.setText("恭喜您中奖了！");
                            title.setTextColor(0xFFF7FF00);
                            mChoujiangDiallog.show();
                            bg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(PointGoodDetailActivity.this, BalancePointActivity.class).putExtra("id", getIntent().getStringExtra("id")).putExtra("TYPE", mType).putExtra(ConstantValues.ORDER_ID, orderId));
                                    mChoujiangDiallog.dismiss();
                                }
                            });
                            break;
                        case 5:
                            // Rebuilding the dialog drops the layout colors, texts and background
                            // click that a previous win set on the old instance, so a miss shows
                            // the plain dialog.
                            initDialog();
                            mChoujiangDiallog.show();
                            break;
                        default:
                            ToastUtils.showCusToast(msg);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onError() {
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_convert_now:
                // Taps are ignored while mType is -1, that is, until the detail reply has arrived.
                if (mType != -1) {
                    if (mType == 2) {
                        //抽奖类型商品
                        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                        request.post("https://api.pointmall.example/zbds/portal/integral/api/integralorder/islucksec",
                                "https://api.pointmall.example/zbds/portal/integral/api/integralorder/islucksec", requestBean);
                    } else {
                        //非抽奖类型商品
                        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                        request.post("https://api.pointmall.example/zbds/portal/integral/api/integralgoods/exchangebyid",
                                "https://api.pointmall.example/zbds/portal/integral/api/integralgoods/exchangebyid", requestBean);
                    }
                }
                break;
        }
    }

    class JavaScriptInterface {
        public void getContentWidth(String value) {
            if (value != null) {
                int webviewContentWidth = Integer.parseInt(value);
                Log.d("aaaaa", "Result from javascript： " + webviewContentWidth);
                Toast.makeText(PointGoodDetailActivity.this, "ContentWidth of webpage is: " + webviewContentWidth + "px", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class HeightGetter {
        @JavascriptInterface
        public void run(final String height) {
            PointGoodDetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), height, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
