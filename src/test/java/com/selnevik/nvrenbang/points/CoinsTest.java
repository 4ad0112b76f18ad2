/*
 * Checks the three point and coin screens and the hub that opens them, against balances for the
 * seeded user in the stub store. Each exchange goes through the sell dialog. An entered amount is
 * first checked on the screen for empty, zero, too small or too large values, and only then sent.
 * After a success the tests check the new balances in the store, the refreshed total, the record
 * list and result code 2. Routing an endpoint to throw shows that the screen recovers when a
 * request fails.
 */
package com.selnevik.nvrenbang.points;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.selnevik.nvrenbang.AppTest;
import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.MyPointActivity;
import com.selnevik.nvrenbang.activity.PointDetailActivity;
import com.selnevik.nvrenbang.activity.RedCoinActivity;
import com.selnevik.nvrenbang.activity.YunBiChartActivity;
import com.selnevik.nvrenbang.activity.ZhongLianActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;

import stub.PointsApi;
import stub.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CoinsTest extends AppTest {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Rows of the list that these screens add into layout_content. */
    static int rows(Activity a) {
        ViewGroup state = (ViewGroup) ((ViewGroup) a.findViewById(R.id.layout_content)).getChildAt(0);
        ListView list = (ListView) state.getChildAt(0);
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Types the amount into the open sell dialog, confirms, and answers the toast. */
    private String sell(String amount) {
        // Works on whichever dialog was shown last, so the dialog must already be open.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_money)).setText(amount);
        d.findViewById(R.id.tv_converse).performClick();
        settle();
        return lastToast();
    }

    /**
     * Logs in before building the screen, so its first requests load the seeded user's balances.
     */
    private <T extends Activity> T open(Class<T> c) {
        login();
        T a = Robolectric.buildActivity(c).setup().get();
        settle();
        return a;
    }

    @Test
    public void cloudCoinsSellForBalance() {
        RedCoinActivity a = open(RedCoinActivity.class);
        Store.User u = server.store.byPhone(PHONE);
        assertEquals("20.00", text(a, R.id.tv_all_coin));
        assertEquals(1, rows(a));
        a.findViewById(R.id.tv_sale).performClick();
        assertEquals("请输入兑换数额", sell("0"));
        assertEquals("云贝不足", sell("21"));
        // An amount far above any balance still gives the shortage toast.
        assertEquals("云贝不足", sell("99999999999"));
        assertEquals("出售成功", sell("5"));
        assertEquals(15, u.redCoin, 0.001);
        // Selling 5 coins at the 1.32 rate shown on the chart screen adds 5 × 1.32 = 6.60 to the
        // 500 balance.
        assertEquals(500 + 5 * 1.32, u.account, 0.001);
        assertEquals("15.00", text(a, R.id.tv_all_coin));
        // The sale adds one record to the list, taking it from 1 row to 2.
        assertEquals(2, rows(a));
        assertEquals(2, shadowOf(a).getResultCode());
        // From here the sell endpoint throws, so the next sale fails on the server side.
        server.route("/zbds/portal/api/studentcoin/sellmycoin", c -> {
            throw new IllegalStateException("down");
        });
        sell("1");
        // After the failed request, the second child of stateView is GONE again.
        assertEquals(View.GONE, a.stateView.getChildAt(1).getVisibility());

        a.findViewById(R.id.iv_share).performClick();
        assertEquals(YunBiChartActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chartRunsOldestToNewest() {
        YunBiChartActivity a = open(YunBiChartActivity.class);
        assertEquals("1.32", text(a, R.id.tv_rmb));
        LineChart chart = (LineChart) a.findViewById(R.id.chart_view);
        // Each rate entry holds its timestamp at index 1, and entry 0 is the oldest. The x-axis
        // value 0 must format to that entry's month and day.
        long oldest = (long) PointsApi.of(server.store).rates.get(0)[1];
        assertEquals(new SimpleDateFormat("MM-dd").format(oldest),
                chart.getXAxis().formatter.getFormattedValue(0f, chart.getXAxis()));
    }

    @Test
    public void unionPointsExchangeForBalance() {
        ZhongLianActivity a = open(ZhongLianActivity.class);
        Store.User u = server.store.byPhone(PHONE);
        assertEquals("300", text(a, R.id.tv_all_coin));
        a.findViewById(R.id.tv_sale).performClick();
        assertEquals("请输入兑换数额", sell(""));
        assertEquals("兑换数量最少100个", sell("99"));
        assertEquals("中联积分不足", sell("99999999999"));
        // 200 points give 2 in balance, 500 + 2 = 502, and leave 100 points.
        assertEquals("兑换成功", sell("200"));
        assertEquals(100, u.zoomPoint);
        assertEquals(502, u.account, 0.001);
        assertEquals("100", text(a, R.id.tv_all_coin));
        assertEquals(2, shadowOf(a).getResultCode());
        server.route("/zbds/portal/api/student/zoomPointDetail/changeToAccount", c -> {
            throw new IllegalStateException("down");
        });
        // The sale button is pressed again to open a fresh dialog before the failing request.
        a.findViewById(R.id.tv_sale).performClick();
        sell("100");
        assertEquals(View.GONE, a.stateView.getChildAt(1).getVisibility());
    }

    @Test
    public void pointsExchangeForCoins() {
        PointDetailActivity a = open(PointDetailActivity.class);
        Store.User u = server.store.byPhone(PHONE);
        assertEquals("1200", text(a, R.id.tv_all_coin));
        a.findViewById(R.id.tv_sale).performClick();
        // The dialog opens with the whole balance of 1200 already filled in.
        assertEquals("1200", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_money)).getText().toString());
        assertEquals("积分不足", sell("1300"));
        assertEquals("积分不足", sell("99999999999"));
        assertEquals("兑换成功", sell("300"));
        assertEquals(900, u.integralPoint);
        // 300 points become 3 coins, so the coin balance goes from 20 to 23.
        assertEquals(23, u.redCoin, 0.001);
        assertEquals("900", text(a, R.id.tv_all_coin));
        assertEquals(2, rows(a));
        assertEquals(2, shadowOf(a).getResultCode());
    }

    @Test
    public void myPointsOpensBothAndPassesChangesOn() {
        login();
        MyPointActivity a = Robolectric.buildActivity(MyPointActivity.class, new Intent()
                .putExtra("POINT_LIUDU", "1200").putExtra("POINT_ZHONGLIAN", "300")).setup().get();
        assertEquals("1200", text(a, R.id.tv_liudu_point));
        a.findViewById(R.id.ll_zhonglian).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(ZhongLianActivity.class.getName(), started.getComponent().getClassName());
        a.findViewById(R.id.ll_liudu).performClick();
        assertEquals(PointDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        server.store.byPhone(PHONE).integralPoint = 900;
        // Result code 2 from a child screen makes the hub load the points again, so it shows 900.
        // It also sets 2 as its own result, passing the change on to its caller.
        shadowOf(a).receiveResult(started, 2, null);
        settle();
        assertEquals("900", text(a, R.id.tv_liudu_point));
        assertEquals(2, shadowOf(a).getResultCode());
    }
}
