/*
 * Collects the details of a new bank card and saves them. On start it fetches the list of
 * supported banks and builds a PopUpBanks picker from it. Picking a bank writes its name into the
 * bank label and its id into that label's tag. The region comes from ChooseAddressActivity, and
 * the intent it returns is kept whole until submit. toConfirm checks the fields in a fixed order,
 * shows a toast for the first failure and otherwise posts the save; onSuccess tells the two
 * responses apart by result.tag, and a successful save returns result code 7 to the caller.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.BankListBean;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.InputUtils;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;
import com.selnevik.nvrenbang.view.PopUpBanks;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardEditActivity extends BaseActivity implements View.OnClickListener {
    private PopUpBanks mPopUpBanks;
    private TextView mTvBankName;
    private TextView tv_city;
    private EditText mEtCardNum;
    private EditText mEtUserNam;
    private EditText mEtIDCard;
    private EditText mEtPhone;
    private EditText mEtBankAdd;
    /**
     * Intent returned by the address picker; its provinceId, cityId and areaId extras are read
     * only at submit, and null means no region has been picked yet.
     */
    private Intent mCityInfoData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard_edit);
        stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                // Reload retries only the bank list fetch, not a failed save.
                initNet();
            }
        });
        findViewById(R.id.iv_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_center)).setText("填写银行卡信息");
        findViewById(R.id.layout_card_select).setOnClickListener(this);
        findViewById(R.id.bt_confirm).setOnClickListener(this);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_city.setOnClickListener(this);
        mTvBankName = (TextView) findViewById(R.id.tv_bank_name);
        mEtCardNum = (EditText) findViewById(R.id.et_card_num);
        mEtUserNam = (EditText) findViewById(R.id.et_user_name);
        mEtIDCard = (EditText) findViewById(R.id.et_id_card);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtBankAdd = (EditText) findViewById(R.id.et_bank_add);
        TextView agreement = (TextView) findViewById(R.id.tv_agreement);
        agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreement.setOnClickListener(this);
        initNet();
    }

    private void initNet() {
        // The loading state covers the content area until onSuccess or onError replaces it.
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        RequestBean requestBean = new RequestBean();
        requestBean.pageNum = 1;
        requestBean.numPerPage = "100";
        // The same address is given twice; onSuccess matches result.tag against these strings.
        request.post("https://api.shop.example/zbds/portal/api/financebank/all",
                "https://api.shop.example/zbds/portal/api/financebank/all", requestBean);
    }

    @Override
    public void onSuccess(Result result) {
        // A response to either request clears the loading state before being routed.
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        // A tag that matches neither case is ignored.
        switch (result.tag) {
            case "https://api.shop.example/zbds/portal/api/financebank/all":
                parseCardLIst(result);
                break;

            case "https://api.shop.example/zbds/portal/api/financememberbank/saveinfo":
                parseAdd(result.result);
                break;
        }
    }

    private void parseAdd(String result) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            int status = jsonObject.getInt("status");
            // Status 1 means the card was saved; any other status shows the server's msg text and
            // keeps the form open.
            if (status == 1) {
                ToastUtils.showCusToast("添加成功");
                // BankCardActivity watches for result code 7 to refresh its list.
                setResult(7);
                finish();
            } else {
                ToastUtils.showCusToast(jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            // Malformed JSON, or a missing status or msg field, only logs the stack trace and
            // shows no toast.
            e.printStackTrace();
        }
    }

    private void parseCardLIst(Result result) {
        BankListBean bankCardListBean = Json_U.fromJson(result.result, BankListBean.class);
        // Unless status is 1 and the list is non-null, mPopUpBanks stays null and tapping the bank
        // selector does nothing.
        if (bankCardListBean.status == 1 && bankCardListBean.data != null) {
            mPopUpBanks = new PopUpBanks(BankCardEditActivity.this, bankCardListBean.data);
            mPopUpBanks.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the tapped bank from the popup's data by list position.
                    BankListBean.DataBean dataBean = mPopUpBanks.getData().get(position);
                    mTvBankName.setText(dataBean.name);
                    // toConfirm reads this tag back as a String; an unset tag counts as no bank
                    // chosen.
                    mTvBankName.setTag(dataBean.id);

                    mPopUpBanks.dismiss();
                }
            });
        }
    }

    @Override
    public void onError() {
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city:
                Intent intent = new Intent();
                intent.setClass(this, ChooseAddressActivity.class);
                intent.putExtra("isFromShop", false);
                // onActivityResult switches on the result code, not on this request code, and
                // expects 1 when an address was chosen.
                startActivityForResult(intent, 1);
                break;

            case R.id.tv_agreement:
                startActivity(new Intent(this, SurpportBankListActivity.class));
                break;

            case R.id.layout_card_select:
                if (mPopUpBanks != null) {
                    // The popup is anchored to the selector row itself.
                    mPopUpBanks.show(findViewById(R.id.layout_card_select));
                }
                break;
            case R.id.bt_confirm:
                toConfirm();
                break;
            case R.id.iv_left:
                InputUtils.hideSoftKeyboard(BankCardEditActivity.this);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled; any other code leaves the previous region choice in
        // place.
        switch (resultCode) {
            case 1:
                mCityInfoData = data;
                String result = data.getStringExtra("adr");
                tv_city.setText(result);
                break;
        }
    }

    /**
     * Checks run in this order: bank, branch address, card number, holder name, ID number, phone,
     * then region. Only the first failing check shows a toast, and nothing is sent. The card
     * number needs at least 16 characters, so a 15-digit entry fails and a 19-digit one passes; no
     * other field is checked for format.
     */
    private void toConfirm() {
        //校验数据
        String banId = (String) mTvBankName.getTag();
        if (TextUtils.isEmpty(banId)) {
            ToastUtils.showCusToast("请选择开户银行");
        } else {
            String bankAdd = mEtBankAdd.getText().toString();
            if (TextUtils.isEmpty(bankAdd)) {
                ToastUtils.showCusToast("请输入开户行地址");
            } else {
                String cardNum = mEtCardNum.getText().toString();
                if (TextUtils.isEmpty(cardNum) || cardNum.length() < 16) {
                    ToastUtils.showCusToast("请输入正确银行卡号");
                } else {
                    String userName = mEtUserNam.getText().toString();
                    if (TextUtils.isEmpty(userName)) {
                        ToastUtils.showCusToast("请输入持卡人姓名");
                    } else {
                        String idNum = mEtIDCard.getText().toString();
                        if (TextUtils.isEmpty(idNum)) {
                            ToastUtils.showCusToast("请输入正确证件号");
                        } else {
                            String phone = mEtPhone.getText().toString();
                            if (TextUtils.isEmpty(phone)) {
                                ToastUtils.showCusToast("请输入正确手机号");
                            } else {
                                if (mCityInfoData == null) {
                                    ToastUtils.showToast("请填写省市县");
                                } else {
                                    //城市地址
                                    RequestBean requestBean = new RequestBean();
                                    // Each id falls back to 0 if its extra is absent, and the
                                    // picker's cityId goes into the countyid field.
                                    requestBean.provinceid = mCityInfoData.getIntExtra("provinceId", 0);
                                    requestBean.countyid = mCityInfoData.getIntExtra("cityId", 0);
                                    requestBean.areaid = mCityInfoData.getIntExtra("areaId", 0);

                                    requestBean.bankId = banId;
                                    requestBean.bankNumber = cardNum;
                                    requestBean.username = userName;
                                    requestBean.idCard = idNum;
                                    requestBean.phone = phone;
                                    requestBean.address = bankAdd;
                                    // The save response arrives in onSuccess under the saveinfo
                                    // tag and is handled by parseAdd.
                                    stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                                    request.post("https://api.shop.example/zbds/portal/api/financememberbank/saveinfo",
                                            "https://api.shop.example/zbds/portal/api/financememberbank/saveinfo",
                                            requestBean);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
