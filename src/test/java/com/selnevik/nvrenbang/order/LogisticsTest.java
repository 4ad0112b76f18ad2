/*
 * Checks the shipment tracking screen for an order before and after OrderApi.ship gives it
 * tracking data in the store. Each open() starts a fresh screen for the order id and waits for its
 * request.
 */
package com.selnevik.nvrenbang.order;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.LogisticsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.OrderApi;
import stub.Store;

import static org.junit.Assert.assertEquals;

public class LogisticsTest extends OrderTestBase {

    private LogisticsDetailActivity open(Store.Order order) {
        LogisticsDetailActivity activity = Robolectric.buildActivity(LogisticsDetailActivity.class,
                new Intent().putExtra("orderId", order.id)).setup().get();
        settle();
        return activity;
    }

    @Test
    public void shippedOrderShowsItsShipmentNewestFirst() {
        login();
        Store.Order order = addOrder(addGoods("连衣裙", 99, 5, "1"), 1, 2);
        ListView list = (ListView) open(order).findViewById(R.id.listview);
        // With no shipment yet, a toast reports that there is no tracking data, and the list keeps
        // just one row.
        assertEquals("暂无物流信息", lastToast());
        assertEquals(1, list.getCount());

        OrderApi.ship(server.store, order);
        LogisticsDetailActivity activity = open(order);
        list = (ListView) activity.findViewById(R.id.listview);
        assertEquals("运输中", ((TextView) activity.findViewById(R.id.tv_status_des)).getText().toString());
        assertEquals("SF" + order.orderSn, ((TextView) activity.findViewById(R.id.tv_logistics_code)).getText().toString());
        // After shipping the list has 3 rows. Position 1 is the first tracking entry, and it holds
        // the newest event.
        assertEquals(3, list.getCount());
        TextView first = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_context);
        assertEquals("快件已到达转运中心", first.getText().toString());
    }
}
