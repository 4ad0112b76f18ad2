/*
 * Checks the coupon picker with coupon lists given directly as JSON in the coupons extra. tap()
 * renders the rows, clicks one and reads the select_json result the screen has set so far. The
 * tests cover the exclusive and unavailable rules, descriptions on reused rows, and recreation of
 * the screen.
 */
package com.selnevik.nvrenbang.order;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selnevik.nvrenbang.AppTest;
import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.SelectCouponActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SelectCouponTest extends AppTest {

    /**
     * Builds one coupon entry worth 5; the other flags are written as 0 or 1 into the nested
     * mallCouponsDo object.
     */
    private static String coupon(int id, int exclusive, int available, int defaultcheck) {
        return "{\"id\":\"" + id + "\",\"mallCouponsDo\":{\"faceValue\":5,\"exclusive\":" + exclusive
                + ",\"available\":" + available + ",\"defaultcheck\":" + defaultcheck + "}}";
    }

    /**
     * Renders all four rows before the click, then returns the select_json extra of the current
     * result, or null if no result has been set.
     */
    private String tap(SelectCouponActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.lv_list);
        for (int i = 0; i < 4; i++) {
            list.getAdapter().getView(i, null, list);
        }
        list.performItemClick(null, position, position);
        Intent result = shadowOf(activity).getResultIntent();
        return result == null ? null : result.getStringExtra("select_json");
    }

    @Test
    public void anExclusiveCouponStandsAloneAndUnavailableOnesCannotBeTaken() {
        String coupons = "[" + coupon(1, 1, 1, 1) + "," + coupon(2, 0, 1, 0) + "," + coupon(3, 0, 1, 0) + ","
                + coupon(4, 0, 0, 0) + "]";
        SelectCouponActivity activity = Robolectric.buildActivity(SelectCouponActivity.class,
                new Intent().putExtra("coupons", coupons).putExtra("availableNum", 3)).setup().get();
        settle();
        // Coupon 1 is exclusive and checked by default, so tapping position 1 sets no result at
        // all.
        assertEquals(null, tap(activity, 1));
        // Tapping the exclusive coupon unchecks it, leaving an empty selection.
        assertEquals("[]", tap(activity, 0));
        // select_json lists positions, not coupon ids: tapping position 1, the coupon with id 2,
        // gives [1].
        assertEquals("[1]", tap(activity, 1));
        assertEquals("[1,2]", tap(activity, 2));
        // Position 3 holds the unavailable coupon, so tapping it leaves the selection at [1,2].
        assertEquals("[1,2]", tap(activity, 3));
    }

    @Test
    public void openDescriptionsStayWithTheirCouponWhenRowsAreReused() {
        SelectCouponActivity activity = Robolectric.buildActivity(SelectCouponActivity.class,
                new Intent().putExtra("coupons", "[" + coupon(1, 0, 1, 0) + "," + coupon(2, 0, 1, 0) + "]")).setup().get();
        settle();
        ListView list = (ListView) activity.findViewById(R.id.lv_list);
        View row = list.getAdapter().getView(0, null, list);
        // Opening coupon 1's description and then reusing its row for coupon 2 must hide it, and
        // handing the row back to coupon 1 must show it again.
        row.findViewById(R.id.layout_put_down).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_des).getVisibility());
        row = list.getAdapter().getView(1, row, list);
        assertEquals(View.GONE, row.findViewById(R.id.layout_des).getVisibility());
        row = list.getAdapter().getView(0, row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_des).getVisibility());
    }

    @Test
    public void aRecreatedScreenShowsOneList() {
        ActivityController<SelectCouponActivity> c = Robolectric.buildActivity(SelectCouponActivity.class,
                new Intent().putExtra("coupons", "[" + coupon(1, 0, 1, 0) + "]")).setup();
        // After recreation the container must hold exactly one child, not one from each creation.
        c.recreate();
        settle();
        assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.fr_container)).getChildCount());
    }
}
