/*
 * Collects free-text feedback and posts it to the feedback endpoint. The screen closes once the
 * server answers with status 1. onClick checks the trimmed text, switches the state view to
 * loading and sends the request. onSuccess or onError then return the state view to its content
 * state and show a toast.
 */
package com.selnevik.nvrenbang.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.BaseBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.utils.UrlUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The full endpoint address; it is passed to request.post as both the tag and the URL.
     */
    private static final String FEEDBACK = UrlUtils.BASE_URL + UrlUtils.FEEDBACK;
    private EditText mEtContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        findViewById(R.id.iv_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_center)).setText("意见反馈");
        mEtContent = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.bt_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_submit:
                // Trimming happens before the empty check, so whitespace-only input is rejected
                // and no request is sent.
                String content = mEtContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast("请输入反馈内容");
                    return;
                }
                stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                // The text travels in the inherited requestBean rather than a new bean.
                requestBean.content = content;
                request.post(FEEDBACK, FEEDBACK, requestBean);
                break;
        }
    }

    @Override
    public void onSuccess(Result result) {
        // Loading is cleared before parsing, so the form is usable again whether the server
        // accepts or rejects the text.
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        BaseBean bean = Json_U.fromJson(result.result, BaseBean.class);
        // Any status other than 1 keeps the screen open and shows the server's msg, so the user
        // can edit and resend.
        if (bean.status == 1) {
            ToastUtils.showToast("提交成功，感谢您的反馈");
            finish();
        } else {
            ToastUtils.showToast(bean.msg);
        }
    }

    @Override
    public void onError() {
        // A network failure returns to the content state instead of an error page, so the typed
        // text stays in place for a retry.
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        ToastUtils.showToast("网络错误，请重试");
    }
}
