/*
 * Robolectric tests for the hot-issue article list and the article detail screen, including the
 * JavaScript bridge that the detail page's web content calls. js() stands in for the page by
 * calling the bridge object registered on the WebView, so the coupon and goods actions run without
 * executing any script. Most tests open the detail screen through open(), which builds and settles
 * it with an article id.
 */
package com.selnevik.nvrenbang.shell;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.selnevik.nvrenbang.AppTest;
import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.GoodDetailActivity;
import com.selnevik.nvrenbang.activity.HotIssueActivity;
import com.selnevik.nvrenbang.activity.IssueDetailActivity;
import com.selnevik.nvrenbang.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HotIssueTest extends AppTest {

    private IssueDetailActivity open(String id) {
        IssueDetailActivity a = Robolectric.buildActivity(IssueDetailActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        settle();
        return a;
    }

    /** Calls the page's JavaScript bridge as the article's buttons do. */
    private void js(IssueDetailActivity a, String method, Object... args) throws Exception {
        // Looks up the object the activity registered under the name android on its WebView.
        Object hook = shadowOf((WebView) a.findViewById(R.id.webview)).getJavascriptInterface("android");
        // Every public method with the given name is invoked, so each overload must accept args or
        // invoke throws. setAccessible is needed because the bridge's class may not be public even
        // when its methods are.
        for (Method m : hook.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                m.invoke(hook, args);
            }
        }
    }

    @Test
    public void listOpensTheTappedArticle() {
        HotIssueActivity a = Robolectric.buildActivity(HotIssueActivity.class).setup().get();
        settle();
        ListView list = (ListView) a.findViewById(R.id.lv_list);
        assertEquals(5, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals("如何查看订单物流？", list.getAdapter().getItem(2).toString());
        // The third article has id 3, and the id is passed to the detail screen as a string extra.
        list.performItemClick(null, 2, 2);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(IssueDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("id"));
    }

    @Test
    public void detailShowsThePageSharesItAndOpensGoods() throws Exception {
        IssueDetailActivity a = open("3");
        // The WebView loads the article page named after the id it was given.
        assertTrue(shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/zbds/files/article3.html"));
        a.findViewById(R.id.iv_share).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat));
        // The provider bridge call opens the goods detail screen with the id it receives.
        js(a, "provider", "77");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("77", next.getStringExtra("id"));
    }

    @Test
    public void detailWithoutIdSaysError() {
        // Without an id extra, the screen shows an error toast during setup.
        Robolectric.buildActivity(IssueDetailActivity.class).setup();
        assertEquals("Error", lastToast());
    }

    @Test
    public void checkCouponNeedsLoginAndGivesOneCouponPerUser() throws Exception {
        IssueDetailActivity a = open("1");
        // A logged-out call only sends the user to the login screen and adds no coupon.
        js(a, "checkCoupon");
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        login();
        int before = server.store.coupons.size();
        js(a, "checkCoupon");
        settle();
        assertEquals("领取成功，已放入“我的优惠券”", lastToast());
        assertEquals(before + 1, server.store.coupons.size());
        assertEquals(server.store.byPhone(PHONE).id, server.store.coupons.get(before).userId);
        // A second call by the same user leaves the coupon count unchanged, so each user gets at
        // most one coupon.
        js(a, "checkCoupon");
        settle();
        assertEquals(before + 1, server.store.coupons.size());
    }
}
