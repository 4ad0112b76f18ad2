/*
 * Checks the open-shop list screens and MyShopFragment against the stub seed: commission and team
 * lists, invited managers, blue orders, the empty and the filled shop list, and shop settings.
 * FRIEND and row are shared with the other shop tests. row renders one adapter row from scratch
 * and reads a TextView from it. host attaches a fragment to a bare FragmentActivity so it can be
 * tested without its usual activity.
 */
package com.selnevik.nvrenbang.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selnevik.nvrenbang.AppTest;
import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.InvitePepleDetailActivity;
import com.selnevik.nvrenbang.activity.LanDanActivity;
import com.selnevik.nvrenbang.activity.MyOpenShopSettingActivity;
import com.selnevik.nvrenbang.activity.YongjinDetailActivity;
import com.selnevik.nvrenbang.fragment.MyShopFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import stub.Reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lists of the open-shop area, against the stub server's seed: 小兰 opened 精品店A with the seeded user's code. */
public class ShopListsTest extends AppTest {

    /**
     * Phone number of the seeded friend who opened a shop; tests log in as this user with the
     * shared PASSWORD.
     */
    static final String FRIEND = "13800000008";

    /**
     * Passing null as the convert view builds a fresh row each time. list must be a ListView, and
     * an id that is missing from the row throws.
     */
    static String row(View list, int position, int id) {
        ListView lv = (ListView) list;
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
    }

    <F extends Fragment> F host(F fragment) {
        // commitNow attaches the fragment synchronously, so its view exists before settle() runs
        // and the fragment is returned.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return fragment;
    }

    @Test
    public void commissionAndTeamOfTheInviter() {
        login();
        ActivityController<YongjinDetailActivity> c = Robolectric.buildActivity(YongjinDetailActivity.class).setup();
        settle();
        YongjinDetailActivity a = c.get();
        // Row 0 of the commission list is the share subsidy of 16.00 from the seeded shop opening.
        assertEquals("分享补贴", row(a.findViewById(R.id.lv_list), 0, R.id.tv_yongjin_type));
        assertEquals("16.00", row(a.findViewById(R.id.lv_list), 0, R.id.tv_money));

        a.findViewById(R.id.rb_2).performClick();
        settle();
        assertEquals("团队人数：1", ((TextView) a.findViewById(R.id.tv_num)).getText().toString());

        // After recreation, exactly one child of fr_container may be visible. Counting the visible
        // children catches two pages being shown at once after state is restored.
        c.recreate();
        settle();
        ViewGroup box = (ViewGroup) c.get().findViewById(R.id.fr_container);
        int shown = 0;
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i).getVisibility() == View.VISIBLE) shown++;
        }
        assertEquals(1, shown);
    }

    @Test
    public void commissionRowReusedForAReasonWithoutCommaShowsNoOldShop() {
        login();
        // Two rows are served. The first has a reason with a comma that names a shop; the second
        // has a reason without one.
        server.route("/zbds/portal/api/zbds/profitdetail/findlist", c -> Reply.page(Arrays.asList(
                Reply.map("id", "1", "type", "4", "reason", "邀请补贴，小兰开精品店A", "quantity", "16.00", "createTime", 1L),
                Reply.map("id", "2", "type", "5", "reason", "系统调整", "quantity", "1.00", "createTime", 1L)), c, 10));
        YongjinDetailActivity a = Robolectric.buildActivity(YongjinDetailActivity.class).setup().get();
        settle();
        ListView lv = (ListView) a.findViewById(R.id.lv_list);
        // Row 1 is rendered into the view built for row 0. The reused view must show the whole
        // reason as the type and clear the shop name rather than keep the first row's shop.
        View row = lv.getAdapter().getView(1, lv.getAdapter().getView(0, null, lv), lv);
        assertEquals("系统调整", ((TextView) row.findViewById(R.id.tv_shop_type)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_shop_name)).getText().toString());
    }

    @Test
    public void invitedManagers() {
        login();
        InvitePepleDetailActivity a = Robolectric.buildActivity(InvitePepleDetailActivity.class,
                new Intent().putExtra("NUM", "1")).setup().get();
        settle();
        assertEquals("已邀店长(1)", ((TextView) a.findViewById(R.id.tv_title_center)).getText().toString());
        assertEquals("小兰", row(a.findViewById(R.id.lv_list), 0, R.id.tv_name));
        assertEquals("精品店A", row(a.findViewById(R.id.lv_list), 0, R.id.tv_money));
    }

    @Test
    public void blueOrdersAreTheShopPurchases() {
        loginAs(FRIEND, PASSWORD);
        LanDanActivity a = Robolectric.buildActivity(LanDanActivity.class,
                new Intent().putExtra("MONEY", "200.00")).setup().get();
        settle();
        // The first blue-order row must show its amount with a yuan sign in front.
        assertEquals("￥200.00", row(a.findViewById(R.id.lv_list), 0, R.id.tv_money));
    }

    @Test
    public void noShopLeadsToTheOpenShopTab() {
        login();
        final boolean[] clicked = new boolean[1];
        MyShopFragment f = new MyShopFragment();
        // The array cell records the click, because the anonymous listener can only capture
        // effectively final locals.
        f.setExtra(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked[0] = true;
            }
        });
        host(f);
        // The seeded user who logs in here has no shop, so the empty layout is shown and its
        // button calls the listener passed to setExtra.
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.layout_empty).getVisibility());
        f.getView().findViewById(R.id.bt_go_open).performClick();
        assertTrue(clicked[0]);
    }

    @Test
    public void shopRowOpensItsSettingsWhichAreSaved() {
        loginAs(FRIEND, PASSWORD);
        MyShopFragment f = host(new MyShopFragment());
        ListView list = (ListView) f.getView().findViewById(R.id.lv_list);
        // Item 0 is the friend's shop. The intent it starts is kept so the settings screen can be
        // opened twice.
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(f.getActivity()).getNextStartedActivity();

        MyOpenShopSettingActivity a = Robolectric.buildActivity(MyOpenShopSettingActivity.class, intent).setup().get();
        settle();
        EditText name = (EditText) a.findViewById(R.id.et_name);
        assertEquals("精品店A", name.getText().toString());
        // A name of a single space is refused in the same way as an empty one.
        name.setText(" ");
        a.findViewById(R.id.bt_save).performClick();
        assertEquals("请输入店铺名称", lastToast());
        name.setText("小兰的店");
        a.findViewById(R.id.bt_save).performClick();
        settle();
        assertEquals("保存成功", lastToast());
        assertTrue(a.isFinishing());

        // A new screen built from the same intent shows the saved name, so the change reached the
        // server and did not stay only in the form.
        Activity again = Robolectric.buildActivity(MyOpenShopSettingActivity.class, intent).setup().get();
        settle();
        assertEquals("小兰的店", ((EditText) again.findViewById(R.id.et_name)).getText().toString());
    }
}
