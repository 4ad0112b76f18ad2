/*
 * Edits the branch address and region of an existing card, named by the id extra, and posts an
 * update. The region comes from ChooseAddressActivity through result code 1, and both fields must
 * be filled before the request is sent. The server's msg is shown as a toast whatever the status,
 * and the screen closes only on status 1.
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
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.InputUtils;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;

public class BankCardExtraActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_city;
    /**
     * Null until the address picker returns result code 1; its provinceId, cityId and areaId
     * extras are sent with the update.
     */
    private Intent mCityInfoData;
    private EditText mEtBankAdd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the add screen, nothing is fetched when this screen starts.
        setContentView(R.layout.activity_bankcard_extra_info);
        ((TextView) findViewById(R.id.tv_title_center)).setText("编辑银行卡");

        mEtBankAdd = (EditText) findViewById(R.id.et_bank_add);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_city.setOnClickListener(this);
        findViewById(R.id.bt_confirm).setOnClickListener(this);
        findViewById(R.id.iv_left).setOnClickListener(this);
    }

    @Override
    public void onSuccess(Result result) {
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        // Every response is parsed as BaseBean, and its message is shown for success and failure
        // alike.
        BaseBean baseBean = Json_U.fromJson(result.result, BaseBean.class);
        ToastUtils.showToast(baseBean.msg);
        if (baseBean.status == 1) {
            finish();
        }
    }

    @Override
    public void onError() {
        // An error returns the content to the success state, so the form stays visible and can be
        // sent again.
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city:
                Intent intent = new Intent();
                intent.setClass(this, ChooseAddressActivity.class);
                intent.putExtra("isFromShop", false);
                startActivityForResult(intent, 1);
                break;
            case R.id.bt_confirm:
                toConfirm();
                break;
            case R.id.iv_left:
                InputUtils.hideSoftKeyboard(BankCardExtraActivity.this);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Keys on result code 1 from the picker, not on the request code.
        switch (resultCode) {
            case 1:
                mCityInfoData = data;
                String result = data.getStringExtra("adr");
                tv_city.setText(result);
                break;
        }
    }

    private void toConfirm() {
        //校验数据
        String bankAdd = mEtBankAdd.getText().toString();
        if (TextUtils.isEmpty(bankAdd)) {
            ToastUtils.showCusToast("请输入开户行地址");
        } else {
            if (mCityInfoData == null) {
                ToastUtils.showToast("请填写省市县");
            } else {
                //城市地址
                RequestBean requestBean = new RequestBean();
                // The card id is the id extra that BankCardActivity adds when a card's edit button
                // is tapped.
                requestBean.id = getIntent().getStringExtra("id");
                requestBean.provinceid = mCityInfoData.getIntExtra("provinceId", 0);
                // cityId is sent in the countyid field, and any missing extra defaults to 0.
                requestBean.countyid = mCityInfoData.getIntExtra("cityId", 0);
                requestBean.areaid = mCityInfoData.getIntExtra("areaId", 0);
                requestBean.address = bankAdd;
                stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                request.post("https://api.shop.example/zbds/portal/api/financememberbank/update",
                        "https://api.shop.example/zbds/portal/api/financememberbank/update", requestBean);
            }
        }

    }
}
