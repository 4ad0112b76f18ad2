/*
 * Sets a new login password. Both fields must match after trimming, and the value is posted inside
 * the inherited requestBean. A status 1 reply closes the screen and any other status shows the
 * server message; a network failure only restores the view and shows a toast.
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
import com.selnevik.nvrenbang.utils.SPUtil;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.utils.UrlUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;

/**
 * 修改登录密码（当前密码已在账户设置中验证）
 */
public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_new_pwd;
    private EditText et_confirm_pwd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        ((TextView) findViewById(R.id.tv_title_center)).setText("修改密码");
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.bt_confirm).setOnClickListener(this);
        et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
        et_confirm_pwd = (EditText) findViewById(R.id.et_confirm_pwd);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_confirm:
                String password = et_new_pwd.getText().toString().trim();
                // The checks run in order, so an empty new password is reported before any
                // mismatch.
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showCusToast("请输入新密码");
                } else if (!password.equals(et_confirm_pwd.getText().toString().trim())) {
                    ToastUtils.showCusToast("两次输入的密码不一致");
                } else {
                    // requestBean comes from the base class; only password is set here, and its
                    // other fields keep whatever they already hold.
                    requestBean.password = password;
                    stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                    // onSuccess does not check the "pwd" tag because this is the only request this
                    // screen sends.
                    request.post("pwd", UrlUtils.BASE_URL + UrlUtils.UPDATA_PWD, requestBean);
                }
                break;
        }
    }

    @Override
    public void onSuccess(Result result) {
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        BaseBean bean = Json_U.fromJson(result.result, BaseBean.class);
        if (bean.status == 1) {
            ToastUtils.showToast("修改成功");
            finish();
        } else {
            ToastUtils.showToast(bean.msg);
        }
    }

    @Override
    public void onError() {
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        ToastUtils.showCusToast("网络错误，请重试");
    }
}
