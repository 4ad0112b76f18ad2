/*
 * Checks the order list screens: which rows each status filter shows, and what the row buttons do
 * to the orders in the stub store. Tests open the list for an orderStatus extra and press row
 * buttons. After each press they check the started intent, the order's new status, or the row
 * count after a reload. A row's buttons are found by rendering that row fresh from the adapter
 * each time, so the labels shown are always current.
 */
package com.selnevik.nvrenbang.order;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.OrderListActivity;
import com.selnevik.nvrenbang.activity.PayActivity;
import com.selnevik.nvrenbang.bean.CreateOrderResultBean;
import com.selnevik.nvrenbang.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stub.OrderApi;
import stub.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderListTest extends OrderTestBase {

    /**
     * Opens the list for one filter; 0 lists every status, and the tests below also use 1 and 5.
     */
    private ActivityController<OrderListActivity> open(int orderStatus) {
        ActivityController<OrderListActivity> c = Robolectric.buildActivity(OrderListActivity.class,
                new Intent().putExtra("orderStatus", orderStatus)).setup();
        settle();
        return c;
    }

    private static ListView list(OrderListActivity a) {
        return (ListView) a.findViewById(R.id.lv_list);
    }

    /**
     * Footer views are left out so that only order rows are counted.
     */
    private static int rows(OrderListActivity a) {
        return list(a).getCount() - list(a).getFooterViewsCount();
    }

    /** A button of a list row. */
    private TextView button(OrderListActivity a, int row, int id) {
        return (TextView) list(a).getAdapter().getView(row, null, list(a)).findViewById(id);
    }

    @Test
    public void actionsMoveOrdersBetweenTheLists() {
        login();
        Store.Spec spec = addGoods("连衣裙", 59, 4, "1");
        Store.Order toPay = addOrder(spec, 1, 1);
        Store.Order shipped = addOrder(spec, 1, 2);
        OrderApi.ship(server.store, shipped);
        OrderListActivity all = open(0).get();
        // Two orders give 6 rows, so each order takes three rows here. Row 2 carries the buttons
        // of the order shown first, the shipped one.
        assertEquals(6, rows(all));
        // On the shipped order the left button opens a screen for that order's id.
        button(all, 2, R.id.tv_left).performClick();
        settle();
        assertEquals(shipped.id, shadowOf(all).getNextStartedActivity().getStringExtra("orderId"));
        // The right button sets the shipped order to status 4 and turns into the delete button.
        button(all, 2, R.id.tv_right).performClick();
        settle();
        assertEquals(4, shipped.status);
        assertEquals("删除订单", button(all, 2, R.id.tv_right).getText().toString());
        // After deletion the order is flagged in the store and its three rows are gone, leaving 3.
        button(all, 2, R.id.tv_right).performClick();
        settle();
        assertTrue(shipped.deleted);
        assertEquals(3, rows(all));

        // Row 2 now belongs to the unpaid order; its right button starts payment with the order's
        // 59.00.
        button(all, 2, R.id.tv_right).performClick();
        settle();
        Intent pay = shadowOf(all).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("59.00", ((CreateOrderResultBean.DataEntity) pay.getSerializableExtra("paydata")).totalPrice);
        // Its left button sets the order to status 5 and puts the ordered piece back into stock: 4
        // + 1 = 5.
        button(all, 2, R.id.tv_left).performClick();
        settle();
        assertEquals(5, toPay.status);
        assertEquals(5, spec.inventory);

        ActivityController<OrderListActivity> unpaid = open(1);
        // The status-1 list is empty, because the only unpaid order was just set to status 5.
        assertEquals(0, rows(unpaid.get()));
        addOrder(spec, 1, 1);
        // With the ifUpdateOrderList flag set, a pause and resume reload the list, and the new
        // unpaid order appears as 3 rows.
        SPUtil.putBoolean(unpaid.get(), "ifUpdateOrderList", true);
        unpaid.pause().resume();
        settle();
        assertEquals(3, rows(unpaid.get()));
    }

    @Test
    public void virtualOrdersShowACodePerPieceOncePaid() {
        login();
        addOrder(addGoods("电影票", 30, 10, "2"), 2, 1);
        OrderListActivity virtual = open(5).get();
        assertEquals(View.GONE, virtual.findViewById(R.id.tabview).getVisibility());
        // A two-piece unpaid order of goods type 2 takes 2 rows on the status-5 list, which is
        // shown without its tab bar.
        assertEquals(2, rows(virtual));
        addOrder(addGoods("电影票", 30, 10, "2"), 2, 2);
        virtual = open(5).get();
        // Adding a paid two-piece order brings the count to 6, so it takes 4 rows against the
        // unpaid order's 2. Row 1 then shows a voucher code label.
        assertEquals(6, rows(virtual));
        assertTrue(button(virtual, 1, R.id.tv_code).getText().toString().startsWith("券码："));
    }
}
