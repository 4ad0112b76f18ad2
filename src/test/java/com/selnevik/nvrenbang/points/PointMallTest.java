/*
 * Robolectric tests for the points mall: the mall screen, goods details, the lottery, exchanging
 * goods for points, and the exchange records with their order detail. Tests log in and then read
 * goods, orders and user balances from the shared stub store through points(). They move between
 * screens by taking the intent a screen started with next() and opening it with open(). Only one
 * screen is driven at a time, and settle() runs after setup and after submitting clicks, before
 * results are checked. exchange() is shared by two tests and leaves one order in the store for
 * them to inspect.
 */
package com.selnevik.nvrenbang.points;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selnevik.nvrenbang.AppTest;
import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.AddressListActivity;
import com.selnevik.nvrenbang.activity.BalancePointActivity;
import com.selnevik.nvrenbang.activity.ConverteResultActivity;
import com.selnevik.nvrenbang.activity.CovertionOrderDetailActivity;
import com.selnevik.nvrenbang.activity.LogisticsDetailActivity;
import com.selnevik.nvrenbang.activity.PointConvertRecordActivity;
import com.selnevik.nvrenbang.activity.PointDetailActivity;
import com.selnevik.nvrenbang.activity.PointGoodDetailActivity;
import com.selnevik.nvrenbang.activity.PointMallActivity;
import com.selnevik.nvrenbang.bean.AddressBean;
import com.selnevik.nvrenbang.widget.PointMallSwitcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

import stub.PointsApi;
import stub.Store;

