/*
 * Checks the charge-record screen's two tabs. Online orders made through the TongLian recharge API
 * are on the first tab, and offline bank transfers saved by offlineorder/save are on the second.
 * Two 200 orders are made and only the first is marked paid through WalletApi. One 500.3 transfer
 * is saved with a card from addCard. The activity opens on tab 1 from the POSITION extra, and
 * list() finds each tab's ListView through the pager's fragment tags.
 */
package com.selnevik.nvrenbang.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.ChargeRecordActivity;
import com.selnevik.nvrenbang.bean.RequestBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stub.WalletApi;

import static org.junit.Assert.assertEquals;

public class ChargeRecordTest extends WalletBase {

    @Test
    public void onlineOrdersAndOfflineTransfersShowOnTheirTabs() {
        login();
        RequestBean charge = new RequestBean();
        charge.totalPrice = "200";
        // Keeps the order number of the first order only. The second, identical order stays
        // unpaid.
        String paid = post("/api/system/tongLian/appPayForRecharge", charge).getAsJsonObject("data")
                .get("orderNo").getAsString();
        post("/api/system/tongLian/appPayForRecharge", charge);
        WalletApi.paid(server.store, paid);
        RequestBean transfer = new RequestBean();
        transfer.bankInfoId = "r1";
        transfer.memBankId = addCard();
        // 500.3 is shown with two decimals, as ￥500.30 in the detail dialog.
        transfer.money = "500.3";
        transfer.remark = "246810";
        post("/api/zbds/offlineorder/save", transfer);

        ChargeRecordActivity activity = Robolectric.buildActivity(ChargeRecordActivity.class,
                new Intent().putExtra("POSITION", 1)).setup().get();
        settle();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());

        ListView online = list(activity, 0);
        assertEquals(2, rows(online));
        // The unpaid second order is row 0 and the paid first order row 1, so the later order is
        // listed first.
        assertEquals("未支付", text(row(online, 0), R.id.tv_status));
        assertEquals("充值成功", text(row(online, 1), R.id.tv_status));
        assertEquals("200.00", text(row(online, 1), R.id.tv_money));

        ListView offline = list(activity, 1);
        assertEquals(1, rows(offline));
        assertEquals("未处理", text(row(offline, 0), R.id.tv_status));
        // A click with a null view is enough to open the transfer's detail dialog.
        offline.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("转账人姓名：张三", text(dialog.getWindow().getDecorView(), R.id.tv_trans_name));
        // This bank and number are not those of addCard's card (6222000011112222). The account
        // comes from the server's data.
        assertEquals("中国工商银行：6222020200112233445", text(dialog.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("246810", text(dialog.getWindow().getDecorView(), R.id.tv_remark));
        assertEquals("￥500.30", text(dialog.getWindow().getDecorView(), R.id.tv_money));
    }

    /**
     * Looks a page up by the tag FragmentPagerAdapter gives its fragments,
     * "android:switcher:<pager id>:<position>". If that page has not been created, the lookup
     * gives null and getView() throws.
     */
    private static ListView list(ChargeRecordActivity activity, int position) {
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
        return (ListView) fragment.getView().findViewById(R.id.lv_list);
    }
}
