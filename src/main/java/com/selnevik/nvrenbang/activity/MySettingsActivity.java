/*
 * Shows and changes one switch, the user's system notification setting. initNet posts with tag
 * "get", and onSuccess sets the checkbox from data.sysNotifStatus, where "1" means on. Each later
 * toggle posts tag "set" with "1" or "0". Both kinds of reply arrive in onSuccess and are told
 * apart by tag.
 */
package com.selnevik.nvrenbang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.utils.UrlUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置：系统通知开关
 */
public class MySettingsActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private CheckBox cb_sys_notice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_settings);
        ((TextView) findViewById(R.id.tv_title_center)).setText("设置");
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cb_sys_notice = (CheckBox) findViewById(R.id.cb_sys_notice);
        stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                initNet();
            }
        });
        initNet();
    }

    private void initNet() {
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        request.post("get", UrlUtils.BASE_URL + UrlUtils.GETUSERSYSNOTICESETTING, null);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // requestBean is the shared field, so the last value stays on it between toggles. A
        // checked box sends "1" and an unchecked one sends "0".
        requestBean.sysNotifStatus = isChecked ? "1" : "0";
        request.post("set", UrlUtils.BASE_URL + UrlUtils.SETTINGUSERSYSNOTICE, requestBean);
    }

    @Override
    public void onSuccess(Result result) {
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        try {
            JSONObject json = new JSONObject(result.result);
            // A refused "get" switches to the error state so reload can retry it. A refused "set"
            // only shows the message and leaves the box as the user set it.
            if (json.getInt("status") != 1) {
                ToastUtils.showToast(json.getString("msg"));
                if ("get".equals(result.tag)) {
                    stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
                }
            } else if ("get".equals(result.tag)) {
                // The listener is detached while the box takes the server value, so setChecked
                // does not post that value straight back as a "set". This is also the only place
                // the listener is attached, so toggles made before the first successful load post
                // nothing.
                cb_sys_notice.setOnCheckedChangeListener(null);
                cb_sys_notice.setChecked("1".equals(json.getJSONObject("data").getString("sysNotifStatus")));
                cb_sys_notice.setOnCheckedChangeListener(this);
            } else {
                ToastUtils.showToast("设置成功");
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing key only prints a stack trace; the loading view was
            // already replaced by the success state above.
            e.printStackTrace();
        }
    }

    @Override
    public void onError() {
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
    }
}
