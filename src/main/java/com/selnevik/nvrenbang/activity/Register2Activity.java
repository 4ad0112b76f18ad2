/*
 * Runs the sign-up screen: the user types a phone number, asks for an SMS code, then sends the
 * code and a password to create an account. onClick builds a RequestBean from the trimmed fields
 * and posts it through the inherited request object with a tag. onSuccess switches on result.tag
 * with the same strings, and onError handles a failed call. The timer field is shared between
 * these paths: each code request creates it, a server status of 1 starts it, and a refused
 * registration cancels it and resets the button through sendCodeAvilable.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.BaseBean;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.InputUtils;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.RegexUtils;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;

/**
 * The activity is its own listener, both for the clicks on the title-bar back icon, both buttons
 * and the login link, and for the password-visibility checkbox.
 */
public class Register2Activity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private EditText et_inputPhone;
    private EditText et_password;
    private EditText et_verifycode;
    private Button bt_getCode;
    /**
     * Null until the first tap on the get-code button, which creates a new timer each time. The
     * timer runs only after the server accepts the send-code request.
     */
    private CountDownTimer timer;
    private CheckBox cb_register_visble;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register2);
        initUI();
    }

    /**
     * The title bar is shared with other screens, so the search area is hidden and the centre
     * title shown here.
     */
    private void initUI() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title_center);
        tv_title.setText("注册");
        tv_title.setVisibility(View.VISIBLE);
        findViewById(R.id.search_layout).setVisibility(View.GONE);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_left);
        et_inputPhone = (EditText) findViewById(R.id.et_register_inputPhone);
        et_password = (EditText) findViewById(R.id.et_register_setPassword);
        et_verifycode = (EditText) findViewById(R.id.et_register_inputCode);
        bt_getCode = (Button) findViewById(R.id.bt_register_getCode);
        cb_register_visble = (CheckBox) findViewById(R.id.cb_register_password);
        Button bt_register = (Button) findViewById(R.id.bt_register_register);
        TextView tv_haveName = (TextView) findViewById(R.id.tv_register_haveName);
        iv_back.setOnClickListener(this);
        bt_getCode.setOnClickListener(this);
        cb_register_visble.setOnCheckedChangeListener(this);
        bt_register.setOnClickListener(this);
        tv_haveName.setOnClickListener(this);
    }

    @Override
    public void onSuccess(Result result) {
        // The case strings must match the tags passed to request.post in onClick.
        switch (result.tag) {
            case "user_register_sendcode":
                BaseBean sendCode = Json_U.fromJson(result.result, BaseBean.class);
                // The loading state is cleared before the status is read, so it ends whether or
                // not the code was sent.
                stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
                // Status 1 starts the countdown. The button stays unclickable until it finishes.
                // Any other status makes the button clickable again at once and shows the server's
                // message.
                if (sendCode.status == 1) {
                    timer.start();
                    ToastUtils.showCusToast("已发送验证码");
                } else {
                    bt_getCode.setClickable(true);
                    bt_getCode.setTextColor(getResources().getColor(R.color.white));
                    ToastUtils.showCusToast(sendCode.msg);
                }
                break;
            case "user_register":
                BaseBean register = Json_U.fromJson(result.result, BaseBean.class);
                stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
                if (register.status == 1) {
                    ToastUtils.showCusToast("注册成功");
                    InputUtils.hideSoftKeyboard(this);
                    // With CLEAR_TOP plus SINGLE_TOP, a LoginActivity already in the task is
                    // brought forward and activities above it, this one included, are removed. The
                    // existing login instance is reused rather than recreated.
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    ToastUtils.showCusToast(register.msg);
                    // The timer is null if the user registers without ever requesting a code.
                    // Otherwise the countdown is stopped and the button restored, so a new code
                    // can be requested straight away.
                    if (timer != null) {
                        timer.cancel();
                        sendCodeAvilable();
                    }
                    bt_getCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_send_code));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onError() {
        // Unlike a refused send-code answer, this only makes the button clickable again. It does
        // not touch the countdown or the label.
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
        bt_getCode.setClickable(true);
    }

    @Override
    public void onClick(View v) {
        // All three fields are read on every click, even for the back icon, where they go unused.
        RequestBean requestbean = new RequestBean();
        String phone = et_inputPhone.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        String verifyCode = et_verifycode.getText().toString().trim();
        switch (v.getId()) {
            case R.id.iv_left:
                InputUtils.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.bt_register_getCode:
                //点击后就不可点击
                bt_getCode.setClickable(false);
                // 3 * 60 * 1000 is 180000 ms with a tick every 1000 ms, so the label counts down
                // from about 179s to 0s. Integer division truncates, so 179400 ms shows as 179s.
                timer = new CountDownTimer(3 * 60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Only sendCodeAvilable, called from onFinish or after a refused registration,
                        // re-enables the button.
                        bt_getCode.setEnabled(false);
                        bt_getCode.setText("重新发送" + millisUntilFinished / 1000 + "s");
                        bt_getCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_send_code));
                    }

                    @Override
                    public void onFinish() {
                        sendCodeAvilable();
                    }
                };
                // An invalid number sends no request and makes the button clickable again. The
                // timer object is still replaced but never started.
                if (!RegexUtils.isPhoneNumber(phone)) {
                    ToastUtils.showCusToast("请输入正确的手机号码");
                    bt_getCode.setClickable(true);
                } else {
                    if (RegexUtils.isPhoneNumber(phone)) {
                        requestbean.phone = phone;
                        // The same tag string is matched in onSuccess to start the countdown.
                        request.post("user_register_sendcode",
                                "https://api.shop.example/zbds//portal/api/communication/smsverificode/registuser",
                                requestbean);
                        // The loading state stays until onSuccess sets SUCESS or onError sets
                        // ERROR.
                        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                    } else {
                        ToastUtils.showCusToast("请输入正确的手机号码");
                    }
                }
                break;
            case R.id.bt_register_register:
                // The code is checked before the password, so only one toast appears for the first
                // missing field. The phone text goes out as username as typed.
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showCusToast("请输入验证码");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.showCusToast("请输入密码");
                } else {

                    if (TextUtils.isEmpty(verifyCode)) {
                        ToastUtils.showCusToast("请输入验证码");
                    } else if (TextUtils.isEmpty(password)) {
                        ToastUtils.showCusToast("请输入密码");
                    } else {
                        requestbean.username = phone;
                        requestbean.noteCode = verifyCode;
                        requestbean.password = password;
                        request.post("user_register", "https://api.shop.example/zbds//portal/system/student/create",
                                requestbean);
                    }
                    // Set after the post call, in the branch that reaches it.
                    stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                }
                break;
            case R.id.tv_register_haveName:
                Intent intent = new Intent(this, LoginActivity.class);
                // Same flags as after a successful registration, so an existing login screen below
                // this one is reused.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
        }
    }

    //可以发送验证吗
    private void sendCodeAvilable() {
        // Undoes everything onTick set: enabled and clickable again, the original label and the
        // other background. Called from the countdown's onFinish and after a refused registration.
        bt_getCode.setEnabled(true);
        bt_getCode.setClickable(true);
        bt_getCode.setText("获取验证码");
        bt_getCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_login2));

    }

    /**
     * Only a variation flag is passed to setInputType. The transformation method set next decides
     * whether the characters are shown or masked.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            System.out.println("++++++++++++++++++++++++++++++++++");
            // 如果选中，显示密码

            et_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            et_password.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());

            // Moves the cursor to the end of the existing text after the input mode has been
            // switched.
            et_password.setSelection(et_password.getText().length());

        } else {
            System.out.println("-----------------------------------");
            // 否则隐藏密码
            et_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            et_password.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            et_password.setSelection(et_password.getText().length());
        }
    }
}
