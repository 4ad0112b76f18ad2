/*
 * Tests the address list against the stub store; each test starts logged in. One test adds an
 * address through the dialog, checking the phone and region rules. It picks the region in three
 * taps, then edits the address and deletes it. The other test seeds an address straight into the
 * store and checks that in shop mode tapping a row returns it to the caller. open settles so the
 * list's first load from the server is done before any assertion.
 */
package com.selnevik.nvrenbang.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selnevik.nvrenbang.AppTest;
import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.AddressListActivity;
import com.selnevik.nvrenbang.activity.ChooseAddressActivity;
import com.selnevik.nvrenbang.bean.AddressBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends AppTest {
    private Store.User user;

    @Before
    public void logIn() {
        login();
        user = server.store.byPhone(PHONE);
    }

    /**
     * The isFromShop extra switches the list into picking mode.
     */
    private AddressListActivity open(boolean isFromShop) {
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class,
                new Intent().putExtra("isFromShop", isFromShop)).setup().get();
        settle();
        return list;
    }

    /**
     * Clicks a row with no view, passing the position as the id.
     */
    private static void tap(ListView lv, int position) {
        lv.performItemClick(null, position, position);
    }

    private static void type(AlertDialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    @Test
    public void addressIsAddedWithItsRegionEditedAndDeleted() {
        AddressListActivity list = open(false);
        list.findViewById(R.id.bt_add).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        type(dialog, R.id.et_name, "张三");
        type(dialog, R.id.et_phone, "139");
        type(dialog, R.id.et_detail, "天河路1号");
        dialog.findViewById(R.id.bt_sure).performClick();
        // A three-digit phone fails first; the region is only checked once the phone is valid.
        assertEquals("请输入正确的手机号码", lastToast());
        type(dialog, R.id.et_phone, "13900001111");
        dialog.findViewById(R.id.bt_sure).performClick();
        assertEquals("请选择所在地区", lastToast());

        // Tapping the region field starts ChooseAddressActivity for a result, which is then built
        // from that intent.
        dialog.findViewById(R.id.tv_region).performClick();
        ShadowActivity.IntentForResult next = shadowOf(list).getNextStartedActivityForResult();
        ChooseAddressActivity choose = Robolectric.buildActivity(ChooseAddressActivity.class, next.intent).setup().get();
        ListView regions = (ListView) choose.findViewById(R.id.lv_adr_listview);
        // Three levels of regions are picked, province, city and district, and settle loads each
        // level's list before its first row is tapped.
        for (int level = 0; level < 3; level++) {
            settle();
            tap(regions, 0);
        }
        // The chooser finishes with result code 1 and joins the picked names with spaces under
        // "adr".
        assertEquals(1, shadowOf(choose).getResultCode());
        assertEquals("广东省 广州市 天河区", shadowOf(choose).getResultIntent().getStringExtra("adr"));
        // Relays the chooser's result into the list activity, matched by the original request
        // intent.
        shadowOf(list).receiveResult(next.intent, 1, shadowOf(choose).getResultIntent());
        dialog.findViewById(R.id.bt_sure).performClick();
        settle();

        Store.Address address = server.store.defaultAddress(user);
        // The stored full address joins region and street with no separators.
        assertEquals("广东省广州市天河区天河路1号", address.fullAddress());
        ListView rows = (ListView) list.findViewById(R.id.lv_address);
        assertEquals(1, rows.getAdapter().getCount());

        // A new row view from the adapter gives access to that row's edit and delete buttons.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_edit).performClick();
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        // The edit dialog opens with the saved region filled in.
        assertEquals("广东省 广州市 天河区", ((TextView) edit.findViewById(R.id.tv_region)).getText().toString());
        type(edit, R.id.et_name, "李四");
        edit.findViewById(R.id.bt_sure).performClick();
        settle();
        assertEquals("李四", address.name);
        // Editing changes the existing record rather than adding a second one.
        assertEquals(1, server.store.addressesOf(user).size());

        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_delete).performClick();
        // Deleting asks for confirmation first; the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(0, server.store.addressesOf(user).size());
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void checkoutPicksAnAddress() {
        // Seeded straight into the store, bypassing the app; newId gives it its own id.
        Store.Address a = new Store.Address();
        a.id = server.store.newId();
        a.userId = user.id;
        a.name = "王五";
        a.phone = "13900002222";
        a.provinceName = "浙江省";
        a.cityName = "杭州市";
        a.areaName = "西湖区";
        a.address = "文三路2号";
        server.store.addresses.add(a);

        AddressListActivity list = open(true);
        tap((ListView) list.findViewById(R.id.lv_address), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        AddressBean picked = (AddressBean) shadowOf(list).getResultIntent().getSerializableExtra("address");
        assertEquals(a.id, picked.id);
        assertEquals("王五", picked.name);
        // The returned AddressBean joins province, city, district and street without spaces.
        assertEquals("浙江省杭州市西湖区文三路2号", picked.address);
    }
}
