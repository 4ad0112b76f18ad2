/*
 * Robolectric tests for the coupon screen. Tab titles carry counts per group, the visible list
 * loads a first page of ten, a row's expanded state follows the coupon rather than the reused row
 * view, and recreating the screen leaves a single list in its container. The helpers read tab
 * titles, find the list in whichever fragment is not hidden, and count rows without the load-more
 * footer.
 */
package com.selnevik.nvrenbang.shell;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.selnevik.nvrenbang.AppTest;
import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.CouponActivity;
import com.selnevik.nvrenbang.widget.LoadMoreListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stub.ShellApi;
import stub.Store;

import static org.junit.Assert.assertEquals;

public class CouponTest extends AppTest {

    private static String tab(CouponActivity a, int i) {
        ViewGroup tabs = (ViewGroup) a.findViewById(R.id.coupon_tab);
        return ((TextView) tabs.getChildAt(i).findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Returns the list of the first fragment that is not hidden, or null when every fragment is
     * hidden.
     */
    private static LoadMoreListView shownList(CouponActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) return (LoadMoreListView) f.getView().findViewById(R.id.lv_list);
        }
        return null;
    }

    /**
     * The footer is the load-more view, so subtracting it leaves only coupon rows.
     */
    private static int rows(LoadMoreListView list) {
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void tabsCountListAndPageTheUsersCoupons() {
        Store.User u = server.store.addUser("13900000001", "abc123");
        long now = System.currentTimeMillis();
        // The last argument of give() is the coupon's status. Twelve valid coupons get status 0,
        // and the others add one used coupon, one whose end time has passed and one with status 2.
        for (int i = 0; i < 12; i++) ShellApi.give(server.store, u, "券" + i, 5, 50, now - 1000, now + ShellApi.DAY, 0);
        ShellApi.give(server.store, u, "已用券", 5, 50, now - 1000, now + ShellApi.DAY, 1);
        ShellApi.give(server.store, u, "过期券", 5, 50, now - 2 * ShellApi.DAY, now - ShellApi.DAY, 0);
        ShellApi.give(server.store, u, "作废券", 5, 50, now - 1000, now + ShellApi.DAY, 2);
        loginAs("13900000001", "abc123");

        CouponActivity a = Robolectric.buildActivity(CouponActivity.class).setup().get();
        settle();
        assertEquals("未使用(12)", tab(a, 0));
        assertEquals("使用记录(1)", tab(a, 1));
        // The expired tab counts both the time-expired coupon and the status-2 coupon, giving 2.
        assertEquals("已过期(2)", tab(a, 2));
        LoadMoreListView list = shownList(a);
        assertEquals(10, rows(list));
        // Reporting 11 of 11 items visible from the top tells the list its end is on screen, which
        // loads the next page: 10 + 2 = 12 rows.
        list.onScroll(list, 0, 11, 11);
        settle();
        assertEquals(12, rows(list));

        ((ViewGroup) a.findViewById(R.id.coupon_tab)).getChildAt(2).performClick();
        settle();
        list = shownList(a);
        assertEquals(2, rows(list));
        // In the expired list, the time-expired coupon comes before the status-2 one.
        assertEquals("过期券", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_coupon_name)).getText().toString());
    }

    @Test
    public void openDetailsStayWithTheirCouponWhenRowsAreReused() {
        login();
        CouponActivity a = Robolectric.buildActivity(CouponActivity.class).setup().get();
        settle();
        LoadMoreListView list = shownList(a);
        ListAdapter adapter = list.getAdapter();
        View row = adapter.getView(0, null, list);
        row.findViewById(R.id.layout_put_down).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_des).getVisibility());
        // Passing the same row back as convertView imitates the list reusing it. Row 1 must show
        // collapsed and row 0 expanded again, so the expanded state is kept per position.
        row = adapter.getView(1, row, list);
        assertEquals(View.GONE, row.findViewById(R.id.layout_des).getVisibility());
        row = adapter.getView(0, row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_des).getVisibility());
    }

    @Test
    public void aRecreatedScreenShowsOneList() {
        login();
        ActivityController<CouponActivity> c = Robolectric.buildActivity(CouponActivity.class).setup();
        settle();
        c.recreate();
        settle();
        // After recreate the container holds one child, so the restored fragment and any newly
        // added one do not stack.
        assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.fr_container)).getChildCount());
    }
}
