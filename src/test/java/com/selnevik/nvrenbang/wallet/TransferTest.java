/*
 * Follows a charge by bank transfer from start to finish. The steps are: the card list in its
 * charge mode, picking one of two receiving accounts, confirming in the dialog, and the saved
 * offline order. Each screen is built from the intent the previous one started, so the extras
 * travel as the app sends them. The saved order is read back through offlineorder/find_my and
 * checked against what the screen showed.
 */
package com.selnevik.nvrenbang.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.BankCardActivity;
import com.selnevik.nvrenbang.activity.ReceiveBankCardActivity;
import com.selnevik.nvrenbang.bean.RequestBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TransferTest extends WalletBase {

    @Test
    public void aTransferToTheChosenAccountIsSavedUnprocessed() {
        login();
        addCard();
        // FROM_CHARGE with MONEY 500 puts the card list in its charge mode, titled 选择我的银行卡,
        // instead of its normal list.
        BankCardActivity cards = Robolectric.buildActivity(BankCardActivity.class,
                new Intent().putExtra("FROM_CHARGE", true).putExtra("MONEY", 500)).setup().get();
        settle();
        assertEquals("选择我的银行卡", text(cards.getWindow().getDecorView(), R.id.tv_title_center));
        ((ListView) cards.findViewById(R.id.lv_list)).performItemClick(null, 0, 0);
        ReceiveBankCardActivity receive = Robolectric.buildActivity(ReceiveBankCardActivity.class,
                shadowOf(cards).getNextStartedActivity()).setup().get();
        settle();
        View root = receive.getWindow().getDecorView();
        String money = text(root, R.id.tv_charge_money);
        assertTrue(money, money.matches("￥500\\.[1-9]"));
        String remark = text(root, R.id.tv_remark_code);
        ListView accounts = (ListView) receive.findViewById(R.id.lv_list);
        assertEquals(2, rows(accounts));
        // The receiving accounts behave as one choice. The first is checked at the start, and
        // picking the second unchecks it.
        assertTrue(checked(accounts, 0));
        accounts.performItemClick(null, 1, 1);
        assertFalse(checked(accounts, 0));
        assertTrue(checked(accounts, 1));

        receive.findViewById(R.id.bt_save).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog names the second account just picked and hides layout_my_info.
        assertEquals("中国建设银行：6217003300556677889", text(dialog, R.id.tv_name));
        assertEquals(View.GONE, dialog.findViewById(R.id.layout_my_info).getVisibility());
        dialog.findViewById(R.id.tv_confrim).performClick();
        settle();
        assertEquals("提交成功", lastToast());
        // Submitting opens the record screen on tab 1, the offline transfers, and closes both this
        // screen and the card list.
        assertEquals(1, shadowOf(receive).getNextStartedActivity().getIntExtra("POSITION", 0));
        assertTrue(receive.isFinishing());
        assertTrue(cards.isFinishing());
        JsonObject row = post("/api/zbds/offlineorder/find_my", new RequestBean()).getAsJsonArray("data").get(0)
                .getAsJsonObject();
        // A new transfer is saved with status 0, which the record screen shows as 未处理.
        assertEquals(0, row.get("status").getAsInt());
        assertEquals(remark, row.get("remark").getAsString());
        assertEquals("中国建设银行", row.get("name").getAsString());
        assertEquals(Double.parseDouble(money.substring(1)), row.get("money").getAsDouble(), 0.001);
    }

    /**
     * Builds a new row from the adapter, so it reads the adapter's choice rather than a row
     * already on screen.
     */
    private static boolean checked(ListView list, int position) {
        return ((RadioButton) row(list, position).findViewById(R.id.rb_select)).isChecked();
    }
}