import static com.selnevik.nvrenbang.points.CoinsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PointMallTest extends AppTest {

    /**
     * A new PointsApi view over the same server store is built on each call, so goods and orders
     * always reflect what earlier steps changed.
     */
    private PointsApi points() {
        return PointsApi.of(server.store);
    }

    /**
     * setup() runs the whole create, start and resume sequence; the settle() after it is what lets
     * the screen fill from the stub server before the test reads any view.
     */
    private <T extends Activity> T open(Class<T> c, Intent intent) {
        T a = Robolectric.buildActivity(c, intent).setup().get();
        settle();
        return a;
    }

    /**
     * Consumes the next started intent from the shadow, so a second call sees the following start
     * and not the same one. If nothing was started, i is null and the getComponent call throws.
     */
    private Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Needs a logged-in store user for PHONE. The stored row itself is returned so tests can
     * compare an order's address by equality with it.
     */
    private Store.Address address(String name) {
        Store.Address ad = new Store.Address();
        ad.id = server.store.newId();
        ad.userId = server.store.byPhone(PHONE).id;
        ad.name = name;
        ad.phone = "13900000000";
        ad.provinceName = "广东省";
        ad.cityName = "广州市";
        ad.areaName = "天河区";
        ad.address = "体育西路1号";
        server.store.addresses.add(ad);
        return ad;
    }

    /** Exchanges two of the 300-point goods to the picked address; answers the started result screen. */
    private Intent exchange(Store.Address picked) {
        // Goods index 1 costs 300 points, so one tap on plus gives two units and 300 × 2 = 600 on
        // the total line.
        PointsApi.Goods cup = points().goods.get(1);
        BalancePointActivity b = open(BalancePointActivity.class, new Intent().putExtra("id", cup.id));
        b.findViewById(R.id.ll_add).performClick();
        Intent pick = next(b, AddressListActivity.class);
        assertTrue(pick.getBooleanExtra("isFromShop", false));
        // Plays the part of the address list screen by handing back an AddressBean built from the
        // stored address as its result.
        AddressBean bean = new AddressBean();
        bean.id = picked.id;
        bean.name = picked.name;
        bean.phone = picked.phone;
        bean.address = picked.fullAddress();
        shadowOf(b).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("address", bean));
        assertEquals(picked.name, text(b, R.id.tv_name));
        b.findViewById(R.id.iv_plus).performClick();
        assertEquals("600积分", text(b, R.id.tv_total_price));
        // The agreement box starts ticked, so this first tap unticks it and the confirm that
        // follows is refused with a toast. The second tap ticks it again.
        b.findViewById(R.id.iv_checked).performClick();
        b.findViewById(R.id.confirm).performClick();
        assertEquals("请勾选并同意服务协议", lastToast());
        b.findViewById(R.id.iv_checked).performClick();
        b.findViewById(R.id.confirm).performClick();
        settle();
        // A successful exchange finishes the payment screen and starts the result screen, which is
        // why both are checked here.
        assertTrue(b.isFinishing());
        return next(b, ConverteResultActivity.class);
    }

    @Test
    public void mallShowsPointsBannersWinnersAndGoods() throws InterruptedException {
        login();
        // Threads that exist before the mall opens are recorded, so the check at the end only
        // looks at timers this screen started.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<PointMallActivity> c = Robolectric.buildActivity(PointMallActivity.class, new Intent()).setup();
        settle();
        PointMallActivity a = c.get();
        assertEquals("1200", text(a, R.id.tv_red_coin));
        ListView list = (ListView) a.findViewById(R.id.lv_list);
        // The wrapped adapter's count excludes the list's header and footer views, so 4 is the
        // number of goods rows.
        assertEquals(4, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        PointMallSwitcher swt = (PointMallSwitcher) a.findViewById(R.id.swt);
        assertEquals("恭喜 小李 获得 幸运抽奖：电动牙刷", ((TextView) swt.getCurrentView()).getText().toString());

        ViewPager vp = (ViewPager) a.findViewById(R.id.vp);
        assertEquals(4, vp.getAdapter().getCount());
        // A down and an up at the same point and time make a tap on the banner's current page.
        // That is the first page, so it opens goods index 0.
        long t = SystemClock.uptimeMillis();
        vp.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        vp.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(points().goods.get(0).id, next(a, PointGoodDetailActivity.class).getStringExtra("id"));

        // Row positions include the headers, so adding the header count makes position 2 the third
        // goods row, which is goods index 2.
        list.getAdapter().getView(list.getHeaderViewsCount() + 2, null, list).performClick();
        assertEquals(points().goods.get(2).id, next(a, PointGoodDetailActivity.class).getStringExtra("id"));
        a.findViewById(R.id.ll_redcoin).performClick();
        next(a, PointDetailActivity.class);
        a.findViewById(R.id.ll_convert_record).performClick();
        next(a, PointConvertRecordActivity.class);

        // After destroy, each Timer- thread started by the screen must end within 2000 ms; a timer
        // still alive means the screen left it running.
        c.pause().stop().destroy();
        for (Thread timer : Thread.getAllStackTraces().keySet()) {
            if (timer.getName().startsWith("Timer-") && !before.contains(timer)) {
                timer.join(2000);
                assertFalse(timer.isAlive());
            }
        }
    }

    @Test
    public void goodsDetailNeedsPointsAndGoesToOrder() {
        login();
        // Goods index 3 costs more than the user holds, so the button shows the shortage text and
        // is disabled.
        PointGoodDetailActivity watch = open(PointGoodDetailActivity.class,
                new Intent().putExtra("id", points().goods.get(3).id));
        assertEquals("积分不足", text(watch, R.id.tv_convert_now));
        assertFalse(watch.findViewById(R.id.tv_convert_now).isEnabled());

        String id = points().goods.get(0).id;
        PointGoodDetailActivity a = open(PointGoodDetailActivity.class, new Intent().putExtra("id", id));
        assertEquals("500 积分", text(a, R.id.tv_price));
        a.findViewById(R.id.tv_convert_now).performClick();
        settle();
        assertEquals(id, next(a, BalancePointActivity.class).getStringExtra("id"));
    }

    @Test
    public void lotteryLosesTwiceThenWinsAndThePrizeIsOrdered() {
        login();
        address("小美");
        Store.User u = server.store.byPhone(PHONE);
        PointsApi.Goods brush = points().goods.get(2);
        PointGoodDetailActivity a = open(PointGoodDetailActivity.class, new Intent().putExtra("id", brush.id));
        assertEquals("立即抽奖", text(a, R.id.tv_convert_now));
        // The stub's draw sequence is fixed: the first two draws lose and the third wins.
        for (int i = 0; i < 2; i++) {
            a.findViewById(R.id.tv_convert_now).performClick();
            settle();
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            assertEquals("很遗憾，没有中奖", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
            d.dismiss();
        }
        a.findViewById(R.id.tv_convert_now).performClick();
        settle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("恭喜您中奖了！", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(brush.name, ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
        // 900 of the user's points remain after the three draws.
        assertEquals(900, u.integralPoint);
        // The winning dialog is kept in d and is still tapped later, after a losing draw has
        // replaced it as the latest dialog.
        d.findViewById(R.id.iv_cancle).performClick();
        a.findViewById(R.id.tv_convert_now).performClick();
        settle();
        Dialog lost = ShadowDialog.getLatestDialog();
        assertEquals("很遗憾，没有中奖", ((TextView) lost.findViewById(R.id.tv_title)).getText().toString());
        // Tapping a losing dialog starts nothing. Only the winning dialog's background opens the
        // prize order screen below.
        lost.findViewById(R.id.layout_bg).performClick();
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        d.findViewById(R.id.layout_bg).performClick();

        Intent prize = next(a, BalancePointActivity.class);
        BalancePointActivity b = open(BalancePointActivity.class, prize);
        b.findViewById(R.id.confirm).performClick();
        settle();
        String orderId = next(b, ConverteResultActivity.class).getStringExtra("id");
        // A prize order is stored with type 2, and its id is the one handed to the result screen.
        assertEquals(2, points().orders.get(0).type);
        assertEquals(orderId, points().orders.get(0).id);
        // Reopening the same prize intent and confirming again is refused, so a prize can be
        // claimed only once.
        b = open(BalancePointActivity.class, prize);
        b.findViewById(R.id.confirm).performClick();
        settle();
        assertEquals("奖品不存在或已领取", lastToast());
    }

    @Test
    public void exchangeTakesPointsAndShowsItsOrder() {
        login();
        address("小美");
        Store.Address office = address("小王");
        Intent result = exchange(office);
        Store.User u = server.store.byPhone(PHONE);
        // The user starts at 1200 points and two 300-point goods cost 600, leaving 1200 − 600 =
        // 600.
        assertEquals(600, u.integralPoint);
        PointsApi.Order order = points().orders.get(0);
        assertEquals(office, order.address);
        assertEquals(2, order.num);
        // Stock is 18 after the two exchanged units are taken away.
        assertEquals(18, points().goods.get(1).stock);

        ConverteResultActivity r = open(ConverteResultActivity.class, result);
        r.findViewById(R.id.tv_order_info).performClick();
        assertEquals(order.id, next(r, CovertionOrderDetailActivity.class).getStringExtra("id"));
        // Each button is tested on a freshly opened result screen, because the first tap's started
        // intent was already consumed.
        r = open(ConverteResultActivity.class, result);
        r.findViewById(R.id.tv_back_index).performClick();
        next(r, PointMallActivity.class);
    }

    @Test
    public void recordsOpenTheOrderWhichIsReceivedAfterShipping() {
        login();
        exchange(address("小美"));
        PointConvertRecordActivity rec = open(PointConvertRecordActivity.class, new Intent());
        ListView list = (ListView) rec.findViewById(R.id.lv_list);
        assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        // With no headers in the records list, position 0 is the single order created by
        // exchange().
        list.performItemClick(null, 0, 0);
        Intent detail = next(rec, CovertionOrderDetailActivity.class);

        CovertionOrderDetailActivity d = open(CovertionOrderDetailActivity.class, detail);
        assertEquals("待发货", text(d, R.id.tv_status));
        // Before shipping, the order waits for dispatch and the receive button is hidden.
        assertFalse(d.findViewById(R.id.tv_receive).isShown());
        PointsApi.Order order = points().orders.get(0);
        // ship() changes the stored order, and the detail screen is reopened so that it loads the
        // new status.
        points().ship(order);
        d = open(CovertionOrderDetailActivity.class, detail);
        assertEquals("待收货", text(d, R.id.tv_status));
        d.findViewById(R.id.tv_receive).performClick();
        settle();
        assertEquals("已确认收货", lastToast());
        assertEquals("已完成", text(d, R.id.tv_status));
        // Confirming receipt moves the stored order to status 3 and the screen to the finished
        // label.
        assertEquals(3, order.status);

        d.findViewById(R.id.tv_logistics).performClick();
        Intent logistics = next(d, LogisticsDetailActivity.class);
        // The extra marks the logistics screen as serving an exchange order, and the screen then
        // shows the order's waybill.
        assertTrue(logistics.getBooleanExtra("isConvertion", false));
        LogisticsDetailActivity l = open(LogisticsDetailActivity.class, logistics);
        assertEquals(order.waybill, text(l, R.id.tv_logistics_code));
    }
}
