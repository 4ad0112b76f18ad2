/*
 * Checks the payment screen and what happens after WeChat or Alipay answers. open() hands
 * PayActivity a pay data bean for one seeded order. For WeChat, the WeChat answer code is set on
 * WXAPIFactory and the entry activity is built from the intent the screen started. For Alipay, the
 * pay page is built from the intent that PayUtils started. The outcome is read from the next
 * started activity, and that outcome depends on both the answer and the order's status in the
 * store.
 */
package com.selnevik.nvrenbang.order;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.OrderListActivity;
import com.selnevik.nvrenbang.activity.PayActivity;
import com.selnevik.nvrenbang.activity.PayH5ShowActivity;
import com.selnevik.nvrenbang.activity.PayResultActivity;
import com.selnevik.nvrenbang.bean.CreateOrderResultBean;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.utils.ConstantValues;
import com.selnevik.nvrenbang.utils.SPUtil;
import com.selnevik.nvrenbang.utils.pay.PayUtils;
import com.selnevik.nvrenbang.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import stub.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends OrderTestBase {

    /**
     * payErrCode is a static field, so it is set back to -1 after each test so that one test's
     * answer does not carry into the next.
     */
    @After
    public void unpaid() {
        WXAPIFactory.payErrCode = -1;
    }

    /**
     * Builds pay data for 59.00 with one mall order carrying the seeded order's id.
     * IS_BUY_SHOP_BOOLEAN is a static flag, so it is set to false before the screen is created.
     */
    private PayActivity open(Store.Order order) {
        CreateOrderResultBean.DataEntity data = new CreateOrderResultBean().new DataEntity();
        data.totalPrice = "59.00";
        data.mallOrders = new java.util.ArrayList<>();
        data.mallOrders.add(new CreateOrderResultBean().new MallOrdersEntity());
        data.mallOrders.get(0).id = order.id;
        ConstantValues.IS_BUY_SHOP_BOOLEAN = false;
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("paydata", data)).setup().get();
        settle();
        return pay;
    }

    /** Pays with WeChat and lets WeChat's answer come back; returns the activity started after it. */
    private Intent payWithWeChat(PayActivity pay, int answer, boolean serverRecordsPayment, Store.Order order) {
        // The answer is set before the pay tap, and the entry activity is built from the intent
        // the pay screen started.
        WXAPIFactory.payErrCode = answer;
        pay.findViewById(R.id.bt_to_pay).performClick();
        settle();
        Intent toWeChat = shadowOf(pay).getNextStartedActivity();
        // Marking the order as paid here happens before the entry activity runs, so its check with
        // the server sees the payment.
        if (serverRecordsPayment) {
            order.status = 2;
        }
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, toWeChat).setup().get();
        settle();
        // Returns whatever the entry activity started, which is the result screen only when
        // payment succeeded.
        return shadowOf(entry).getNextStartedActivity();
    }

    @Test
    public void weChatPaysOnlyWhatTheServerRecordedAsPaid() {
        login();
        Store.Order order = addOrder(addGoods("连衣裙", 59, 5, "1"), 1, 1);
        PayActivity pay = open(order);
        assertEquals("59.00元", ((TextView) pay.findViewById(R.id.tv_payMoney)).getText().toString());
        assertEquals("（当前余额￥500.00）", ((TextView) pay.findViewById(R.id.tv_yue)).getText().toString());
        ViewGroup methods = (ViewGroup) pay.findViewById(R.id.layout_pay_method);
        // In the pay method layout, children 0 and 2 are hidden; the tests pay through WeChat and
        // Alipay only.
        assertEquals(View.GONE, methods.getChildAt(0).getVisibility());
        assertEquals(View.GONE, methods.getChildAt(2).getVisibility());

        // Codes -1 and -2 give the failure and cancel toasts. Code 0 without a recorded payment
        // gives a network error toast and closes the pay screen.
        payWithWeChat(pay, -1, false, order);
        assertEquals("支付失败", lastToast());
        payWithWeChat(pay, -2, false, order);
        assertEquals("支付取消", lastToast());
        payWithWeChat(pay, 0, false, order);
        assertEquals("网络连接错误", lastToast());
        assertTrue(pay.isFinishing());

        // A fresh pay screen is opened because the last one finished; this time the server has
        // recorded the payment.
        Intent result = payWithWeChat(open(order), 0, true, order);
        assertEquals(2, result.getIntExtra("payType", 0));
        assertEquals("59.00", result.getStringExtra("MONEY"));
        PayResultActivity shown = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        assertEquals("金额：   ￥59.00", ((TextView) shown.findViewById(R.id.tv_payMoney)).getText().toString());
        // The result screen sets ifUpdateOrderList, which OrderListTest shows makes a resumed list
        // reload.
        assertTrue(SPUtil.getBoolean(shown, "ifUpdateOrderList", false));
        shown.findViewById(R.id.tv_order).performClick();
        Intent orders = shadowOf(shown).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        // The order button opens the list with filter 0, the list of every status.
        assertEquals(0, orders.getIntExtra("orderStatus", -1));
    }

    @Test
    public void alipayPageAsksTheServerWhenLeft() {
        login();
        Store.Order order = addOrder(addGoods("连衣裙", 59, 5, "1"), 1, 1);
        PayActivity pay = open(order);
        RequestBean bean = new RequestBean();
        // The mall orders are taken from the pay screen's own intent, so the request points at the
        // seeded order.
        bean.mallOrders = ((CreateOrderResultBean.DataEntity) pay.getIntent().getSerializableExtra("paydata")).mallOrders;
        bean.paymentId = PayActivity.ALI_PAYWAY_ID;
        // Starting the Alipay payment this way makes the pay screen start the pay page for a
        // result.
        new PayUtils(pay).pay_ali_wft(bean, pay.findViewById(R.id.progress_reading_trans), pay);
        settle();
        Intent toPage = shadowOf(pay).getNextStartedActivityForResult().intent;

        PayH5ShowActivity page = Robolectric.buildActivity(PayH5ShowActivity.class, toPage).setup().get();
        // Leaving the page while the order is still unpaid starts a result screen with payType 3.
        page.onBackPressed();
        settle();
        assertEquals(3, shadowOf(page).getNextStartedActivity().getIntExtra("payType", 0));

        // With the order marked paid, the same page intent gives payType 1 with the 59.00 amount.
        order.status = 2;
        page = Robolectric.buildActivity(PayH5ShowActivity.class, toPage).setup().get();
        page.onBackPressed();
        settle();
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(1, result.getIntExtra("payType", 0));
        assertEquals("59.00", result.getStringExtra("payMoney"));
    }
}
