/*
 * Resets a password in two steps: the user asks for an SMS code for a phone number, then submits
 * the phone, the code and a new password. Both requests go through the inherited request object
 * with distinct tags, "forgot_sendcode" and "forgot_replace", and onSuccess branches on that tag.
 * A three-minute CountDownTimer starts only after the server confirms the send. While it runs, the
 * send button is disabled and shows the remaining seconds. onDestroy cancels the timer.
 */
package com.selnevik.nvrenbang.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.BaseBean;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.RegexUtils;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.utils.UrlUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;

/**
 * 忘记密码: a code sent to the phone, then a new password.
 */
public class ForgotPassword2Activity extends BaseActivity implements View.OnClickListener {

    private EditText et_phone;
    private EditText et_code;
    private EditText et_password;
    private Button bt_getCode;
    /**
     * Built in onCreate and started only from the successful "forgot_sendcode" branch, so it must
     * exist before any reply or onDestroy arrives.
     */
    private CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password2);
        TextView tv_title = (TextView) findViewById(R.id.tv_title_center);
        tv_title.setText("找回密码");
        findViewById(R.id.search_layout).setVisibility(View.GONE);
        et_phone = (EditText) findViewById(R.id.et_forgot_phone);
        et_code = (EditText) findViewById(R.id.et_forgot_code);
        et_password = (EditText) findViewById(R.id.et_forgot_password);
        bt_getCode = (Button) findViewById(R.id.bt_forgot_getCode);
        bt_getCode.setOnClickListener(this);
        findViewById(R.id.bt_forgot_confirm).setOnClickListener(this);
        findViewById(R.id.iv_left).setOnClickListener(this);
        // The timer runs for 3 * 60 * 1000 = 180000 ms and ticks every 1000 ms, so the label
        // counts down from about 180s to 1s.
        timer = new CountDownTimer(3 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabling on every tick keeps the button locked for the whole countdown, so no
                // new code can be requested until onFinish re-enables it.
                bt_getCode.setEnabled(false);
                // Integer division drops the remainder, e.g. 179400 ms left shows "重新发送179s".
                bt_getCode.setText("重新发送" + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                bt_getCode.setEnabled(true);
                bt_getCode.setText("获取验证码");
            }
        };
    }

    @Override
    public void onClick(View v) {
        // The phone text and a fresh bean are prepared before the switch so both buttons can share
        // them; the back button simply ignores them.
        String phone = et_phone.getText().toString().trim();
        RequestBean bean = new RequestBean();
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_forgot_getCode:
                // An invalid number stops here with a toast, so no code request leaves the device.
                if (!RegexUtils.isPhoneNumber(phone)) {
                    ToastUtils.showCusToast("请输入正确的手机号码");
                    return;
                }
                bean.phone = phone;
                stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                // This tag must match the "forgot_sendcode" case in onSuccess.
                request.post("forgot_sendcode", UrlUtils.FIND_PASSWORD_SENDCODE2, bean);
                break;
            case R.id.bt_forgot_confirm:
                String code = et_code.getText().toString().trim();
                String password = et_password.getText().toString().trim();
                // The checks run in the order phone, code, password, and only the first failure is
                // shown; nothing is sent unless all three pass.
                if (!RegexUtils.isPhoneNumber(phone)) {
                    ToastUtils.showCusToast("请输入正确的手机号码");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtils.showCusToast("请输入验证码");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.showCusToast("请输入密码");
                } else {
                    bean.phone = phone;
                    bean.noteCode = code;
                    bean.password = password;
                    stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                    // This tag must match the "forgot_replace" case in onSuccess.
                    request.post("forgot_replace", UrlUtils.FIND_PASSWORD2, bean);
                }
                break;
        }
    }

    @Override
    public void onSuccess(Result result) {
        // Loading is cleared for both tags before parsing, so a rejected reply still leaves the
        // form usable.
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        BaseBean bean = Json_U.fromJson(result.result, BaseBean.class);
        switch (result.tag) {
            case "forgot_sendcode":
                if (bean.status == 1) {
                    // The countdown starts only when the server reports status 1, so a rejected
                    // send leaves the button enabled for another try.
                    timer.start();
                    ToastUtils.showCusToast("已发送验证码");
                } else {
                    ToastUtils.showCusToast(bean.msg);
                }
                break;
            case "forgot_replace":
                if (bean.status == 1) {
                    ToastUtils.showCusToast("密码修改成功");
                    // After a successful reset the screen closes; any other status keeps it open
                    // and shows msg.
                    finish();
                } else {
                    ToastUtils.showCusToast(bean.msg);
                }
                break;
        }
    }

    @Override
    public void onError() {
        // A network failure never starts the timer, so the code button stays available.
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        ToastUtils.showCusToast("网络错误，请重试");
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from touching the button of a destroyed activity.
        timer.cancel();
        super.onDestroy();
    }
}
