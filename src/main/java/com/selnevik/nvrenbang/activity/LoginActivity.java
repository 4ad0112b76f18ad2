/*
 * Signs a user in with a phone number and a password. onClick checks the trimmed fields, remembers
 * the phone number and posts with the tag "login". For status 1, onSuccess stores the login flag,
 * the phone number and the member id through SPUtil, hides the keyboard and closes the screen. It
 * first starts MainActivity when the caller set TO_MAIN. Other screens read the IS_LOGIN flag
 * written here before sending requests that need a session. The checkbox switches the password
 * field between hidden and plain text.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.selnevik.nvrenbang.bean.LoginBackBean;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.InputUtils;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.SPUtil;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;

/**
 * 登陆页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {

    /**
     * The result code given to setResult after a successful login; its value is 0.
     */
    public static final int LOGIN = 0;


    private EditText login_password;
    private EditText login_user;
    private CheckBox cb_visblePassword;
    /**
     * The phone number as submitted. It is copied at click time, so the stored user_id matches the
     * request even if the field is edited while the request runs.
     */
    private String mUserName;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);
        initUI();
    }

    // 初始化控件及监听
    private void initUI() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title_center);
        findViewById(R.id.search_layout).setVisibility(View.GONE);
        tv_title.setText("登录");
        tv_title.setVisibility(View.VISIBLE);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_left);
        login_password = (EditText) findViewById(R.id.et_login_password);
        login_user = (EditText) findViewById(R.id.et_login_user);
        TextView tv_forgot = (TextView) findViewById(R.id.tv_login_forgot);
        Button btn_login = (Button) findViewById(R.id.bt_login_login);
        TextView tv_register = (TextView) findViewById(R.id.tv_login_register);
        cb_visblePassword = (CheckBox) findViewById(R.id.cb_password_visble);

        iv_back.setOnClickListener(this);
        tv_forgot.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        cb_visblePassword.setOnCheckedChangeListener(this);
    }






    @Override
    public void onSuccess(Result result) {
        switch (result.tag) {
            // Matches the tag passed as the first argument of request.post in onClick.
            case "login":
                LoginBackBean loginBean = Json_U.fromJson(result.result, LoginBackBean.class);
                if (loginBean.status == 1) {
                    stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
                    Intent data = new Intent();

                    // The Intent carries no extras, so callers learn only the result code.
                    setResult(LOGIN, data);
                    // These keys are how the rest of the app sees the session; for example,
                    // IssueDetailActivity reads IS_LOGIN before its coupon check.
                    SPUtil.putBoolean(LoginActivity.this, "IS_LOGIN", true);
                    SPUtil.putString(LoginActivity.this, "user_id", mUserName);

                    // mem_id comes from the server reply, while user_id comes from the form.
                    SPUtil.putString(LoginActivity.this,"mem_id",loginBean.data.id);


                    InputUtils.hideSoftKeyboard(this);


                    // TO_MAIN defaults to false. Without it the screen just closes back to
                    // whatever opened it.
                    if (getIntent().getBooleanExtra("TO_MAIN", false)){
                        startActivity(new Intent(LoginActivity.this,MainActivity.class));
                    }


                    finish();
                } else {
                    stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
                    // Every status other than 1 gets the same wrong-credentials message; the
                    // server's own text is not shown.
                    ToastUtils.showCusToast("用户名或密码错误");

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
        // Setting the success state leaves LOADING, so the user can retry from the same form.
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        ToastUtils.showCusToast("登录异常，请重新登录");

    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_login_forgot:// 忘记密码
                startActivity(new Intent(LoginActivity.this,ForgotPassword2Activity.class));
                break;
            case R.id.bt_login_login:// 登录
                // Both values are trimmed, so surrounding spaces are not sent, and input made only
                // of spaces counts as empty.
                String user = login_user.getText().toString().trim();
                String password = login_password.getText().toString().trim();


                if (TextUtils.isEmpty(user)) {
                    ToastUtils.showCusToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showCusToast("请输入密码");
                    return;
                }
                RequestBean requestBean = new RequestBean();
                requestBean.username = user;
                requestBean.password = password;
                stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                // Stored only after both checks pass, just before the request is posted.
                mUserName = user;
                request.post("login", "https://api.service.example/zbds//portal/system/student/login", requestBean);

                break;
            case R.id.tv_login_register:// 注册
                startActivity(new Intent(LoginActivity.this, Register2Activity.class));
                break;
            case R.id.iv_left:// 关闭
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Input type and transformation method are changed together, because whether the password
        // is visible depends on both.
        if (isChecked) {
            //如果选中，显示密码
            login_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Puts the cursor back at the end of the text after the input type changes.
            login_password.setSelection(login_password.getText().length());

        } else {
            //否则隐藏密码
            login_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // Same cursor handling as the visible branch, so toggling either way leaves the caret
            // after the last character.
            login_password.setSelection(login_password.getText().length());
        }
    }
}
