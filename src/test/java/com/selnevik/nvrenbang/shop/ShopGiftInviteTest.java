/*
 * Covers claiming an opening-gift package and sharing an invitation, run against the stub server's
 * seed. The gift test follows one package from the list through BalanceGiftActivity. It is refused
 * without an address, claimed once an address is added to server.store, and refused when claimed
 * again. Result code 999 then marks it as claimed on the list, and an error state is shown when
 * the detail request throws. The invite test checks that the user's code is shown, copied to the
 * clipboard and carried into the share URL.
 */
package com.selnevik.nvrenbang.shop;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnevik.nvrenbang.AppTest;
import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.BalanceGiftActivity;
import com.selnevik.nvrenbang.activity.InvitePepleDetailActivity;
import com.selnevik.nvrenbang.activity.MyInviteActivity;
import com.selnevik.nvrenbang.activity.OpenShopGiftActivity;
import com.selnevik.nvrenbang.activity.ShareShopActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stub.Store;

import static com.selnevik.nvrenbang.shop.ShopListsTest.FRIEND;
import static com.selnevik.nvrenbang.shop.ShopListsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopGiftInviteTest extends AppTest {

    @Test
    public void giftPackageIsClaimedOnceWithAnAddress() {
        // The gift row exists for the friend, who opened a shop in the seed, so the test logs in
        // as that user.
        loginAs(FRIEND, PASSWORD);
        OpenShopGiftActivity list = Robolectric.buildActivity(OpenShopGiftActivity.class).setup().get();
        settle();
        assertEquals("待领取", row(list.findViewById(R.id.lv_list), 0, R.id.tv_money));
        ((android.widget.ListView) list.findViewById(R.id.lv_list)).performItemClick(null, 0, 0);
        // The list opens the gift screen for a result. The same intent is reused for every gift
        // screen below and handed back through receiveResult.
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;

        BalanceGiftActivity gift = Robolectric.buildActivity(BalanceGiftActivity.class, open).setup().get();
        settle();
        assertEquals(2, ((ViewGroup) gift.findViewById(R.id.gift_container)).getChildCount());
        gift.findViewById(R.id.confirm).performClick();
        assertEquals("请添加收货地址", lastToast());

        // The address is put straight into server.store instead of going through the address
        // screens, and the gift screen is rebuilt so that it loads the address.
        Store.Address a = new Store.Address();
        a.id = server.store.newId();
        a.userId = server.store.byPhone(FRIEND).id;
        a.name = "小兰";
        a.phone = FRIEND;
        a.provinceName = "广东省";
        a.cityName = "广州市";
        a.areaName = "天河区";
        a.address = "体育西路1号";
        server.store.addresses.add(a);
        gift = Robolectric.buildActivity(BalanceGiftActivity.class, open).setup().get();
        settle();
        // After the fixed caption, the address line joins province, city, area and street with no
        // separators.
        assertEquals("收货地址:  广东省广州市天河区体育西路1号", ((TextView) gift.findViewById(R.id.tv_address)).getText().toString());
        gift.findViewById(R.id.confirm).performClick();
        settle();
        assertEquals("领取成功", lastToast());
        assertFalse(gift.findViewById(R.id.confirm).isEnabled());
        // 999 is the code the list screen reacts to; feeding it back below flips the row to the
        // claimed label.
        assertEquals(999, shadowOf(gift).getResultCode());

        // A third screen for the same package: the server refuses a second claim.
        Robolectric.buildActivity(BalanceGiftActivity.class, open).setup().get().findViewById(R.id.confirm).performClick();
        settle();
        assertEquals("礼包已领取", lastToast());
        shadowOf(list).receiveResult(open, 999, null);
        assertEquals("已领取", row(list.findViewById(R.id.lv_list), 0, R.id.tv_money));

        // With the detail lookup throwing, the rebuilt screen must show child 2 of stateView
        // instead of the gift content.
        server.route("/zbds/portal/system/studentSpree/details/findDetailById", c -> {
            throw new IllegalStateException("down");
        });
        gift = Robolectric.buildActivity(BalanceGiftActivity.class, open).setup().get();
        settle();
        assertEquals(View.VISIBLE, gift.stateView.getChildAt(2).getVisibility());
    }

    @Test
    public void invitationCarriesTheUsersCodeAndIsShared() {
        login();
        String code = server.store.byPhone(PHONE).inviteCode;
        MyInviteActivity mine = Robolectric.buildActivity(MyInviteActivity.class).setup().get();
        settle();
        assertEquals(code, ((TextView) mine.findViewById(R.id.tv_invite_code)).getText().toString());
        mine.findViewById(R.id.tv_copy).performClick();
        // The copy button must put the bare invite code into the primary clip.
        ClipboardManager clip = (ClipboardManager) mine.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
        mine.findViewById(R.id.bt_share).performClick();
        Intent share = shadowOf(mine).getNextStartedActivity();
        assertEquals("1", share.getStringExtra("NUM"));

        ShareShopActivity a = Robolectric.buildActivity(ShareShopActivity.class, share).setup().get();
        settle();
        // The share URL must end with the user's own code as the inviteCode parameter.
        assertTrue(((TextView) a.findViewById(R.id.tv_url)).getText().toString().endsWith("inviteCode=" + code));
        a.findViewById(R.id.bt_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat).performClick();
        // Choosing WeChat in the share dialog only shows the not-installed toast, because the test
        // environment has no WeChat client.
        assertEquals("微信客户端还未安装，快去安装吧！", lastToast());
        a.findViewById(R.id.ll_invited).performClick();
        assertEquals(InvitePepleDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
