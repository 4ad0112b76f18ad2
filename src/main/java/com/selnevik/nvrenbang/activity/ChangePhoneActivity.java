/*
 * Replaces the member's phone number through three chained requests. "code" sends a verification
 * code to the new number, "check" verifies the typed code, and a successful check fires "update"
 * to store the number against the member id. Each reply returns to onSuccess, which stops on any
 * status other than 1 and otherwise branches on the tag. The phone field keeps the number captured
 * at confirm time, so the update request and the returned result use it even if the text box
 * changes in the meantime.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.BaseBean;
import com.selnevik.nvrenbang.bean.ChangePhoneBean;
import com.selnevik.nvrenbang.bean.CheckCodeBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.bean.UpdataPhoneBean;
import com.selnevik.nvrenbang.global.MyApplication;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.RegexUtils;
import com.selnevik.nvrenbang.utils.SPUtil;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.utils.UrlUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;

/**
 * 更换手机号：向新手机号发送验证码，校验后更新会员手机号，setResult(3) 带回 phone
 */
public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_phone;
    private EditText et_code;
    /**
     * Number fixed when confirm is tapped; the "update" request reads it, it is saved under
     * "user_id", and it is returned to the caller.
     */
    private String phone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        ((TextView) findViewById(R.id.tv_title_center)).setText("更换手机号");
        ((TextView) findViewById(R.id.tv_phone)).setText("当前手机号：" + getIntent().getStringExtra("phone"));
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.bt_get_code).setOnClickListener(this);
        findViewById(R.id.bt_confirm).setOnClickListener(this);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, including back, so both request branches validate the same value.
        String newPhone = et_phone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                return;
            case R.id.bt_get_code:
                if (!RegexUtils.isPhoneNumber(newPhone)) {
                    ToastUtils.showCusToast("请输入正确的手机号码");
                    return;
                }
                request.post("code", UrlUtils.VERIFY_CODE2, new ChangePhoneBean(new ChangePhoneBean.StudentBean(newPhone), 1));
                break;
            case R.id.bt_confirm:
                String code = et_code.getText().toString().trim();
                if (!RegexUtils.isPhoneNumber(newPhone)) {
                    ToastUtils.showCusToast("请输入正确的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showCusToast("请输入验证码");
                    return;
                }
                // Captured only after both checks pass, so failed validation never changes the
                // stored number.
                phone = newPhone;
                request.post("check", UrlUtils.BASE_URL + UrlUtils.CHECK_CODE, new CheckCodeBean(new CheckCodeBean.StudentBean(phone), code));
                break;
        }
        // Back and every failed check return early, so loading shows only after a request has been
        // posted.
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
    }

    @Override
    public void onSuccess(Result result) {
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        BaseBean bean = Json_U.fromJson(result.result, BaseBean.class);
        // A status other than 1 stops the chain at whichever step failed and shows the server
        // message.
        if (bean.status != 1) {
            ToastUtils.showCusToast(bean.msg);
            return;
        }
        switch (result.tag) {
            case "code":
                ToastUtils.showCusToast("已发送验证码");
                break;
            case "check":
                // Loading is set again because the first line of this method cleared it, and the
                // update runs as a separate request.
                stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                request.post("update", UrlUtils.BASE_URL + UrlUtils.USER_UPDATA, new UpdataPhoneBean(MyApplication.getInstance().getMemId(), phone));
                break;
            case "update":
                ToastUtils.showCusToast("修改成功");
                // Overwrites the stored "user_id" preference with the new number.
                SPUtil.putString(this, "user_id", phone);
                // Result code 3 carries the new number under "phone".
                setResult(3, new Intent().putExtra("phone", phone));
                finish();
                break;
        }
    }

    @Override
    public void onError() {
        // Failure returns to the content view, so the user can retry whichever step failed.
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        ToastUtils.showCusToast("网络错误，请重试");
    }
}
