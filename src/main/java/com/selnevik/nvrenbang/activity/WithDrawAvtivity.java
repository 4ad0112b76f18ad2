/*
 * Screen for withdrawing money to a bank card. On start it sends two requests: one for the card
 * (bank name, logo, tail number and a fee rate) and one for the settings that carry the normal and
 * VIP fee strings. onSuccess routes each reply by its tag. Once the card reply is in, typing an
 * amount updates the fee preview. Either withdraw button records the chosen type and posts the
 * amount; a reply with status 1 opens the success screen with the card data, the amount and the
 * matching fee string.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.bean.WithDrawIndexBean;
import com.selnevik.nvrenbang.fragment.ShopMineFragment;
import com.selnevik.nvrenbang.utils.BitmapHelper;
import com.selnevik.nvrenbang.utils.InputUtils;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class WithDrawAvtivity extends BaseActivity implements View.OnClickListener {
    public static final int NORMAL_WITHDRAW = 0;
    public static final int VIP_WITHDRAW = 1;
    /**
     * Points at the live screen so the success screen can finish it. Set in onCreate and cleared
     * in onDestroy.
     */
    private static WithDrawAvtivity instance;
    private ImageView mIvMain;// 银行logo
    private TextView mTvName;// 银行名称
    private TextView mTvBankNum;// 银行卡号
    private TextView mTvPoundage;// 手续费
    private TextView mTvMinMoney;// 提现最小额度
    private TextView mTvIntro;// 温馨提示
    private EditText mEtMoney;// 提现金额
    private DecimalFormat mFormater;// 格式化小数
    private String mCardNum;// 银行卡号
    private String mBankName;// 银行名字
    private String mBankIcon;// 银行logo
    private String mWithDrawMoney;// 提现金额
    /**
     * Set by the button pressed just before the request. It is read again when the reply arrives,
     * to pick which fee string is passed on. The field defaults to 0, normal.
     */
    private int withdrawType;// 0普通提现 ；1 vip
    /**
     * Filled from the settings reply and null until that reply has been parsed. It is kept as text
     * with its unit, such as "2.0%".
     */
    private String counterFee;// 提现手续费，单位百分比 2.0%
    private String vipCounterFee;// vip提现手续费，单位百分比 2.0%
    /**
     * Taken from the TYPE extra and passed unchanged to withdraw requests and to the record
     * screen.
     */
    private String mType;
    
    public static WithDrawAvtivity getInstance() {
        return instance;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_withdraw);
        // Reload reruns both start-up requests.
        stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                initNet();
            }
        });
        findViewById(R.id.iv_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_center)).setText("提现");
        TextView right = (TextView) findViewById(R.id.tv_right);
        right.setVisibility(View.VISIBLE);
        right.setText("提现记录");
        right.setOnClickListener(this);
        TextView tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        tvAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//设置下划线
        tvAgreement.setOnClickListener(this);
        mIvMain = (ImageView) findViewById(R.id.iv_main);
        mTvName = (TextView) findViewById(R.id.tv_bank_name);
        mTvBankNum = (TextView) findViewById(R.id.tv_bank_num);
        mTvPoundage = (TextView) findViewById(R.id.tv_shouxu);
        mTvMinMoney = (TextView) findViewById(R.id.tv_min_money);
        mTvIntro = (TextView) findViewById(R.id.tv_intro);
        mEtMoney = (EditText) findViewById(R.id.et_money);
        findViewById(R.id.bt_withdaw).setOnClickListener(this);
        findViewById(R.id.bt_withdaw_vip).setOnClickListener(this);
        // Always two decimals: 12.5 becomes "12.50" and 3 becomes "3.00".
        mFormater = new DecimalFormat("0.00");
        mType = getIntent().getStringExtra("TYPE");
        initNet();
    }
    
    /**
     * 计算手续费
     * @param txt 输入的提现金额
     * @param counterfee 手续费率
     */
    private void cacuPoundage(String txt, double counterfee) {
        // An empty field or a lone dot cannot be parsed as a number, so these show zero. Other
        // text goes to parseDouble; for example, "100" at a rate of 0.02 shows "2.00元".
        if (TextUtils.isEmpty(txt) || ".".equals(txt)) {
            mTvPoundage.setText("0.00元");
            return;
        }
        double money = Double.parseDouble(txt);
        // The rate is used as a plain multiplier here, not divided by 100.
        mTvPoundage.setText(mFormater.format(money * counterfee) + "元");
    }
    
    private void initNet() {
        // The loading view stays until the first reply or an error.
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        String memBankId = getIntent().getStringExtra("id");
        RequestBean bean = new RequestBean();
        bean.id = memBankId;
        // The card lookup is keyed by the "id" extra, the same id later sent as memBankId.
        request.post("https://api.shop.example/zbds/portal/api/financememberbank/findbyid",
                "https://api.shop.example/zbds/portal/api/financememberbank/findbyid", bean);
        request.post("https://api.shop.example/zbds//portal/system/api/setting/apply",
                "https://api.shop.example/zbds//portal/system/api/setting/apply", null);
    }
    
    @Override
    public void onSuccess(Result result) {
        // Any successful reply, whichever comes first, switches the loading view to content.
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        switch (result.tag) {
            case "https://api.shop.example/zbds/portal/api/financememberbank/findbyid":
                parseIndex(result.result);
                break;
            case "https://api.shop.example/zbds/portal/api/zbds/withdraw/normalCreate":
                parsWithDraw(result.result);
                break;
            case "https://api.shop.example/zbds//portal/system/api/setting/apply":
                try {
                    JSONObject obj = new JSONObject(result.result);
                    JSONObject data = obj.getJSONObject("data");
                    if (data != null) {
                        // Both strings are shown in the tip text and also handed on to the success
                        // screen, which parses the number out of them.
                        counterFee = data.getString("counterFee");
                        vipCounterFee = data.getString("vipCounterFee");
                        mTvIntro.setText("温馨提示：\n1.VIP提现手续费" + vipCounterFee + "，提现金额将在24小时内到账（周末、法定节假日顺延）。\n2.普通提现手续费" + counterFee + "，提现金额将在48小时内到账（周末、法定节假日顺延）。");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    
    /**
     * 提现
     */
    private void parsWithDraw(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            // Status 1 means success. Any other status shows the server's msg as a toast.
            if (obj.getInt("status") == 1) {
                // The VIP string is used only when the VIP button started this request; otherwise
                // the normal one is used.
                String rate = counterFee;
                if (withdrawType == VIP_WITHDRAW) {
                    rate = vipCounterFee;
                }
                startActivity(new Intent(this, WithDrawSuccessActivity.class)
                        .putExtra("NAME", mBankName)
                        .putExtra("url", mBankIcon)
                        .putExtra("NUM", mCardNum)
                        .putExtra("MONEY", mWithDrawMoney).putExtra("TYPE", withdrawType)
                        .putExtra("WITHDRAW_RATE", rate));
                // The mine fragment reloads only if it is currently set.
                if (ShopMineFragment.sInstance != null) {
                    ShopMineFragment.sInstance.initNetAndData();
                }
                // With the watcher attached, clearing the field also resets the fee preview to
                // 0.00元.
                mEtMoney.setText("");
            } else {
                String msg = obj.getString("msg");
                ToastUtils.showCusToast(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showCusToast("提现失败");
        }
    }
    
    /**
     * 初始化银行卡信息
     */
    private void parseIndex(String result) {
        WithDrawIndexBean bean = Json_U.fromJson(result, WithDrawIndexBean.class);
        // Only a status-1 reply that has data fills the views. Any other reply leaves the name,
        // number and preview unset.
        if (bean.status == 1) {
            WithDrawIndexBean.DataBean data = bean.data;
            if (data != null) {
                WithDrawIndexBean.DataBean.FinanceBanksBean financeBanks = data.financeBanks;
                if (financeBanks != null) {
                    mTvName.setText(financeBanks.name);
                    BitmapHelper.getBitmapUtils().display(mIvMain, financeBanks.icon);
                    mBankIcon = financeBanks.icon;
                    mBankName = financeBanks.name;
                }
                mCardNum = data.bankNumber;
                // final so the watcher can capture it. Unlike the percent strings, this value is
                // applied by direct multiplication.
                final double counterfee = data.counterfee;// 手续费
                // The fee preview only starts working after the card reply has been parsed.
                mEtMoney.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        cacuPoundage(s.toString(), counterfee);
                    }
                    
                    @Override
                    public void afterTextChanged(Editable s) {
                    
                    }
                });
                mTvBankNum.setText("尾号" + data.bankNumber);
            }
        }
    }
    
    @Override
    public void onError() {
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
    }
    
    @Override
    protected void onDestroy() {
        // Cleared only if it still points at this screen, so a newer screen's reference is not
        // wiped by an older one being destroyed.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agreement:
                startActivity(new Intent(this, SurpportBankListActivity.class));
                break;
            case R.id.iv_left:
                // The keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                InputUtils.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.bt_withdaw: // 普通提现
                // Set before the request so parsWithDraw can choose the fee string when the reply
                // arrives.
                withdrawType = NORMAL_WITHDRAW;
                handleWithDraw("https://api.shop.example/zbds/portal/api/zbds/withdraw/normalCreate");
                break;
            case R.id.bt_withdaw_vip:// VIP提现
                withdrawType = VIP_WITHDRAW;
                handleWithDraw("https://api.shop.example/zbds//portal/api/zbds/withdraw/vipApplySec");
                break;
            case R.id.tv_right:
                startActivity(new Intent(this, WithDrawRecordActivity.class).putExtra("TYPE", mType));
                break;
        }
    }
    
    private void handleWithDraw(String url) {
        String txt = mEtMoney.getText().toString();
        // Only an empty field is rejected here. Any other text, including a lone dot, goes to the
        // server as typed.
        if (TextUtils.isEmpty(txt)) {
            ToastUtils.showCusToast("请输入提现金额");
            return;
        }
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        RequestBean requestBean = new RequestBean();
        requestBean.memBankId = getIntent().getStringExtra("id");
        requestBean.money = txt;
        requestBean.type = mType;
        // Kept so the success screen receives the exact amount that was sent.
        mWithDrawMoney = txt;
        // Both buttons pass the normalCreate address as the first argument, and onSuccess matches
        // result.tag against that string. Only the second argument differs by button.
        request.post("https://api.shop.example/zbds/portal/api/zbds/withdraw/normalCreate", url, requestBean);
    }
}
