/*
 * Checks order confirmation on the balance screen, from cart lines or a buy-now spec, through to
 * the payment hand-off. Each test seeds goods, addresses, cart lines and coupons straight into the
 * stub store, opens the screen with an intent and lets it load. It then works the row views the
 * way a user would, and confirms. The tests then read the PayActivity intent and the store, which
 * should show new orders, cut stock, an emptied cart or used coupons.
 */
package com.selnevik.nvrenbang.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.AddressListActivity;
import com.selnevik.nvrenbang.activity.BalanceActivity;
import com.selnevik.nvrenbang.activity.PayActivity;
import com.selnevik.nvrenbang.activity.SelectCouponActivity;
import com.selnevik.nvrenbang.bean.AddressBean;
import com.selnevik.nvrenbang.bean.CreateOrderResultBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

import stub.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CheckoutTest extends OrderTestBase {

    /**
     * The store's coupon list is emptied before each test, so the only coupons on offer are the
     * ones a test adds with coupon().
     */
    @Before
    public void noSeededCoupons() {
        server.store.coupons.clear();
    }

    /**
     * Adds a cart line for the logged-in user; its id is what the balance screen receives in the
     * cartIds extra.
     */
    private Store.CartLine cartLine(Store.Spec spec, int quantity) {
        Store.CartLine line = new Store.CartLine();
        line.id = server.store.newId();
        line.userId = server.store.byPhone(PHONE).id;
        line.specId = spec.id;
        line.quantity = quantity;
        server.store.cart.add(line);
        return line;
    }

    /**
     * Builds an unused coupon for the logged-in user worth face off an order of at least min. A
     * null storeId leaves it tied to no shop; the first test calls that one allCoupon.
     */
    private Store.Coupon coupon(int face, double min, String storeId) {
        Store.Coupon c = new Store.Coupon();
        c.id = server.store.newId();
        c.userId = server.store.byPhone(PHONE).id;
        c.name = "满" + (int) min + "减" + face;
        c.faceValue = face;
        c.useMinValue = min;
        // The coupon expires 86400000 ms, that is 24 hours, after creation, so it is still valid
        // for the whole test.
        c.endTime = System.currentTimeMillis() + 86400000L;
        c.storeId = storeId;
        server.store.coupons.add(c);
        return c;
    }

    /**
     * Opens the balance screen with the given extras and lets its first server requests finish
     * before returning.
     */
    private BalanceActivity open(Intent intent) {
        BalanceActivity activity = Robolectric.buildActivity(BalanceActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Confirms the order, asserts that PayActivity was started next, and returns the pay data
     * passed to it.
     */
    private CreateOrderResultBean.DataEntity confirm(BalanceActivity activity) {
        activity.findViewById(R.id.confirm).performClick();
        settle();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        return (CreateOrderResultBean.DataEntity) pay.getSerializableExtra("paydata");
    }

    @Test
    public void cartOrderWithTheChosenCouponLeavesCartAndStock() {
        login();
        Store.Spec spec = addGoods("连衣裙", 60, 5, "1");
        addAddress();
        Store.CartLine line = cartLine(spec, 2);
        // Two shirts at 60 make 120, which meets the 100 minimum of the 20-off shop coupon and the
        // 50 minimum of the 10-off coupon.
        Store.Coupon shopCoupon = coupon(20, 100, server.store.goodsOf(spec).storeId);
        Store.Coupon allCoupon = coupon(10, 50, null);
        BalanceActivity balance = open(new Intent().putExtra("cartIds", new CharSequence[]{line.id}));
        // The screen opens at 100.00, which is 120 less the 20-off shop coupon.
        assertEquals("￥100.00", text(balance, R.id.tv_allprice));

        ListView list = (ListView) balance.findViewById(R.id.listview);
        // Row 0 is the address row, so row 1 is the first store's row with its coupon button.
        list.getAdapter().getView(1, null, list).findViewById(R.id.coupon_shop).performClick();
        settle();
        ShadowActivity.IntentForResult toCoupons = shadowOf(balance).getNextStartedActivityForResult();
        SelectCouponActivity select = Robolectric.buildActivity(SelectCouponActivity.class, toCoupons.intent).setup().get();
        settle();
        ListView coupons = (ListView) select.findViewById(R.id.lv_list);
        // Both coupon rows are rendered and clicked in turn, position 0 and then position 1.
        for (int i = 0; i < 2; i++) {
            // an exclusive coupon is taken off before another is chosen
            coupons.getAdapter().getView(i, null, coupons);
            coupons.performItemClick(null, i, i);
        }
        // The selection screen's result is handed back by hand, as if it had finished.
        shadowOf(balance).receiveResult(toCoupons.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // The total is 110.00, which is 120 less only the 10-off coupon, so the final selection no
        // longer holds the shop coupon.
        assertEquals("￥110.00", text(balance, R.id.tv_allprice));

        CreateOrderResultBean.DataEntity paid = confirm(balance);
        assertEquals("110.00", paid.totalPrice);
        assertEquals(paid.mallOrders.get(0).id, server.store.orders.get(0).id);
        // Stock of 5 less the 2 ordered leaves 3.
        assertEquals(3, spec.inventory);
        assertTrue(server.store.cart.isEmpty());
        // Status 1 marks the 10-off coupon as used; the shop coupon stays at 0.
        assertEquals(1, allCoupon.status);
        assertEquals(0, shopCoupon.status);
    }

    @Test
    public void eachStoreKeepsItsOwnNoteWhenRowsAreReused() {
        login();
        Store.Spec dress = addGoods("连衣裙", 60, 5, "1");
        Store.Spec shirt = addGoods("衬衫", 30, 5, "1");
        addAddress();
        BalanceActivity balance = open(new Intent().putExtra("cartIds",
                new CharSequence[]{cartLine(dress, 1).id, cartLine(shirt, 1).id}));
        ListView list = (ListView) balance.findViewById(R.id.listview);
        // The dress and the shirt each come from their own shop, so rows 1 and 2 belong to two
        // stores.
        View row = list.getAdapter().getView(1, null, list);
        EditText note = (EditText) row.findViewById(R.id.et_des);
        note.setText("放门口");
        // The row view for store 1 is reused for store 2, so note still refers to the same
        // EditText. It must show store 2's empty note, not the text typed for store 1.
        row = list.getAdapter().getView(2, row, list);
        assertEquals("", note.getText().toString());
        note.setText("周末送");
        // Handing the row back to position 1 brings store 1's note back into the same field.
        list.getAdapter().getView(1, row, list);
        assertEquals("放门口", note.getText().toString());

        confirm(balance);
        Map<String, String> notes = new HashMap<>();
        // Each order is keyed by its store, so each store's note can be checked against what was
        // typed for it.
        for (Store.Order o : server.store.orders) notes.put(o.storeId, o.orderPost);
        assertEquals("放门口", notes.get(server.store.goodsOf(dress).storeId));
        assertEquals("周末送", notes.get(server.store.goodsOf(shirt).storeId));
    }

    @Test
    public void buyNowPicksAddressAndQuantityWithinStock() {
        login();
        Store.Spec spec = addGoods("衬衫", 30, 2, "1");
        addAddress();
        // With fromCart false, the screen orders the given spec directly instead of reading cart
        // lines.
        BalanceActivity balance = open(new Intent().putExtra("fromCart", false).putExtra("specId", spec.id));
        ListView list = (ListView) balance.findViewById(R.id.listview);
        // One tap on add raises the quantity to 2, so the total is 2 × 30 = 60.00.
        list.getAdapter().getView(1, null, list).findViewById(R.id.add).performClick();
        settle();
        assertEquals("￥60.00", text(balance, R.id.tv_allprice));
        // A second tap would ask for 3 while stock is 2, so the toast names 2 as the limit.
        list.getAdapter().getView(1, null, list).findViewById(R.id.add).performClick();
        settle();
        assertEquals("超出最大库存,最大库存为2", lastToast());

        // Tapping the address row starts the address list for a result with request code 100.
        list.getChildAt(0).performClick();
        ShadowActivity.IntentForResult toAddress = shadowOf(balance).getNextStartedActivityForResult();
        assertEquals(AddressListActivity.class.getName(), toAddress.intent.getComponent().getClassName());
        assertEquals(100, toAddress.requestCode);
        Store.Address other = addAddress();
        AddressBean picked = new AddressBean();
        picked.id = other.id;
        picked.name = "小丽";
        picked.address = other.fullAddress();
        // The chosen address comes back as a serialized AddressBean in the address extra; only its
        // name is checked on screen.
        shadowOf(balance).receiveResult(toAddress.intent, Activity.RESULT_OK, new Intent().putExtra("address", picked));
        assertEquals("小丽", text(balance, R.id.tv_name));

        confirm(balance);
        assertEquals(other, server.store.orders.get(0).address);
        assertEquals(2, server.store.orders.get(0).lines.get(0).quantity);
        assertEquals(0, spec.inventory);
    }

    @Test
    public void agreementAddressAndStockAreChecked() {
        login();
        Store.Spec spec = addGoods("衬衫", 30, 2, "1");
        Intent buy = new Intent().putExtra("fromCart", false).putExtra("specId", spec.id).putExtra("quantity", 2);
        BalanceActivity balance = open(buy);
        // The agreement box is toggled off, then back on; each toggle is followed by a confirm tap
        // to check the matching refusal.
        balance.findViewById(R.id.iv_checked).performClick();
        balance.findViewById(R.id.confirm).performClick();
        assertEquals("请勾选服务协议", lastToast());
        balance.findViewById(R.id.iv_checked).performClick();
        balance.findViewById(R.id.confirm).performClick();
        // The agreement is ticked again, so the check that stops confirmation now is the missing
        // address.
        assertEquals("没有可用的收货地址", lastToast());

        addAddress();
        // The screen is opened again so it can load the address that has just been added.
        balance = open(buy);
        // Stock drops below the ordered 2 after the screen has loaded. The shortage is then
        // reported only by the server when the order is submitted, and the screen closes without
        // creating an order.
        spec.inventory = 1;
        balance.findViewById(R.id.confirm).performClick();
        settle();
        assertEquals("库存不足", lastToast());
        assertTrue(balance.isFinishing());
        assertTrue(server.store.orders.isEmpty());
    }
}
