/*
 * Shows the outcome of a payment chosen by the "payType" extra. On creation it also finishes any
 * live PayActivity and stores "ifUpdateOrderList" as true through SPUtil. Types 1, 2 and 7 fill in
 * the success text and amount, while 3, 4 and 5 show a cancel, failure or order-creation toast and
 * close. The bottom buttons go to MainActivity (setting "to_mall") or to the all-orders list. A
 * ListDialogUtils item opens either the all-orders list or the virtual-orders list.
 */
package com.selnevik.nvrenbang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.utils.SPUtil;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.utils.dialog.ListDialogUtils;

import java.text.DecimalFormat;

public class PayResultActivity extends BaseActivity implements View.OnClickListener {
    private static final String WXPAY_RESULT = "wxpay_result";
    private TextView tv_payMoney;
    private TextView tv_result;
    private DecimalFormat decimalFormat;
    private ImageView iv_right;
    private ListDialogUtils listDialogUtils;
    private String payMoney;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        listDialogUtils = new ListDialogUtils(PayResultActivity.this);
        listDialogUtils.setOnListItemClickListener(new ListDialogUtils.OnListItemClickListener() {

            @Override
            public void onListItemClick(int position) {
                // Position 0 opens the order list on orderStatus 0 (all orders), and position 1
                // opens it on 5 (virtual orders). Every position then closes this screen.
                switch (position) {
                    case 0:
//				订单详情
                        startActivity(new Intent(PayResultActivity.this, OrderListActivity.class).putExtra("orderStatus", 0));
                        break;
                    case 1:
//				虚拟订单
                        startActivity(new Intent(PayResultActivity.this, OrderListActivity.class).putExtra("orderStatus", 5));
                        break;
                    default:
                        break;
                }
                PayResultActivity.this.finish();
            }
        });
        decimalFormat = new DecimalFormat("0.00");
        // Finishing the payment screen means back from here does not return to it.
        if (PayActivity.instance != null) {
            PayActivity.instance.finish();
        }
        // Written before payType is checked, so cancel and failure results also set it.
        SPUtil.putBoolean(PayResultActivity.this, "ifUpdateOrderList", true);
        // The views must be looked up before the switch, because the result methods write to them.
        initTitle();
        initView();
        // A missing extra defaults to 1, so it is shown as a success with "payMoney" or "0.00".
        int payType = getIntent().getIntExtra("payType", 1);
        switch (payType) {
            case 1:
                payMoney = getIntent().getStringExtra("payMoney");
                initAliPayResult();
                break;
            case 2:
                initWxPayResult();
                break;
            case 3:
                ToastUtils.showToast("支付取消");
                finish();
                break;
            case 4:
                ToastUtils.showToast("支付失败");
                finish();
                break;
            case 5:
                ToastUtils.showToast("订单生成失败");
                finish();
                break;
            // Type 7 shows the same success as type 1 and then also opens an H5 page when "url" is
            // non-empty.
            case 7:
                payMoney = getIntent().getStringExtra("payMoney");
                initAliPayResult();
                String url = getIntent().getStringExtra("url");
                if (!TextUtils.isEmpty(url)) {
//				打开H5
                    startActivity(new Intent(PayResultActivity.this, H5ShowActivity.class).putExtra("url", url));
                }


                break;
            default:
                break;

        }

    }

    private void initAliPayResult() {
        if (payMoney == null) {
            payMoney = "0.00";
        }
        // Formats the amount to two decimals: "12.5" becomes "12.50", and a null amount shows
        // "0.00". A non-numeric amount throws NumberFormatException.
        String format = decimalFormat.format(Double.parseDouble(payMoney));
        tv_payMoney.setText("金额：   ￥" + format);
        iv_right.setVisibility(View.VISIBLE);
        tv_result.setText("您的订单已经支付成功！");

    }

    private void initWxPayResult() {
        String money = getIntent().getStringExtra("MONEY");


        // "MONEY" is shown unformatted; when it is null, the success text and iv_right are not set
        // here.
        if (money != null) {
            tv_payMoney.setText("金额：   ￥" + money);
            iv_right.setVisibility(View.VISIBLE);
            tv_result.setText("您的订单已经支付成功！");

        }
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            //打开H5

            startActivity(new Intent(PayResultActivity.this, H5ShowActivity.class).putExtra("url", url));
        }
    }

    private void initView() {
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_payMoney = (TextView) findViewById(R.id.tv_payMoney);
        tv_result = (TextView) findViewById(R.id.tv_result);
        findViewById(R.id.bt_goto).setOnClickListener(this);
        findViewById(R.id.tv_order).setOnClickListener(this);

    }

    private void initTitle() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_title).setVisibility(View.GONE);
        findViewById(R.id.iv_more).setVisibility(View.INVISIBLE);
        TextView tv_title = (TextView) findViewById(R.id.tv_title_center);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("支付结果");
    }

    @Override
    public void onSuccess(Result result) {
    }

    @Override
    public void onFailed() {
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
            case R.id.bt_goto:
//		跳去首页
                SPUtil.putBoolean(PayResultActivity.this, "to_mall", true);
                startActivity(new Intent(PayResultActivity.this, MainActivity.class));
                finish();

                break;
            case R.id.tv_order:
                // Opens the all-orders list, as list item 0 does.
                startActivity(new Intent(PayResultActivity.this, OrderListActivity.class).putExtra("orderStatus", 0));
                finish();

                break;
            default:
                break;
        }
    }
}
