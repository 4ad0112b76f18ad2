/*
 * Exercises the open-shop area against the stub server: the OpenShopActivity home list and banner,
 * its tabs and help list, the invite-code check, buying a shop through OpenShopDetailActivity and
 * PayActivity, and the way picker of OpenShopPayActivity. payScreen and payFor share the purchase
 * path. They pick a shop level on the detail screen, build the PayActivity it started and select
 * pay method 0. payFor then taps pay, accepts the dialog and returns whatever the pay screen
 * started. Several tests replace server routes to simulate refusals and failures.
 */
package com.selnevik.nvrenbang.shop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selnevik.nvrenbang.AppTest;
import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.BankCardActivity;
import com.selnevik.nvrenbang.activity.ChargeActivity;
import com.selnevik.nvrenbang.activity.InviteCodeActivity;
import com.selnevik.nvrenbang.activity.InvitePepleDetailActivity;
import com.selnevik.nvrenbang.activity.IssueDetailActivity;
import com.selnevik.nvrenbang.activity.MainActivity;
import com.selnevik.nvrenbang.activity.MyOpenShopSettingActivity;
import com.selnevik.nvrenbang.activity.OpenShopActivity;
import com.selnevik.nvrenbang.activity.OpenShopDetailActivity;
import com.selnevik.nvrenbang.activity.OpenShopGiftActivity;
import com.selnevik.nvrenbang.activity.OpenShopPayActivity;
import com.selnevik.nvrenbang.activity.OpenShopPayResultActivity;
import com.selnevik.nvrenbang.activity.PayActivity;
import com.selnevik.nvrenbang.activity.ShareShopActivity;
import com.selnevik.nvrenbang.fragment.HelpCenterFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stub.Reply;

