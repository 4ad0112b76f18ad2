/*
 * Walks a VIP withdrawal through the screens in order. The path runs from the balance screen,
 * through the card list to the withdrawal form, then to the success screen, and finally back to a
 * new balance screen. Each screen is built from the intent its predecessor started. It checks the
 * form's validation, the fee shown while typing, the refusal above the balance, the server balance
 * after 100 is taken, and the detail row that results.
 */
package com.selnevik.nvrenbang.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.BankCardActivity;
import com.selnevik.nvrenbang.activity.BankCardExtraActivity;
import com.selnevik.nvrenbang.activity.WithDrawAvtivity;
import com.selnevik.nvrenbang.activity.WithDrawSuccessActivity;
import com.selnevik.nvrenbang.activity.YueActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WithdrawTest extends WalletBase {

    @Test
    public void aWithdrawalLowersTheBalanceAndShowsInTheDetail() {
        login();
        String id = addCard();
        // The balance shown comes from the MONEY extra; a second YueActivity is built later
        // without it.
        YueActivity yue = Robolectric.buildActivity(YueActivity.class, new Intent().putExtra("MONEY", "500.00"))
                .setup().get();
        settle();
        assertEquals("500.00", text(yue.getWindow().getDecorView(), R.id.tv_money));
        yue.findViewById(R.id.tv_withdraw).performClick();
        BankCardActivity cards = Robolectric.buildActivity(BankCardActivity.class,
                shadowOf(yue).getNextStartedActivity()).setup().get();
        settle();
        ListView list = (ListView) cards.findViewById(R.id.lv_list);
        View card = row(list, 0);
        assertEquals("中国银行", text(card, R.id.tv_name));
        // The edit button opens BankCardExtraActivity for the card id returned by addCard, and it
        // does not select the card.
        card.findViewById(R.id.tv_edit).performClick();
        Intent edit = shadowOf(cards).getNextStartedActivity();
        assertEquals(BankCardExtraActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(id, edit.getStringExtra("id"));
        // Picking the card starts the withdrawal form for a result, so the form is built from
        // getNextStartedActivityForResult.
        list.performItemClick(null, 0, 0);

        WithDrawAvtivity withdraw = Robolectric.buildActivity(WithDrawAvtivity.class,
                shadowOf(cards).getNextStartedActivityForResult().intent).setup().get();
        settle();
        View root = withdraw.getWindow().getDecorView();
        // Only the last four digits of 6222000011112222 are shown.
        assertEquals("尾号2222", text(root, R.id.tv_bank_num));
        assertTrue(text(root, R.id.tv_intro).contains("VIP提现手续费1.0%"));
        withdraw.findViewById(R.id.bt_withdaw).performClick();
        assertEquals("请输入提现金额", lastToast());
        ((EditText) withdraw.findViewById(R.id.et_money)).setText(".");
        // A lone "." is not a number, and the fee shows 0.00元 instead of failing.
        assertEquals("0.00元", text(root, R.id.tv_shouxu));
        ((EditText) withdraw.findViewById(R.id.et_money)).setText("600");
        // 12.00 is 2% of 600. While typing, the fee is shown at that rate, not the VIP 1.0% in the
        // intro.
        assertEquals("12.00元", text(root, R.id.tv_shouxu));
        withdraw.findViewById(R.id.bt_withdaw).performClick();
        settle();
        assertEquals("余额不足", lastToast());
        ((EditText) withdraw.findViewById(R.id.et_money)).setText("100");
        // The VIP button takes 100 from the 500 balance, leaving 400. The success screen then
        // shows a 1.0% fee of 1.00 and 100 − 1 = 99.00 paid out.
        withdraw.findViewById(R.id.bt_withdaw_vip).performClick();
        settle();
        assertEquals(400, server.store.byPhone(PHONE).account, 0.001);

        WithDrawSuccessActivity done = Robolectric.buildActivity(WithDrawSuccessActivity.class,
                shadowOf(withdraw).getNextStartedActivity()).setup().get();
        View result = done.getWindow().getDecorView();
        assertEquals("提现类型：VIP提现", text(result, R.id.tv_withdraw_type));
        assertEquals("提现手续费(1.0%)：￥1.00", text(result, R.id.tv_rate));
        assertEquals("￥99.00", text(result, R.id.tv_real_money));
        done.findViewById(R.id.tv_right).performClick();
        // tv_right on the success screen closes all three screens of the flow.
        assertTrue(done.isFinishing() && withdraw.isFinishing() && cards.isFinishing());

        // A new balance screen loads the account detail, where the withdrawal is the only entry.
        yue = Robolectric.buildActivity(YueActivity.class).setup().get();
        settle();
        list = (ListView) yue.findViewById(R.id.lv_list);
        assertEquals(1, rows(list));
        assertEquals("VIP提现", text(row(list, 0), R.id.tv_name));
        assertEquals("-100.00", text(row(list, 0), R.id.tv_money));
    }
}
