/*
 * Collects an after-sales request for one order item. It loads the reason list for the given type,
 * shows each reason as a radio button tagged with its id, and posts the chosen reason, amount and
 * explanation. Both requests use their URL constant as the tag, and onSuccess branches on it. The
 * "type", "orderGoodsId" and "backMoney" extras are read from the launching intent each time they
 * are needed. A successful submit also closes ChooseHelpActivity through its static instance, so
 * both screens go away together.
 */
package com.selnevik.nvrenbang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.AskReturnRequestBean;
import com.selnevik.nvrenbang.bean.BaseBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.bean.ReturnReasonBean;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.utils.UrlUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;

import java.util.ArrayList;

/**
 * 申请售后：选择原因，填写金额和说明后提交。extras："type"（0 仅退款，1 退货退款，2 换货）、"orderGoodsId"、"backMoney"。
 */
public class ChooseHelpResonActivity extends BaseActivity implements View.OnClickListener {
    private RadioGroup rg_reason;
    private EditText et_money;
    private EditText et_explain;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_help_reson);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_title).setVisibility(View.GONE);
        findViewById(R.id.iv_more).setVisibility(View.GONE);
        TextView tv_title = (TextView) findViewById(R.id.tv_title_center);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("申请售后");
        rg_reason = (RadioGroup) findViewById(R.id.rg_reason);
        et_money = (EditText) findViewById(R.id.et_money);
        // The amount is prefilled from the extra but stays editable; the typed value is what gets
        // submitted.
        et_money.setText(getIntent().getStringExtra("backMoney"));
        et_explain = (EditText) findViewById(R.id.et_explain);
        findViewById(R.id.bt_commit).setOnClickListener(this);
        // Reload repeats only the reason request.
        stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                initNetAndData();
            }
        });
        initNetAndData();
    }

    private void initNetAndData() {
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        // The reasons offered depend on the service type passed in the extra.
        requestBean.type = getIntent().getStringExtra("type");
        request.post(UrlUtils.RETURN_REASON, UrlUtils.BASE_URL + UrlUtils.RETURN_REASON, requestBean);
    }

    @Override
    public void onSuccess(Result result) {
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        switch (result.tag) {
            case UrlUtils.RETURN_REASON:
                ReturnReasonBean reasons = Json_U.fromJson(result.result, ReturnReasonBean.class);
                // Cleared before adding, so a reload never duplicates buttons; on a failed status
                // the group stays empty.
                rg_reason.removeAllViews();
                if (reasons.status == 1 && reasons.data != null) {
                    for (ReturnReasonBean.DataEntity reason : reasons.data) {
                        // RadioGroup gives each added button a generated id, and
                        // getCheckedRadioButtonId later reports that id.
                        RadioButton button = new RadioButton(this);
                        button.setText(reason.content);
                        // The reason id rides on the button tag and is read back at submit time.
                        button.setTag(reason.id);
                        rg_reason.addView(button);
                    }
                }
                break;
            case UrlUtils.CONFRIM_RETURN_REQUEST:
                BaseBean bean = Json_U.fromJson(result.result, BaseBean.class);
                if (bean.status == 1) {
                    ToastUtils.showToast("申请成功");
                    // Also closes the service-choice screen underneath, so the user does not land
                    // back on it.
                    if (ChooseHelpActivity.instance != null) {
                        ChooseHelpActivity.instance.finish();
                    }
                    finish();
                } else {
                    ToastUtils.showToast(bean.msg);
                }
                break;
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
            case R.id.bt_commit:
                // With nothing checked the id is -1 and findViewById returns null, which blocks
                // the submit.
                View checked = rg_reason.findViewById(rg_reason.getCheckedRadioButtonId());
                if (checked == null) {
                    ToastUtils.showToast("请选择原因");
                    return;
                }
                AskReturnRequestBean bean = new AskReturnRequestBean();
                // MallAftersalesEntity is an inner class, so it is created through the outer bean
                // instance.
                bean.mallAftersales = bean.new MallAftersalesEntity();
                bean.mallAftersales.type = getIntent().getStringExtra("type");
                bean.mallAftersales.orderGoodsId = getIntent().getStringExtra("orderGoodsId");
                bean.mallAftersales.reasonId = (String) checked.getTag();
                bean.mallAftersales.backMoney = et_money.getText().toString().trim();
                bean.mallAftersales.explainInfo = et_explain.getText().toString().trim();
                // No images are attached; an empty list is sent.
                bean.images = new ArrayList<>();
                // No loading state is set here, so the form stays visible while the request runs.
                request.post(UrlUtils.CONFRIM_RETURN_REQUEST, UrlUtils.BASE_URL + UrlUtils.CONFRIM_RETURN_REQUEST, bean);
                break;
        }
    }
}
