/*
 * Lets the user edit their nickname. The current name arrives in the "name" extra, and confirm
 * posts the trimmed text together with the member id from the application singleton. On status 1
 * the sent name is returned with result code 1 and the screen closes; any other status keeps the
 * screen open with a failure toast.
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
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.bean.UserUpdataBean;
import com.selnevik.nvrenbang.global.MyApplication;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.utils.UrlUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;

/**
 * 修改昵称：保存后 setResult(1) 带回 name
 */
public class ChangeNameActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_name;
    /**
     * Last submitted trimmed name; it is set before the request so onSuccess returns exactly the
     * value that was sent.
     */
    private String name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        ((TextView) findViewById(R.id.tv_title_center)).setText("修改昵称");
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.bt_confirm).setOnClickListener(this);
        et_name = (EditText) findViewById(R.id.et_name);
        et_name.setText(getIntent().getStringExtra("name"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_confirm:
                name = et_name.getText().toString().trim();
                // Blank or whitespace-only input is rejected before any network call.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showCusToast("请输入昵称");
                    return;
                }
                // The loading state stays until onSuccess or onError switches it back.
                stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                request.post("name", UrlUtils.BASE_URL + UrlUtils.USER_UPDATA, new UserUpdataBean(name, MyApplication.getInstance().getMemId()));
                break;
        }
    }

    @Override
    public void onSuccess(Result result) {
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        BaseBean bean = Json_U.fromJson(result.result, BaseBean.class);
        if (bean.status == 1) {
            ToastUtils.showToast("修改成功");
            // Uses result code 1, not RESULT_OK; the caller must check for 1 to read the "name"
            // extra.
            setResult(1, new Intent().putExtra("name", name));
            finish();
        } else {
            ToastUtils.showToast("修改失败");
        }
    }

    @Override
    public void onError() {
        // On network failure the content view comes back and the typed name stays in place for a
        // retry.
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        ToastUtils.showCusToast("网络错误，请重试");
    }
}
