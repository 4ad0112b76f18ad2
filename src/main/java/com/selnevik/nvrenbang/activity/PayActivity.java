/*
 * Confirms a purchase by showing the amount and the user's account balance, then pays through
 * PayUtils with the method selected in PayMethodHelper. The global
 * ConstantValues.IS_BUY_SHOP_BOOLEAN splits two flows. When it is false, an order bean passed as
 * "paydata" is paid by WeChat or Alipay as soon as confirm is pressed. When it is true, confirm
 * first posts an open_store_limit check, and its reply either shows a yes/no dialog or calls
 * toPay(1) directly. Replies arrive in onSuccess and are told apart by their tag, and isComfirming
 * blocks a second confirm while an attempt is open.
 */
package com.selnevik.nvrenbang.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.CreateOrderResultBean;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.helper.PayMethodHelper;
import com.selnevik.nvrenbang.utils.ConstantValues;
import com.selnevik.nvrenbang.utils.ToastUtils;
import com.selnevik.nvrenbang.utils.pay.PayUtils;
import com.selnevik.nvrenbang.view.ContentViewGroup;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvPrice;
    /**
     * Sent as requestBean.paymentId whenever payment type 2 is used.
     */
    public static final String ALI_PAYWAY_ID = "114942949542659";
    /**
     * Sent as requestBean.paymentId whenever payment type 1 is used.
     */
    public static final String WX_PAYWAY_ID = "314722911191595";
    private Button mBtConfirm;
    /**
     * Balance parsed from the findmyaccount reply; it stays 0 until that reply arrives, or if its
     * data is empty.
     */
    private double mYue;
    /**
     * Set from the "MONEY" extra in the shop flow by initView, or from dataEntity.totalPrice in
     * the mall flow by initData.
     */
    private double mToPayMoney;
    private AlertDialog mConfirmDialog;
    private PayUtils payUtils;
    private CreateOrderResultBean.DataEntity dataEntity;
    private DecimalFormat decimalFormat;
    private String totalPrice;
    private View progress_reading_trans;
    private TextView mTvPrice2;
    private PayMethodHelper mPayMethodHelper;
    private TextView mTvYue;
    /**
     * The "TYPE" extra, or -1 if it is absent; only the value 3 is distinguished.
     */
    private int mShopType;
    /**
     * Guards against repeated taps on confirm. It is set in handleConfirm and cleared by cancelling
     * the dialog, by a refused or failed request of this screen, by onActivityResult, or through
     * setComfirming.
     */
    private boolean isComfirming = false;
    /**
     * 静态参照，用来判断activity是否存在
     */
    public static PayActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Published so PayResultActivity can finish this screen; onDestroy clears it.
        instance = PayActivity.this;
        payUtils = new PayUtils(this);
        mTvYue = (TextView) findViewById(R.id.tv_yue);
        // A reload retries only the balance request.
        stateView.setOnReloadClickListener(new ContentViewGroup.OnReloadClickListener() {
            @Override
            public void onReloadClick() {
                initNet();
            }
        });
        initNet();
        // initPayMethod must run before initData, because it is the only place dataEntity is set.
        initPayMethod();

        decimalFormat = new DecimalFormat("0.00");
        initTitle();
        initDialog();
        initView();
        initData();
    }

    private void initNet() {
        stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
        request.post("https://api.shop.example/zbds/portal/api/system/student/findmyaccount",
                "https://api.shop.example/zbds/portal/api/system/student/findmyaccount", null);
    }

    /**
     * 支付方式的帮助类
     */
    private void initPayMethod() {
        mShopType = getIntent().getIntExtra("TYPE", -1);
        // 商圈购买
        if (!ConstantValues.IS_BUY_SHOP_BOOLEAN) {
            // Mall flow: the order to pay comes in as a serialized
            // CreateOrderResultBean.DataEntity.
            Serializable paydata = getIntent().getSerializableExtra("paydata");
            if (paydata != null) {
                dataEntity = (CreateOrderResultBean.DataEntity) paydata;
            } else {
                ToastUtils.showToast("订单生成失败");
                // finish() only schedules closing, so the rest of this method still runs and the
                // helper is set up anyway.
                finish();
            }
            mPayMethodHelper = PayMethodHelper.init(
                    (ViewGroup) findViewById(R.id.layout_pay_method), 1);
            // The mall flow hides helper entries 0 and 2; the two shop branches below hide only
            // entry 2.
            mPayMethodHelper.setHide(0);
            mPayMethodHelper.setHide(2);
        } else if (ConstantValues.IS_BUY_SHOP_BOOLEAN && mShopType == 3) {
            //普通用户 电信支付
            mPayMethodHelper = PayMethodHelper.init(
                    (ViewGroup) findViewById(R.id.layout_pay_method), 1);
            mPayMethodHelper.setHide(2);
        } else if (ConstantValues.IS_BUY_SHOP_BOOLEAN) {
            // 普通购买商铺
            mPayMethodHelper = PayMethodHelper.init(
                    (ViewGroup) findViewById(R.id.layout_pay_method), 1);
            mPayMethodHelper.setHide(2);
        }
    }

    /**
     * Only the mall flow sets dataEntity. Example: a totalPrice of "12.5" shows "支付金额：12.5元" and
     * sets mToPayMoney to 12.5. A non-numeric price throws NumberFormatException, which is not
     * caught here.
     */
    private void initData() {
        // 判断是商圈还是商铺
        if (dataEntity != null) {
            totalPrice = dataEntity.totalPrice;
            if (totalPrice != null) {
                mTvPrice2.setText("支付金额：" + totalPrice + "元");
                mTvPrice.setText(totalPrice + "元");
                //这个是订单金额 的
                mToPayMoney = Double.parseDouble(totalPrice);
            }
        }
    }

    private void initView() {
        progress_reading_trans = findViewById(R.id.progress_reading_trans);
        // Hidden at start; handleConfirm shows it, and the success, error and dialog-cancel paths
        // hide it.
        progress_reading_trans.setVisibility(View.INVISIBLE);
        mTvPrice2 = (TextView) findViewById(R.id.tv_payMoney2);
        mTvPrice = (TextView) findViewById(R.id.tv_payMoney);
        // In the shop flow the amount comes from the "MONEY" extra; a missing extra makes
        // Double.parseDouble throw NullPointerException.
        if (ConstantValues.IS_BUY_SHOP_BOOLEAN) {
            String money = getIntent().getStringExtra("MONEY");
            mTvPrice2.setText("支付金额：" + money + "元");
            mTvPrice.setText(money + "元");
            //这个是会员金额  的
            mToPayMoney = Double.parseDouble(money);
        }
        mBtConfirm = (Button) findViewById(R.id.bt_to_pay);
        mBtConfirm.setOnClickListener(this);
    }

    private void initTitle() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_title).setVisibility(View.GONE);
        findViewById(R.id.iv_more).setVisibility(View.GONE);
        TextView tv_title = (TextView) findViewById(R.id.tv_title_center);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("确认购买");
    }

    /**
     * Yes calls toPay(1), no calls toPay(0), and the value becomes requestBean.turnCoin. Cancelling
     * the dialog without a choice, by back or a touch outside, re-enables confirm through the cancel
     * listener; after a choice the payment re-enables it.
     */
    private void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("返还积分是否兑换成云贝?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                toPay(1);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                toPay(0);
                dialog.dismiss();
            }
        });
        mConfirmDialog = builder.create();
        mConfirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                /**
                 * 先关闭dialog 把状态码 置为false
                 */
                isComfirming = false;
                // Also hides the overlay that handleConfirm showed.
                progress_reading_trans.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onSuccess(Result result) {
        // Every successful reply first switches to the content state and hides the overlay,
        // whichever request it answers.
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
        progress_reading_trans.setVisibility(View.GONE);
        // The tag identifies which of this screen's two posts the reply belongs to.
        switch (result.tag) {
            case "https://api.shop.example/zbds/portal/api/system/student/findmyaccount":
                handleAccount(result.result);
                break;

            case "https://api.shop.example/zbds/portal/api/financememberproject/open_store_limit":
                try {
                    JSONObject jsonObject = new JSONObject(result.result);
                    int status = jsonObject.getInt("status");
                    // A status of 1 means the purchase may go ahead. A data value of 1 asks the
                    // user about the coin conversion, and any other value pays at once with
                    // turnCoin 1. Any other status clears the guard and shows the server's msg.
                    if (status == 1) {
                        int data = jsonObject.getInt("data");
                        if (data == 1) {
                            mConfirmDialog.show();
                        } else {
                            toPay(1);
                        }
                    } else {
                        isComfirming = false;
                        String msg = jsonObject.getString("msg");
                        ToastUtils.showToast(msg);
                    }
                } catch (JSONException e) {
                    // On a parse failure isComfirming stays true, so confirm keeps ignoring taps
                    // until another path clears the guard.
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 传云贝或者是否赠送积分
     *
     * @param turnCoin
     */
    private void toPay(int turnCoin) {
        //这里面存的是店铺id
        String id = getIntent().getStringExtra("id");
        // Without an "id" extra, nothing is sent.
        if (id != null) {
            requestBean.projectId = id;
            //状态码，是否是创建订单
            ConstantValues.IS_BUY_SHOP_BOOLEAN = true;
            ConstantValues.ORDER_ID = null;
            //传云贝过去
            requestBean.turnCoin = turnCoin;
            switch (mPayMethodHelper.getCurPayType()) {
                // Balance payment. The flag was just set to true, so only mYue >= mToPayMoney
                // decides. For example, a balance of 50.00 against 80.00 shows the top-up toast
                // and opens ChargeActivity with request code 0.
                case 0:
                    //判断余额是不是足够
                    if (mYue >= mToPayMoney || !ConstantValues.IS_BUY_SHOP_BOOLEAN) {
                        //有编码时走另一个接口
                        requestBean.code = getIntent().getStringExtra("CODE");
                        // When a "CODE" extra is present, the balance payment goes to the
                        // buyflagship endpoint and the method returns early.
                        if (requestBean.code != null) {
                            payUtils.pay_Yve(requestBean, progress_reading_trans,
                                    "https://api.shop.example/zbds/portal/api/zbds/account/buyflagship");
                            return;
                        }
                        payUtils.pay_Yve(requestBean, progress_reading_trans);
                    } else {
                        ToastUtils.showToast("余额不足请充值");
                        // The charge screen's result comes back through onActivityResult, which
                        // can refresh the balance.
                        startActivityForResult(new Intent(this, ChargeActivity.class), 0);
                    }
                    break;
                case 1:
                    // Type 1 pays through WeChat with WX_PAYWAY_ID.
                    requestBean.paymentId = WX_PAYWAY_ID;
                    payUtils.pay_wx_buy_shop_dianxin(requestBean, progress_reading_trans, this);
                    break;
                case 2:
                    // Type 2 pays through Alipay with ALI_PAYWAY_ID.
                    requestBean.paymentId = ALI_PAYWAY_ID;
                    payUtils.pay_ali_buy_shop(requestBean, progress_reading_trans, this);
                    break;
            }
        }
    }

    private void handleAccount(String result) {
        try {
            // A missing "data" key throws JSONException, which is caught, so the balance keeps its
            // old value.
            String yue = new JSONObject(result).getString("data");
            mTvYue.setText("（当前余额￥" + yue + "）");
            // The text is shown even when it is empty, but mYue is updated only when the value is
            // non-empty.
            if (!TextUtils.isEmpty(yue)) {
                mYue = Double.parseDouble(yue);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity clears the guard; a resultCode of 2 also refetches the balance,
        // so a top-up shows up here.
        isComfirming = false;
        if (resultCode == 2) {
            initNet();
        }
    }

    @Override
    public void onFailed() {
        // Shows the error state with its reload action, but leaves isComfirming unchanged.
        stateView.setCurrentState(ContentViewGroup.ResultState.ERROR);
    }

    @Override
    public void onError() {
        // Clears the guard and the overlay and returns to the content state, so the user can
        // confirm again.
        isComfirming = false;
        progress_reading_trans.setVisibility(View.GONE);
        stateView.setCurrentState(ContentViewGroup.ResultState.SUCESS);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_to_pay:
                handleConfirm();
                break;
        }
    }

    /**
     * Public so code outside this class can reset the guard after a payment attempt.
     */
    public void setComfirming(boolean isComfirming) {
        this.isComfirming = isComfirming;
    }

    /**
     * 处理确认购买
     */
    private void handleConfirm() {
        // Taps are ignored while an attempt is in progress.
        if (!isComfirming) {
            progress_reading_trans.setVisibility(View.VISIBLE);
            isComfirming = true;
            // A new RequestBean for each attempt, so turnCoin, code or paymentId from an earlier
            // attempt cannot carry over.
            requestBean = new RequestBean();
            if (!ConstantValues.IS_BUY_SHOP_BOOLEAN) {
                //商圈
                List<CreateOrderResultBean.MallOrdersEntity> mallOrders = dataEntity.mallOrders;
                requestBean.mallOrders = mallOrders;
                // Mall flow handles only types 1 and 2; any other type sends nothing and leaves
                // the guard and overlay set.
                switch (mPayMethodHelper.getCurPayType()) {
                    case 1:
                        requestBean.paymentId = WX_PAYWAY_ID;
                        payUtils.pay_wx_dx(requestBean, progress_reading_trans, this);
                        break;
                    case 2:
                        requestBean.paymentId = ALI_PAYWAY_ID;
                        payUtils.pay_ali_wft(requestBean, progress_reading_trans, this);
                        break;
                }
            } else {
                //商铺
                String id = getIntent().getStringExtra("id");
                // The shop flow needs the "id" extra, the same value toPay later sends as
                // projectId.
                if (id == null) {
                    ToastUtils.showCusToast("id null");
                    finish();
                } else {
                    // Shows the loading state while the limit check runs; the reply continues in
                    // onSuccess.
                    stateView.setCurrentState(ContentViewGroup.ResultState.LOADING);
                    request.post("https://api.shop.example/zbds/portal/api/financememberproject/open_store_limit",
                            "https://api.shop.example/zbds/portal/api/financememberproject/open_store_limit", null);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before super so PayResultActivity does not finish a screen that is being
        // destroyed.
        instance = null;
        super.onDestroy();
    }
}
