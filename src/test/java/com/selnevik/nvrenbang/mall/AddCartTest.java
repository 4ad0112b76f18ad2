/*
 * Exercises the add-to-cart and buy-now popup of a goods detail page against the stub store. The
 * first test picks a spec, counts up to its stock and checks the cart line written on the server,
 * then shows that a second add of the same spec is refused. The second test runs logged out: a
 * zero-stock spec is refused, and buy now hands the chosen spec and quantity to checkout.
 */
package com.selnevik.nvrenbang.mall;

import android.content.Intent;
import android.view.View;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.GoodDetailActivity;
import com.selnevik.nvrenbang.global.MyApplication;
import com.selnevik.nvrenbang.utils.SPUtil;

import org.junit.Test;

import stub.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddCartTest extends MallTest {

    @Test
    public void chosenSpecGoesToCartUpToItsStock() {
        login();
        GoodDetailActivity activity = openDetail(spec("玫瑰口红", 0));
        activity.findViewById(R.id.tv_add_cart).performClick();
        settle();
        assertEquals("库存30件", text(popup(), R.id.tv_stock));

        // Tapping value 1 of spec row 0 switches from spec 0 (stock 30) to spec 1 (stock 5).
        chooseSpec(0, 1);
        assertEquals("库存5件", text(popup(), R.id.tv_stock));
        // Five taps from a count of 1 would reach 6, but the fifth tap passes the stock of 5, so
        // the count stops at 5 and a toast says so.
        for (int i = 0; i < 5; i++) popup().findViewById(R.id.add).performClick();
        assertEquals("超出最大库存,最大库存为5", lastToast());
        assertEquals("5", text(popup(), R.id.tv_num));
        popup().findViewById(R.id.bt_add_cart).performClick();
        settle();
        assertEquals("加入购物车成功", lastToast());
        Store.CartLine line = server.store.cart.get(0);
        assertEquals(spec("玫瑰口红", 1).id, line.specId);
        assertEquals(5, line.quantity);
        assertTrue(SPUtil.getBoolean(MyApplication.getContext(), "ifRefreshCart", false));

        activity.findViewById(R.id.tv_add_cart).performClick();
        settle();
        chooseSpec(0, 1);
        popup().findViewById(R.id.bt_add_cart).performClick();
        settle();
        // The cart already holds 5 of this spec, so one more would pass its stock of 5, and the
        // line is left as it was.
        assertEquals("库存不足", lastToast());
        assertEquals(5, line.quantity);
    }

    @Test
    public void soldOutSpecCannotBeBoughtAndBuyNowOpensCheckout() {
        GoodDetailActivity activity = openDetail(spec("玫瑰口红", 0));
        activity.findViewById(R.id.tv_buy).performClick();
        settle();
        // Value 1 of row 1 alone gives a spec with no stock.
        chooseSpec(1, 1);
        assertEquals("库存0件", text(popup(), R.id.tv_stock));
        popup().findViewById(R.id.bt_buy).performClick();
        assertEquals("库存不足", lastToast());

        // Row 1 keeps value 1, so adding value 1 in row 0 lands on spec 3. One tap then raises the
        // count from 1 to 2.
        chooseSpec(0, 1);
        View add = popup().findViewById(R.id.add);
        add.performClick();
        popup().findViewById(R.id.bt_buy).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.selnevik.nvrenbang.activity.BalanceActivity", started.getComponent().getClassName());
        assertFalse(started.getBooleanExtra("fromCart", true));
        assertEquals(spec("玫瑰口红", 3).id, started.getStringExtra("specId"));
        assertEquals(2, started.getIntExtra("quantity", 0));
    }
}
