/*
 * Checks the mall home fragment, whose list shows recommended goods two per row under a header
 * that holds the search bar. One test follows a row's picture loading, its detail link, its cart
 * popup and the search bar. The other shows that a reused row clears the market price of goods
 * that have none.
 */
package com.selnevik.nvrenbang.mall;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.GoodDetailActivity;
import com.selnevik.nvrenbang.activity.SearchActivity;
import com.selnevik.nvrenbang.fragment.MallHomeIndexFragment2;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends MallTest {

    @Test
    public void recommendedGoodsOpenDetailAndCartPopup() throws Exception {
        MallHomeIndexFragment2 home = host(new MallHomeIndexFragment2());
        ListView list = (ListView) home.getView().findViewById(R.id.lv_list);
        // Four goods rows, with header and footer rows left out.
        assertEquals(4, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        View row = row(list, 0);
        assertEquals("便携音箱", text(row.findViewById(R.id.item_1), R.id.tv_name));
        ImageView shown = (ImageView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.iv_goods_img);
        // Waits up to 100 rounds of 50 ms for the first goods picture to be set. Each round sleeps
        // in real time for the download and advances looper time so the result can be posted.
        for (int i = 0; i < 100 && shown.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull("the goods picture is served", shown.getDrawable());
        row.findViewById(R.id.item_1).performClick();
        Intent started = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(spec("便携音箱", 0).id, started.getStringExtra("id"));

        // The cart icon of a row's second goods opens the add-to-cart popup for its spec.
        row.findViewById(R.id.item_2).findViewById(R.id.iv_cart).performClick();
        settle();
        assertEquals("库存8件", text(popup(), R.id.tv_stock));

        // Position 0, without the header offset, is the header that holds the search bar.
        list.getAdapter().getView(0, null, list).findViewById(R.id.rl_search).performClick();
        started = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void reusedRowShowsNoMarketPriceForGoodsWithoutOne() {
        // These two goods must have no market price before the fragment loads its list.
        spec("进口香蕉", 0).marketPrice = 0;
        spec("红富士苹果", 0).marketPrice = 0;
        MallHomeIndexFragment2 home = host(new MallHomeIndexFragment2());
        ListView list = (ListView) home.getView().findViewById(R.id.lv_list);
        View row = row(list, 0);
        assertEquals("￥169.00", text(row.findViewById(R.id.item_1), R.id.tv_yuanjia));
        // Rebinding the first row's view for the second row must clear the ￥169.00 left over from
        // the first row.
        row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, row, list);
        assertEquals("进口香蕉", text(row.findViewById(R.id.item_1), R.id.tv_name));
        assertEquals("", text(row.findViewById(R.id.item_1), R.id.tv_yuanjia));
        assertEquals("", text(row.findViewById(R.id.item_2), R.id.tv_yuanjia));
    }
}
