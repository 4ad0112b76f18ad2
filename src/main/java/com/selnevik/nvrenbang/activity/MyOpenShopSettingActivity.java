/*
 * Loads the settings of one shop, whose id comes from the "id" extra, and lets the user edit and
 * save its name, link and introduction. initNet posts SHOP_SETTING_INDEX, and onSuccess fills the
 * code label and the three fields. The save button posts MY_OPEN_SHOP_SETTING_COMMIT with the
 * trimmed text. Each request passes its URL as the tag, so onSuccess tells the replies apart by
 * comparing result.tag with SHOP_SETTING_INDEX and treats any other tag as the save reply. Each
 * post first shows the loading state; a reply replaces it with the success state and a failure
 * with the error state.
 */
package com.selnevik.nvrenbang.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.BaseBean;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.bean.ShopSettingBean;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.utils.UrlUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;

/**
 * 店铺设置 of a bought shop ("id"): name, link and introduction, saved with the shop's code shown.
 */
public class MyOpenShopSettingActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtName, mEtUrl, mEtIntro;
    private TextView mTvCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_open_shop_setting);
        ((TextView) findViewById(R.id.tv_title_center)).setText("店铺设置");
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.bt_save).setOnClickListener(this);
        mTvCode = (TextView) findViewById(R.id.tv_code);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtUrl = (EditText) findViewById(R.id.et_url);
        mEtIntro = (EditText) findViewById(R.id.et_intro);
        // A reload from the error state repeats only the load, even when the failure came from a
        // save.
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
        // The load sends the id on the shared requestBean field. The save builds its own
        // RequestBean and sends the same id as projectId.
        requestBean.id = getIntent().getStringExtra("id");
        request.post(UrlUtils.SHOP_SETTING_INDEX, UrlUtils.SHOP_SETTING_INDEX, requestBean);
    }

    @Override
    public void onSuccess(Result result) {
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        if (UrlUtils.SHOP_SETTING_INDEX.equals(result.tag)) {
            ShopSettingBean bean = Json_U.fromJson(result.result, ShopSettingBean.class);
            // With a status other than 1 or with no data, the fields keep what they held and only
            // the server message is shown.
            if (bean.status == 1 && bean.data != null) {
                mTvCode.setText(bean.data.projectCode);
                mEtName.setText(bean.data.projectName);
                mEtUrl.setText(bean.data.projectUrl);
                mEtIntro.setText(bean.data.projectIntro);
            } else {
                ToastUtils.showCusToast(bean.msg);
            }
        } else {
            // Any tag other than the load is the save reply: its message is always shown, and
            // status 1 closes the page.
            BaseBean bean = Json_U.fromJson(result.result, BaseBean.class);
            ToastUtils.showCusToast(bean.msg);
            if (bean.status == 1) {
                finish();
            }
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
            case R.id.bt_save:
                // The name is trimmed, so blank input counts as empty and blocks the save. Link
                // and introduction may be empty.
                String name = mEtName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showCusToast("请输入店铺名称");
                    return;
                }
                RequestBean bean = new RequestBean();
                bean.projectId = getIntent().getStringExtra("id");
                bean.projectName = name;
                bean.projectUrl = mEtUrl.getText().toString().trim();
                bean.projectIntro = mEtIntro.getText().toString().trim();
                stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                request.post(UrlUtils.MY_OPEN_SHOP_SETTING_COMMIT, UrlUtils.MY_OPEN_SHOP_SETTING_COMMIT, bean);
                break;
        }
    }
}
