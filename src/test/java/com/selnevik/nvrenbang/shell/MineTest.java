/*
 * Robolectric tests for the ShopMineFragment reached through the main screen's fourth tab: its
 * logged-out and logged-in states, the balances and order counts it shows from the stub store, the
 * screen each entry opens, and how results from those screens refresh it. Orders are seeded with
 * order() before the fragment opens. click() taps an entry and checks that the started screen
 * resolves in the manifest, and screen() reduces the intent to a simple class name for comparison.
 */
package com.selnevik.nvrenbang.shell;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.selnevik.nvrenbang.AppTest;
import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.MainActivity;
import com.selnevik.nvrenbang.fragment.ShopMineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends AppTest {

    /**
     * The fragment is taken from the static ShopMineFragment.sInstance after the tab switch, not
     * from the fragment manager.
     */
    private ShopMineFragment openMine() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        a.findViewById(R.id.tab4).performClick();
        settle();
        return ShopMineFragment.sInstance;
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    private static int shown(Fragment f, int id) {
        return f.getView().findViewById(id).getVisibility();
    }

    /** Taps the entry and answers the screen it started, checked to be one the manifest knows. */
    private static Intent click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
        assertNotNull(f.getActivity().getPackageManager().resolveActivity(next, 0));
        return next;
    }

    /**
     * Keeps the part after the last dot, so the full name of LoginActivity becomes LoginActivity.
     */
    private static String screen(Intent intent) {
        String name = intent.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /**
     * Each commentStatus value adds one order line with that comment status. For example, order(u,
     * 4, 0, 1, 0) makes a status-4 order with three lines.
     */
    private Store.Order order(Store.User u, int status, int... commentStatus) {
        Store.Order o = new Store.Order();
        o.id = server.store.newId();
        o.userId = u.id;
        o.status = status;
        for (int c : commentStatus) {
            Store.OrderLine line = new Store.OrderLine();
            line.commentStatus = c;
            o.lines.add(line);
        }
        server.store.orders.add(o);
        return o;
    }

    @Test
    public void loggedOutShowsTheLoginPromptAndTheServiceEntries() {
        ShopMineFragment f = openMine();
        assertEquals(View.VISIBLE, shown(f, R.id.tv_to_login));
        assertEquals(View.GONE, shown(f, R.id.layout_user_info));
        String phone = server.store.customerPhone;
        assertEquals("客服电话：" + phone, text(f, R.id.tv_phone));
        // The coupon entry asks for login, while the service, about and call entries work logged
        // out.
        assertEquals("LoginActivity", screen(click(f, R.id.coupon)));
        assertEquals("ServiceCenterActivity", screen(click(f, R.id.layout_kefu)));
        assertEquals("H5ShowActivity", screen(click(f, R.id.layout_about)));
        f.getView().findViewById(R.id.layout_service).performClick();
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("呼叫：" + phone, shadowOf(call).getMessage().toString());
        // The call dialog's positive button starts a dial intent for the customer phone from the
        // store.
        call.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        Intent dial = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
    }

    @Test
    public void loggedInShowsProfileMoneyAndOrderCounts() {
        login();
        Store.User u = server.store.byPhone(PHONE);
        // Three status-1 orders are stored, but one is deleted, so the unpaid count is 2. Statuses
        // 2 and 3 give one order each.
        order(u, 1);
        order(u, 1);
        order(u, 2);
        order(u, 3);
        order(u, 4, 0, 1, 0);
        order(u, 5);
        order(u, 1).deleted = true;
        ShopMineFragment f = openMine();
        assertEquals(View.GONE, shown(f, R.id.tv_to_login));
        assertEquals(u.nickname, text(f, R.id.tv_name));
        assertEquals("ID:" + u.identifier, text(f, R.id.tv_id));
        // Red coin and balance are shown with two decimals, while both point fields are shown as
        // whole numbers.
        assertEquals("20.00", text(f, R.id.tv_red_coin));
        assertEquals("1200", text(f, R.id.tv_liudu_point));
        assertEquals("300", text(f, R.id.tv_zhonglian_point));
        assertEquals("500.00元", text(f, R.id.tv_yue));
        assertEquals("2", text(f, R.id.stay_pay_count));
        assertEquals("1", text(f, R.id.stay_ship_count));
        assertEquals("1", text(f, R.id.stay_recive_count));
        // The status-4 order has two uncommented lines but counts once.
        assertEquals("1", text(f, R.id.uncomment_count)); // orders, as the 待评价 list shows them
        // The tuikuan_count badge stays GONE even with the status-5 order stored.
        assertEquals(View.GONE, shown(f, R.id.tuikuan_count));
    }

    @Test
    public void everyEntryOpensItsScreen() {
        login();
        ShopMineFragment f = openMine();
        Object[][] entries = {{R.id.iv_setting, "MySettingsActivity"}, {R.id.ll_account_setting, "AcountNextActivity"},
                {R.id.layout_redcoin, "RedCoinActivity"}, {R.id.layout_yue, "YueActivity"}, {R.id.tv_to_charge, "ChargeActivity"},
                {R.id.layout_liudu_point, "PointDetailActivity"}, {R.id.layout_zhongliang, "ZhongLianActivity"},
                {R.id.tuikuan, "CustomerListActivity"}, {R.id.layout_openshow, "OpenShopActivity"},
                {R.id.ll_my_charge_code, "MyChargeCodeActivity"}, {R.id.ll_my_point, "MyPointActivity"},
                {R.id.ll_shop_gift, "OpenShopGiftActivity"}, {R.id.ll_point_mall, "PointMallActivity"},
                {R.id.collect_good, "MallCollectActivity"}, {R.id.hot_issue, "HotIssueActivity"},
                {R.id.ll_invite, "MyInviteActivity"}, {R.id.coupon, "CouponActivity"}, {R.id.message_layout, "ListActivity"}};
        // Each pair holds a view id and the simple class name of the screen that tapping it must
        // start.
        for (Object[] e : entries) assertEquals(e[1], screen(click(f, (Integer) e[0])));
        int[] orders = {R.id.total_order, R.id.stay_pay, R.id.stay_ship, R.id.stay_recive, R.id.uncomment, R.id.tv_xuni_order};
        for (int i = 0; i < orders.length; i++) {
            Intent list = click(f, orders[i]);
            assertEquals("OrderListActivity", screen(list));
            // The order entries all open OrderListActivity, and each passes its index 0 to 5 as
            // orderStatus.
            assertEquals(i, list.getIntExtra("orderStatus", -1));
        }
    }

    @Test
    public void resultsFromItsScreensUpdateIt() {
        ShopMineFragment f = openMine();
        Intent toLogin = click(f, R.id.coupon);
        login();
        // The login screen returns code 0 with an empty intent, and the fragment reloads and now
        // shows the logged-in user.
        shadowOf(f.getActivity()).receiveResult(toLogin, 0, new Intent());
        settle();
        assertEquals(View.VISIBLE, shown(f, R.id.layout_user_info));
        assertEquals("20.00", text(f, R.id.tv_red_coin));

        // The store value is changed before the red coin screen returns code 2, so the fragment
        // must reload it: 35 shows as 35.00.
        server.store.byPhone(PHONE).redCoin = 35;
        shadowOf(f.getActivity()).receiveResult(click(f, R.id.layout_redcoin), 2, null);
        settle();
        assertEquals("35.00", text(f, R.id.tv_red_coin));

        // Code 1 from account settings resets the fragment to the logged-out state and zeroes its
        // values. This is checked straight away, with no settle() in between.
        shadowOf(f.getActivity()).receiveResult(click(f, R.id.ll_account_setting), 1, null);
        assertEquals(View.VISIBLE, shown(f, R.id.tv_to_login));
        assertEquals(View.GONE, shown(f, R.id.layout_user_info));
        assertEquals("0.00", text(f, R.id.tv_yue));
        assertEquals("0", text(f, R.id.tv_liudu_point));
        assertEquals("0", text(f, R.id.tv_zhonglian_point));
        assertEquals(View.INVISIBLE, shown(f, R.id.stay_pay_count));
    }
}
