/*
 * Drives the charge-code screen, MyChargeCodeActivity, under Robolectric against the stub server.
 * The first test buys codes out of the balance. The second test redeems one code for its member.
 * Each test logs in first, builds the activity, then calls settle before reading any view. Results
 * are checked both on screen and in the server store's account for PHONE, so a screen that only
 * looks right still fails.
 */
package com.selnevik.nvrenbang.wallet;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.MyChargeCodeActivity;
import com.selnevik.nvrenbang.bean.RequestBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ChargeCodeTest extends WalletBase {

    @Test
    public void buyingACodeLowersTheBalanceAndListsIt() {
        login();
        // setup() runs the activity's whole start-up, so the balance and code list are requested
        // here. They are read only after settle().
        MyChargeCodeActivity activity = Robolectric.buildActivity(MyChargeCodeActivity.class).setup().get();
        settle();
        assertEquals("500.00", text(activity.getWindow().getDecorView(), R.id.tv_yue));
        // With the amount field empty the tap only shows a toast. No request is made, so the toast
        // is checked without settle().
        activity.findViewById(R.id.tv_buy).performClick();
        assertEquals("请输入需要购买的数量", lastToast());

        // 600 is over the 500.00 balance, so it is refused and nothing changes. The 100 purchase
        // then leaves 500 − 100 = 400, which the next three checks expect on screen and on the
        // server.
        buy(activity, "600");
        assertEquals("余额不足", lastToast());
        buy(activity, "100");
        assertEquals("购买成功", lastToast());
        assertEquals("400.00", text(activity.getWindow().getDecorView(), R.id.tv_yue));
        // Compares against the server store as well as the label, within 0.001 because account is
        // a floating-point number.
        assertEquals(400, server.store.byPhone(PHONE).account, 0.001);
        ListView list = (ListView) activity.findViewById(R.id.lv_list);
        assertEquals(1, rows(list));
        View row = row(list, 0);
        assertEquals("未使用", text(row, R.id.tv_state));
        assertEquals("100.00", text(row, R.id.tv_money));
        row.findViewById(R.id.tv_copy).performClick();
        assertEquals("已复制到剪贴板", lastToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(row, R.id.tv_code), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aCodeChargesOnceForItsMember() {
        login();
        // Buys a 50 code by posting straight to the API, not through the screen, so the balance
        // drops to 450 before the activity is built.
        RequestBean bean = new RequestBean();
        bean.money = "50";
        post("/system/api/student/rechargeCode/buyCode", bean);
        MyChargeCodeActivity activity = Robolectric.buildActivity(MyChargeCodeActivity.class).setup().get();
        settle();
        ListView list = (ListView) activity.findViewById(R.id.lv_list);
        String code = text(row(list, 0), R.id.tv_code);

        // tv_right opens the redeem dialog; getLatestDialog picks it up.
        activity.findViewById(R.id.tv_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The member number is checked before the code. Each empty field gets its own toast, and
        // no request is sent.
        assertEquals("请输入注册码所属会员编号", lastToast());
        ((EditText) dialog.findViewById(R.id.et_user_num)).setText("999");
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入充值码", lastToast());
        ((EditText) dialog.findViewById(R.id.et_charge_code)).setText(code);
        // "999" is not the buyer's member number, so the server refuses the code.
        dialog.findViewById(R.id.tv_confirm).performClick();
        settle();
        assertEquals("会员编号与充值码不符", lastToast());

        ((EditText) dialog.findViewById(R.id.et_user_num)).setText(server.store.byPhone(PHONE).identifier);
        dialog.findViewById(R.id.tv_confirm).performClick();
        settle();
        // The accepted code adds its 50 back: 450 + 50 = 500. That gives the 500.00 on screen and
        // in the store. The activity's result code then becomes 2.
        assertEquals("成功充值：50.00元", lastToast());
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("500.00", text(activity.getWindow().getDecorView(), R.id.tv_yue));
        assertEquals("已使用", text(row(list, 0), R.id.tv_state));

        ((EditText) dialog.findViewById(R.id.et_user_num)).setText(server.store.byPhone(PHONE).identifier);
        ((EditText) dialog.findViewById(R.id.et_charge_code)).setText(code);
        // The same code with the right member is refused the second time, and the account stays at
        // 500.
        dialog.findViewById(R.id.tv_confirm).performClick();
        settle();
        assertEquals("充值码已使用", lastToast());
        assertEquals(500, server.store.byPhone(PHONE).account, 0.001);
    }

    /**
     * Types the amount, taps buy and settles so the server's answer and its toast are in before
     * the caller asserts.
     */
    private void buy(MyChargeCodeActivity activity, String money) {
        ((EditText) activity.findViewById(R.id.et_input)).setText(money);
        activity.findViewById(R.id.tv_buy).performClick();
        settle();
    }
}
