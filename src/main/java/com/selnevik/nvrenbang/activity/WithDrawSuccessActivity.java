/*
 * Result page after a successful withdrawal, built entirely from the extras sent by the withdraw
 * screen: bank logo, name, card tail, amount, type and fee string. It computes the fee from the
 * percent string and shows both the fee and the amount left after it. Its 完成 button closes the
 * bank card screen and the withdraw screen if they are still live, then itself. The back arrow
 * closes only this page.
 */
package com.selnevik.nvrenbang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.BitmapHelper;

import java.text.DecimalFormat;

public class WithDrawSuccessActivity extends BaseActivity implements View.OnClickListener {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_success);
        findViewById(R.id.iv_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_center)).setText("结果详情");
        TextView right = (TextView) findViewById(R.id.tv_right);
        right.setOnClickListener(this);
        right.setVisibility(View.VISIBLE);
        right.setText("完成");
        ImageView iv_bank = (ImageView) findViewById(R.id.iv_bank);
        TextView tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        TextView tv_money = (TextView) findViewById(R.id.tv_money);
        String url = getIntent().getStringExtra("url");
        BitmapHelper.getBitmapUtils().display(iv_bank, url);
        String name = getIntent().getStringExtra("NAME");
        tv_bank_name.setText(name);
        String money = getIntent().getStringExtra("MONEY");
        tv_money.setText("￥" + money);
        String num = getIntent().getStringExtra("NUM");
        ((TextView) findViewById(R.id.tv_card_num)).setText("(" + num + ")");
        
        // A missing type defaults to normal. Any value other than NORMAL_WITHDRAW gets the VIP
        // texts.
        int type = getIntent().getIntExtra("TYPE", WithDrawAvtivity.NORMAL_WITHDRAW);
        if (type == WithDrawAvtivity.NORMAL_WITHDRAW) {
            ((TextView) findViewById(R.id.tv_withdraw_type)).setText("提现类型：普通提现");
            ((TextView) findViewById(R.id.tv_withdraw_info)).setText("提现金额将在48小时之内到账，请注意查收。");
        } else {
            ((TextView) findViewById(R.id.tv_withdraw_type)).setText("提现类型：VIP提现");
            ((TextView) findViewById(R.id.tv_withdraw_info)).setText("提现金额将在24小时之内到账，请注意查收。");
        }
        // The rate is expected to end in "%". For example, "2.0%" with money "100" gives percent
        // "2.0", fee 100 × 2.0 / 100 = 2.00, and a received amount of 98.00.
        String strRate = getIntent().getStringExtra("WITHDRAW_RATE");
        // Without a rate extra the fee stays 0, and the full amount is shown as received.
        double fee = 0;
        if (strRate != null) {
            // 去掉末尾的百分号后按百分比计算手续费
            String percent = strRate.substring(0, strRate.length() - 1);
            fee = Double.parseDouble(money) * (Double.parseDouble(percent)) / 100;
        }

        DecimalFormat format = new DecimalFormat("0.00");
        ((TextView) findViewById(R.id.tv_rate)).setText("提现手续费(" + strRate + ")：￥" + format.format(fee));
        ((TextView) findViewById(R.id.tv_real_money)).setText("￥" + format.format(Double.parseDouble(money) - fee));
    }
    
    @Override
    public void onSuccess(Result result) {
        
    }
    
    @Override
    public void onError() {
        
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                // Each getInstance returns null once that screen has cleared its reference, hence
                // the checks before finishing.
                BankCardActivity bankCardActivity = BankCardActivity.getInstance();
                if (bankCardActivity != null) {
                    bankCardActivity.finish();
                }
                WithDrawAvtivity withDrawActivity = WithDrawAvtivity.getInstance();
                if (withDrawActivity != null) {
                    withDrawActivity.finish();
                }
                finish();
                break;
        }
    }
}
