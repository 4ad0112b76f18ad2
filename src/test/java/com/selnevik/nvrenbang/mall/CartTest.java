/*
 * Checks the cart fragment, using lines written straight into the stub store before it is shown.
 * The first test checks a shop, then everything, edits a line's quantity with the plus button and
 * the keyboard, and settles. The second test swaps a line's spec, deletes it down to the empty
 * state, and shows the cart reloading when it is shown again with the refresh flag set.
 */
package com.selnevik.nvrenbang.mall;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.fragment.MallCartFragment;
import com.selnevik.nvrenbang.utils.SPUtil;

import org.junit.Test;

import stub.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CartTest extends MallTest {

    private MallCartFragment cart;
    private ListView list;

    /**
     * Puts a line for the test phone's user straight into the server's cart. It must run after
     * login() and before open() loads the cart.
     */
    private Store.CartLine line(Store.Spec spec, int quantity) {
        Store.CartLine line = new Store.CartLine();
        line.id = server.store.newId();
        line.userId = server.store.byPhone(PHONE).id;
        line.specId = spec.id;
        line.quantity = quantity;
        server.store.cart.add(line);
        return line;
    }

    private void open() {
        cart = host(new MallCartFragment());
        list = (ListView) cart.getView().findViewById(R.id.lv_cart);
    }

    private String footer(int id) {
        return text(cart.getView(), id);
    }

    @Test
    public void checkEditQuantityAndSettle() {
        login();
        Store.CartLine lipstick = line(spec("玫瑰口红", 1), 2);
        Store.CartLine apple = line(spec("红富士苹果", 0), 1);
        open();
        // Row 0 is the shop header with its name; row 1 is the lipstick line below it.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("美妆小铺", text(row(list, 0), R.id.tv_shopname));

        row(list, 0).findViewById(R.id.cb_check_sweep).performClick();
        settle();
        // Checking the shop's box takes its one line: 2 lipsticks at ￥89.00 make ￥178.00. The
        // select-all box then adds the apple, and 217.90 − 178.00 shows it counts ￥39.90.
        assertEquals("合计：￥178.00", footer(R.id.tv_total));
        assertEquals("结算(1)", footer(R.id.bt_settle));
        cart.getView().findViewById(R.id.cb_all).performClick();
        assertEquals("合计：￥217.90", footer(R.id.tv_total));

        row(list, 0).findViewById(R.id.tv_right).performClick();
        settle();
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.view_edit).getVisibility());
        row(list, 1).findViewById(R.id.add).performClick();
        settle();
        assertEquals(3, lipstick.quantity);
        // One more lipstick adds ￥89.00: 217.90 + 89.00 = 306.90.
        assertEquals("合计：￥306.90", footer(R.id.tv_total));
        EditText quantity = (EditText) row(list, 1).findViewById(R.id.et_quantity);
        // 9 is past this spec's stock of 5, so the line stays at 3.
        quantity.setText("9");
        quantity.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
        assertEquals("超出最大库存,最大库存为5", lastToast());
        assertEquals(3, lipstick.quantity);
        // A number too long for an int is refused as a bad number rather than checked against
        // stock, and the line still holds 3.
        quantity.setText("99999999999");
        quantity.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
        assertEquals("请输入正确的数量", lastToast());
        assertEquals(3, lipstick.quantity);

        cart.getView().findViewById(R.id.bt_settle).performClick();
        Intent started = shadowOf(cart.getActivity()).getNextStartedActivity();
        // Settling passes the checked line ids in list order.
        assertArrayEquals(new CharSequence[]{lipstick.id, apple.id}, started.getCharSequenceArrayExtra("cartIds"));
    }

    @Test
    public void changeSpecDeleteAndGoShopping() {
        login();
        Store.CartLine lipstick = line(spec("玫瑰口红", 0), 2);
        open();
        row(list, 0).findViewById(R.id.tv_right).performClick();
        settle();
        row(list, 1).findViewById(R.id.ll_changespec).performClick();
        settle();
        // This choice gives a spec with no stock, so confirming is refused and the line keeps spec
        // 0.
        chooseSpec(1, 1);
        popup().findViewById(R.id.bt_confirm).performClick();
        assertEquals("库存不足", lastToast());
        assertEquals(spec("玫瑰口红", 0).id, lipstick.specId);

        // Row 1 keeps value 1, so also picking value 1 in row 0 lands on spec 3, and the row shows
        // its values.
        chooseSpec(0, 1);
        popup().findViewById(R.id.bt_confirm).performClick();
        settle();
        assertEquals(spec("玫瑰口红", 3).id, lipstick.specId);
        assertEquals("颜色:豆沙;容量:5g", text(row(list, 1), R.id.tv_goods_spec));

        row(list, 1).findViewById(R.id.tv_delete).performClick();
        settle();
        assertTrue(server.store.cart.isEmpty());
        assertEquals(View.VISIBLE, cart.getView().findViewById(R.id.ll_empty).getVisibility());
        // An array lets the anonymous listener set a flag that the test can read afterwards.
        final boolean[] home = new boolean[1];
        cart.setExtra(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home[0] = true;
            }
        });
        cart.getView().findViewById(R.id.bt_go).performClick();
        assertTrue(home[0]);

        line(spec("进口香蕉", 0), 1);
        // With the refresh flag set, hiding and then showing the fragment makes it fetch the cart
        // again. The new banana line then appears under its shop header.
        SPUtil.putBoolean(cart.getActivity(), "ifRefreshCart", true);
        cart.getFragmentManager().beginTransaction().hide(cart).commitNow();
        cart.getFragmentManager().beginTransaction().show(cart).commitNow();
        settle();
        assertEquals("进口香蕉", text(row(list, 1), R.id.tv_goods_name));
    }
}