import static com.selnevik.nvrenbang.shop.ShopListsTest.FRIEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OpenShopTest extends AppTest {

    /**
     * This throws if the intent is null or has no component, so a navigation that never happened
     * fails the test right here.
     */
    static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void homeListsShopTypesAndBannersLeadOn() {
        login();
        OpenShopActivity a = Robolectric.buildActivity(OpenShopActivity.class).setup().get();
        settle();
        ListView list = (ListView) a.findViewById(R.id.lv_list);
        // The list has header views, so its adapter is a HeaderViewListAdapter. The wrapped
        // adapter holds only the shop-type rows, and its positions do not count the headers.
        ListAdapter types = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(4, types.getCount());
        View brand = types.getView(2, null, list);
        assertEquals("品牌店", ((TextView) brand.findViewById(R.id.tv_shop_type)).getText().toString());
        brand.findViewById(R.id.bt_go_open_shop).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OpenShopDetailActivity.class.getName(), started(detail));
        // For this row, the TYPE extra equals the row's position in the wrapped adapter, 2.
        assertEquals(2, detail.getIntExtra("TYPE", 0));
        // Row 3 does not open the detail screen; it goes to InviteCodeActivity first.
        types.getView(3, null, list).findViewById(R.id.bt_go_open_shop).performClick();
        assertEquals(InviteCodeActivity.class.getName(), started(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));

        // The banner is tapped with a down/up pair 50 ms and 2 px apart, so the pager sees a tap
        // rather than a swipe.
        View banner = a.findViewById(R.id.vp);
        long t = SystemClock.uptimeMillis();
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 22, 20, 0));
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareShopActivity.class.getName(), started(share));
        assertEquals("1", share.getStringExtra("NUM"));
    }

    @Test
    public void tabsShowFortuneAndHelpAndTabZeroKeepsTheShownTab() {
        login();
        ActivityController<OpenShopActivity> c = Robolectric.buildActivity(OpenShopActivity.class).setup();
        OpenShopActivity a = c.get();
        settle();
        ViewGroup tabs = (ViewGroup) a.findViewById(R.id.tabs);
        // Child 3 of the tab bar is the fortune tab. The 16.00 total and the single invited
        // manager come from the seed, in which the friend opened a shop with this user's code.
        tabs.getChildAt(3).performClick();
        settle();
        assertEquals("16.00", ((TextView) a.findViewById(R.id.tv_total)).getText().toString());
        assertEquals("已邀店长(1)", ((TextView) a.findViewById(R.id.tv_invite_num)).getText().toString());
        a.findViewById(R.id.ll_bank).performClick();
        Intent bank = shadowOf(a).getNextStartedActivity();
        assertEquals(BankCardActivity.class.getName(), started(bank));
        // The bank entry passes TYPE as the string "1", not as an int, so it is read with
        // getStringExtra.
        assertEquals("1", bank.getStringExtra("TYPE"));

        // Tab 0 does not switch in place; it starts MainActivity. The fortune tab stays
        // highlighted, which is checked through its label (child 1 of the tab view) keeping the
        // shop main color.
        tabs.getChildAt(0).performClick();
        assertEquals(MainActivity.class.getName(), started(shadowOf(a).getNextStartedActivity()));
        assertEquals(a.getResources().getColor(R.color.shop_main_color),
                ((TextView) ((ViewGroup) tabs.getChildAt(3)).getChildAt(1)).getCurrentTextColor());

        // A new intent with POSITION 4 switches the running activity to the help tab without
        // rebuilding it, and layout_grade then holds four children.
        c.newIntent(new Intent().putExtra("POSITION", 4));
        settle();
        assertEquals(4, ((ViewGroup) a.findViewById(R.id.layout_grade)).getChildCount());
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Only a HelpCenterFragment gets the click at position 1. If none is attached, nothing
            // is started and started() below fails on a null intent.
            if (f instanceof HelpCenterFragment) ((ListView) f.getView().findViewById(R.id.lv_list)).performItemClick(null, 1, 0);
        }
        Intent issue = shadowOf(a).getNextStartedActivity();
        assertEquals(IssueDetailActivity.class.getName(), started(issue));
        assertEquals("1", issue.getStringExtra("id"));
    }

    @Test
    public void inviteCodeIsCheckedAgainstTheIssuedCodes() {
        login();
        // The TYPE passed in here must come back unchanged on the detail intent once a code is
        // accepted.
        InviteCodeActivity a = Robolectric.buildActivity(InviteCodeActivity.class, new Intent().putExtra("TYPE", 3)).setup().get();
        EditText code = (EditText) a.findViewById(R.id.et_invite_code);
        // The checks run in order. An empty field is refused before any settle(). An unknown code
        // and the user's own code are refused after the server answers. Only another user's issued
        // code passes.
        a.findViewById(R.id.bt_confirm).performClick();
        assertEquals("请输入邀请码", lastToast());
        code.setText("NOPE");
        a.findViewById(R.id.bt_confirm).performClick();
        settle();
        assertEquals("邀请码不存在", lastToast());
        code.setText(server.store.byPhone(PHONE).inviteCode);
        a.findViewById(R.id.bt_confirm).performClick();
        settle();
        assertEquals("不能使用自己的邀请码", lastToast());
        String friendCode = server.store.byPhone(FRIEND).inviteCode;
        code.setText(friendCode);
        a.findViewById(R.id.bt_confirm).performClick();
        settle();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(OpenShopDetailActivity.class.getName(), started(detail));
        assertEquals(friendCode, detail.getStringExtra("CODE"));
        assertEquals(3, detail.getIntExtra("TYPE", 0));
        // The code screen closes itself after handing CODE and TYPE on to the detail screen.
        assertTrue(a.isFinishing());
    }

    /**
     * The level argument indexes the children of layout_shop_container. Each call builds a fresh
     * detail screen from detailIntent, and then a fresh PayActivity from the intent that screen
     * started.
     */
    private PayActivity payScreen(int level, Intent detailIntent) {
        OpenShopDetailActivity d = Robolectric.buildActivity(OpenShopDetailActivity.class, detailIntent).setup().get();
        settle();
        ((ViewGroup) d.findViewById(R.id.layout_shop_container)).getChildAt(level).findViewById(R.id.tv_open_shop).performClick();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        settle();
        ((ViewGroup) pay.findViewById(R.id.layout_pay_method)).getChildAt(0).performClick();
        return pay;
    }

    /**
     * Returns the next activity started by the pay screen, or null when it started none.
     */
    private Intent payFor(int level, Intent detailIntent) {
        PayActivity pay = payScreen(level, detailIntent);
        pay.findViewById(R.id.bt_to_pay).performClick();
        settle();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        return shadowOf(pay).getNextStartedActivity();
    }

    @Test
    public void shopIsBoughtWithEnoughBalanceOnly() {
        login();
        Intent type1 = new Intent().putExtra("TYPE", 1);
        // Level 1 is refused with the insufficient-balance toast and a redirect to ChargeActivity.
        // Level 0 is then bought with the same TYPE 1 intent.
        assertEquals(ChargeActivity.class.getName(), started(payFor(1, type1)));
        assertEquals("余额不足请充值", lastToast());

        Intent result = payFor(0, type1);
        assertEquals(OpenShopPayResultActivity.class.getName(), started(result));
        // After the single level-0 purchase, the stored account is 300.0 and redCoin is 36.0. Both
        // depend on the seed values and the level-0 price.
        assertEquals(300.0, server.store.byPhone(PHONE).account, 0.001);
        assertEquals(36.0, server.store.byPhone(PHONE).redCoin, 0.001);

        // The result screen shows a dialog on start, and its gift button leads to
        // OpenShopGiftActivity. A second result screen is built from the same intent to test the
        // settings button.
        OpenShopPayResultActivity r = Robolectric.buildActivity(OpenShopPayResultActivity.class, result).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gift).performClick();
        assertEquals(OpenShopGiftActivity.class.getName(), started(shadowOf(r).getNextStartedActivity()));
        r = Robolectric.buildActivity(OpenShopPayResultActivity.class, result).setup().get();
        r.findViewById(R.id.bt_shop_setting).performClick();
        Intent setting = shadowOf(r).getNextStartedActivity();
        assertEquals(MyOpenShopSettingActivity.class.getName(), started(setting));
        // The settings screen receives the same shop id that the result intent carried.
        assertEquals(result.getStringExtra("id"), setting.getStringExtra("id"));
    }

    @Test
    public void confirmWorksAgainAfterTheShopLimitCheckFails() {
        login();
        PayActivity pay = payScreen(0, new Intent().putExtra("TYPE", 1));
        // The shop-limit route is replaced three times: with a failing reply, with a throwing
        // handler and finally with ok(1). The pay button must keep working after each failure, so
        // the third tap brings up the confirmation dialog.
        String limit = "/zbds/portal/api/financememberproject/open_store_limit";
        server.route(limit, c -> Reply.fail("开店数量已达上限"));
        pay.findViewById(R.id.bt_to_pay).performClick();
        settle();
        assertEquals("开店数量已达上限", lastToast());
        server.route(limit, c -> {
            // A throwing handler simulates a failed request. No toast is asserted for it, only
            // that the next tap is not blocked.
            throw new IllegalStateException("down");
        });
        pay.findViewById(R.id.bt_to_pay).performClick();
        settle();
        server.route(limit, c -> Reply.ok(1));
        pay.findViewById(R.id.bt_to_pay).performClick();
        settle();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void confirmStaysOffWhileTheChosenPaymentRuns() {
        login();
        PayActivity pay = payScreen(0, new Intent().putExtra("TYPE", 1));
        pay.findViewById(R.id.bt_to_pay).performClick();
        settle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        synchronized (server.store) {
            // the server answers the payment only after confirm is tapped again
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Draining the main looper runs what the confirm click posted, so the second pay tap
            // lands while the payment is still outstanding.
            shadowOf(Looper.getMainLooper()).idle();
            pay.findViewById(R.id.bt_to_pay).performClick();
        }
        settle();
        // a second conversion question would lead to a second payment
        assertFalse(dialog.isShowing());
        // A balance of 300.0 matches exactly one level-0 purchase, as in
        // shopIsBoughtWithEnoughBalanceOnly, so no second charge went through.
        assertEquals(300.0, server.store.byPhone(PHONE).account, 0.001);
    }

    @Test
    public void flagshipWithACodePaysTheInviter() {
        login();
        String friendCode = server.store.byPhone(FRIEND).inviteCode;
        // A flagship (TYPE 3) bought with the friend's code. Logging in as the friend then shows
        // the new shop as the first invited-manager row.
        Intent result = payFor(0, new Intent().putExtra("TYPE", 3).putExtra("CODE", friendCode));
        assertEquals(OpenShopPayResultActivity.class.getName(), started(result));
        loginAs(FRIEND, PASSWORD);
        InvitePepleDetailActivity m = Robolectric.buildActivity(InvitePepleDetailActivity.class).setup().get();
        settle();
        assertEquals("旗舰店A", ShopListsTest.row(m.findViewById(R.id.lv_list), 0, R.id.tv_money));
    }

    @Test
    public void openShopPayPicksAWayWithoutADebugToast() {
        // Picking a way stores its index as the container's tag, 2 here, and must raise no toast.
        // The buy button then goes straight to the result screen.
        OpenShopPayActivity a = Robolectric.buildActivity(OpenShopPayActivity.class).setup().get();
        ViewGroup ways = (ViewGroup) a.findViewById(R.id.pay_way_container);
        ways.getChildAt(2).performClick();
        assertNull(lastToast());
        assertEquals(2, ways.getTag());
        a.findViewById(R.id.bt_buynow).performClick();
        assertEquals(OpenShopPayResultActivity.class.getName(), started(shadowOf(a).getNextStartedActivity()));
    }
}
