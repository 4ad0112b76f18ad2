/*
 * Checks the search page and the search results page against the stub store. Hot words and typed
 * text start a results page with the search text and a type, 0 for goods and 1 for shops, and both
 * are kept as recent searches, newest first. The results page is sorted, filtered and switched
 * between layouts, opens a shop's goods, and retries a page whose load failed.
 */
package com.selnevik.nvrenbang.mall;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.SearchActivity;
import com.selnevik.nvrenbang.activity.SearchResultActivity;
import com.selnevik.nvrenbang.http.RequestUtil;
import com.selnevik.nvrenbang.widget.LoadMoreListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.Store;
import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends MallTest {

    @Test
    public void hotWordSearchesItsNameAndIsKeptAsRecent() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        settle();
        // The first hot word starts a goods search for its own text.
        RadioButton hot = (RadioButton) ((ViewGroup) activity.findViewById(R.id.layout_hot)).getChildAt(0);
        assertEquals("口红", hot.getText().toString());
        hot.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("口红", started.getStringExtra("searchContent"));
        assertEquals(0, started.getIntExtra("type", -1));

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Picking shops in the spinner's dropdown turns the typed search into type 1.
        again.findViewById(R.id.spinner).performClick();
        shown(again, R.id.tv_shops).performClick();
        ((EditText) again.findViewById(R.id.et_search)).setText("鲜果");
        again.findViewById(R.id.tv_right).performClick();
        started = shadowOf(again).getNextStartedActivity();
        assertEquals(1, started.getIntExtra("type", -1));
        // A third page shows both searches as recent, the newer one first.
        ViewGroup recent = (ViewGroup) Robolectric.buildActivity(SearchActivity.class).setup().get().findViewById(R.id.cl_layout);
        assertEquals("鲜果", ((RadioButton) recent.getChildAt(0)).getText().toString());
        assertEquals("口红", ((RadioButton) recent.getChildAt(1)).getText().toString());
    }

    @Test
    public void resultsSortFilterAndSwitchLayout() {
        SearchResultActivity activity = results(0, "");
        // An empty goods search lists all seven seeded goods.
        assertEquals(7, goods(activity));
        activity.findViewById(R.id.ll_sort).performClick();
        shown(activity, R.id.rb4).performClick();
        settle();
        assertEquals("进口香蕉", name(activity, 0));
        activity.findViewById(R.id.tv_sellcount).performClick();
        settle();
        assertEquals("红富士苹果", name(activity, 0));

        activity.findViewById(R.id.ll_select).performClick();
        // Checking cb3 and entering a lowest price of 100 leaves three goods.
        shown(activity, R.id.cb3).performClick();
        ((EditText) shown(activity, R.id.et_low_price)).setText("100");
        shown(activity, R.id.tv_confirm).performClick();
        settle();
        assertEquals(3, goods(activity));

        // The other layout puts two goods in a row, so three goods take two rows. The cart icon in
        // row 1 opens the popup of the third goods.
        activity.findViewById(R.id.iv_change_item).performClick();
        assertEquals(2, goods(activity));
        row(list(activity), 1).findViewById(R.id.iv_cart).performClick();
        settle();
        assertEquals("库存6件", text(popup(), R.id.tv_stock));
    }

    @Test
    public void shopSearchListsShopsAndAShopItsGoods() {
        SearchResultActivity activity = results(1, "鲜果");
        assertEquals(1, goods(activity));
        // Tapping the shop starts a results page for that shop's goods: two in all, with the apple
        // first.
        row(list(activity), 0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        SearchResultActivity shop = Robolectric.buildActivity(SearchResultActivity.class, started).setup().get();
        settle();
        assertEquals(2, goods(shop));
        assertEquals("红富士苹果", name(shop, 0));
    }

    @Test
    public void goodsLoadMoreIsRetriedAfterANetworkError() throws Exception {
        // Adds 14 bare goods to the first seeded goods' shop, so the store holds 21 goods and the
        // first page shows 20.
        for (int i = 0; i < 14; i++) {
            Store.Goods g = new Store.Goods();
            g.id = server.store.newId();
            g.storeId = server.store.goods.get(0).storeId;
            g.name = "香皂" + i;
            server.store.goods.add(g);
            Store.Spec sp = new Store.Spec();
            sp.id = server.store.newId();
            sp.goodsId = g.id;
            server.store.specs.add(sp);
        }
        SearchResultActivity activity = results(0, "");
        assertEquals(20, goods(activity));
        // Starting and then stopping a server on a free port leaves an address that refuses
        // connections, so the next load fails.
        StubServer down = new StubServer().start(0);
        System.setProperty(RequestUtil.SERVER_PROPERTY, down.address());
        down.stop();
        LoadMoreListView list = (LoadMoreListView) list(activity);
        // Scrolling so that all 21 of 21 items are visible reaches the end and asks for the next
        // page.
        list.onScroll(list, 0, 21, 21);
        settle();
        System.setProperty(RequestUtil.SERVER_PROPERTY, server.address());
        // Once the real address is back, scrolling again asks for the same page, so the 21st goods
        // arrives and none is skipped.
        list.onScroll(list, 0, 21, 21);
        settle();
        assertEquals(21, goods(activity));
    }

    private SearchResultActivity results(int type, String content) {
        Intent intent = new Intent().putExtra("type", type).putExtra("fromWhere", 0).putExtra("searchContent", content);
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private static ListView list(SearchResultActivity activity) {
        return (ListView) activity.findViewById(R.id.listview);
    }

    /** Rows shown, the "more" footer left out. */
    private static int goods(SearchResultActivity activity) {
        return list(activity).getAdapter().getCount() - list(activity).getFooterViewsCount();
    }

    private static String name(SearchResultActivity activity, int n) {
        View row = row(list(activity), n);
        return text(row, R.id.tv_name);
    }
}
