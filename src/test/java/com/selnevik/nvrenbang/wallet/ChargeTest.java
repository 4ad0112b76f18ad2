/*
 * Exercises the charge screen. The first test covers the amount choice and the bank-transfer
 * method, which hands over to BankCardActivity. The second test covers the TongLian method, which
 * goes through the APPayAssistEx payment screen. That screen's answer depends on its static paid
 * flag: the test sets the flag and resets it after each test. pay() carries a charge through that
 * screen and keeps the request and answer in fields. This lets the test deliver the same answer
 * again once the order has been marked paid on the server.
 */
package com.selnevik.nvrenbang.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.allinpay.appayassistex.APPayAssistEx;
import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.BankCardActivity;
import com.selnevik.nvrenbang.activity.ChargeActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import stub.WalletApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChargeTest extends WalletBase {

    @After
    public void unpaid() {
        APPayAssistEx.paid = false;
    }

    @Test
    public void theAmountIsAskedForAndTheBankCardLeadsToTheTransfer() {
        login();
        ChargeActivity activity = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        settle();
        View root = activity.getWindow().getDecorView();
        assertEquals("￥500.00", text(root, R.id.tv_yue));
        // With nothing chosen the amount is 500, which is also what the TongLian test charges.
        assertEquals("支付金额：￥500", text(root, R.id.tv_charge_money));
        ((EditText) activity.findViewById(R.id.et_money)).setText("0");
        activity.findViewById(R.id.bt_charge).performClick();
        assertEquals("请选择充值金额", lastToast());
        activity.findViewById(R.id.rb2000).performClick();
        assertEquals("支付金额：￥2000", text(root, R.id.tv_charge_money));
        ((ViewGroup) activity.findViewById(R.id.layout_pay_method)).getChildAt(2).performClick();
        activity.findViewById(R.id.bt_charge).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BankCardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("FROM_CHARGE", false));
        // The 2000 from rb2000 travels as an int MONEY extra together with FROM_CHARGE.
        assertEquals(2000, next.getIntExtra("MONEY", 0));
    }

    @Test
    public void tongLianCreditsOnlyAnOrderThePaymentServicePaid() {
        login();
        ChargeActivity activity = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        settle();
        ((ViewGroup) activity.findViewById(R.id.layout_pay_method)).getChildAt(3).performClick();
        pay(activity);
        // With paid false the payment screen answers allinpay_pay_fail, and the app reports
        // failure.
        assertEquals("支付失败！", lastToast());

        APPayAssistEx.paid = true;
        pay(activity);
        // The payment screen now says success, but the server order is still unpaid, so nothing is
        // credited. The app checks with the server, not only with the screen's answer.
        assertEquals("订单未支付", lastToast());
        // Marks paid the order number the activity kept in its own intent. This returns true when
        // that order exists.
        assertTrue(WalletApi.paid(server.store, activity.getIntent().getStringExtra("order_num")));
        // Delivers the saved success answer again. This time the server order is paid, so the 500
        // charge is credited: 500 + 500 = 1000.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
        settle();
        assertEquals("支付成功！", lastToast());
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals(1000, server.store.byPhone(PHONE).account, 0.001);
    }

    /**
     * Set by each pay() call and read by the test to deliver the last answer again.
     */
    private Intent request;
    private Intent answer;

    /** Charges through TongLian and hands the stand-in screen's answer back. */
    private void pay(ChargeActivity activity) {
        activity.findViewById(R.id.bt_charge).performClick();
        settle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // 1356 is APPayAssistEx.REQUESTCODE, which the activity checks when the result comes back.
        assertEquals(1356, started.requestCode);
        // create() runs the payment screen's onCreate, which sets its result and finishes, so the
        // shadow already holds the answer.
        APPayAssistEx screen = Robolectric.buildActivity(APPayAssistEx.class, started.intent).create().get();
        request = started.intent;
        answer = shadowOf(screen).getResultIntent();
        // Robolectric does not pass a result from one activity to another, so it is handed to the
        // charge activity by hand.
        shadowOf(activity).receiveResult(request, shadowOf(screen).getResultCode(), answer);
        settle();
    }
}
