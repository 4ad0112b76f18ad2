/*
 * Checks an invite code with the server before the shop-opening flow goes on. The confirm button
 * sends the typed code. onSuccess reads the JSON status: on 1 it opens OpenShopDetailActivity and
 * closes itself, passing on the code and the id, MONEY and TYPE extras this screen was started
 * with. Any other status shows the server's msg. Malformed JSON or a network error shows a toast,
 * and the user stays on the form.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteCodeActivity extends BaseActivity implements View.OnClickListener {


    private EditText mEtCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_code);
        findViewById(R.id.iv_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_center)).setText("输入邀请码");
        findViewById(R.id.bt_confirm).setOnClickListener(this);

        mEtCode = (EditText) findViewById(R.id.et_invite_code);


    }

    @Override
    public void onSuccess(Result result) {
        // The loading state ends before parsing, so the form is usable again whatever the JSON
        // below turns out to be.
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        try {
            JSONObject jsonObject = new JSONObject(result.result);
            int status = jsonObject.getInt("status");
            if (status == 1) {
                // TYPE is passed on as an int and becomes 0 when the caller gave none. The string
                // extras are copied as they are, null when absent.
                startActivity(new Intent(InviteCodeActivity.this, OpenShopDetailActivity.class)
                        .putExtra("id", getIntent().getStringExtra("id"))
                        .putExtra("MONEY", getIntent().getStringExtra("MONEY"))
                        .putExtra("CODE", mEtCode.getText().toString())
                        .putExtra("TYPE", getIntent().getIntExtra("TYPE", 0))
                );
                finish();
            } else {
                String msg = jsonObject.getString("msg");
                ToastUtils.showCusToast(msg);
            }

        } catch (JSONException e) {
            // Also reached when status or msg is missing from the reply, because getInt and
            // getString throw on absent keys.
            ToastUtils.showCusToast("邀请码有误，请重试");
            e.printStackTrace();
        }

    }

    @Override
    public void onError() {
        // This uses the success state, not ERROR. The failure is reported only through the toast,
        // and the input form stays on screen for a retry.
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        ToastUtils.showCusToast("网络错误，请重试");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_confirm:
                String code = mEtCode.getText().toString();
                // An empty field is caught here with a toast and no request is sent. The text is
                // not trimmed, so input made only of spaces is still posted.
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showCusToast("请输入邀请码");
                    return;
                }
                RequestBean requestBean = new RequestBean();
                requestBean.code = code;
                request.post("https://api.service.example/zbds/portal/api/zbds/code/checkcode",
                        "https://api.service.example/zbds/portal/api/zbds/code/checkcode", requestBean);
                // Loading is shown after the post is issued. Both onSuccess and onError switch it
                // back.
                stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);

                break;
            default:
                break;
        }
    }
}
