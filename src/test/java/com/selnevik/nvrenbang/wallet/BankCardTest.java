/*
 * Tests the bank card add and edit screens and the supported-bank list, using WalletBase helpers
 * such as text, row, post and addCard. The add test walks the form one failing field at a time.
 * Each confirm tap must show the toast for the first invalid field, which is then filled, so the
 * order of steps and fields must match the screen's validation order. pickRegion answers the
 * region picker with a fixed province, city and area, and is shared by both form tests.
 */
package com.selnevik.nvrenbang.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.BankCardEditActivity;
import com.selnevik.nvrenbang.activity.BankCardExtraActivity;
import com.selnevik.nvrenbang.activity.BaseActivity;
import com.selnevik.nvrenbang.activity.ChooseAddressActivity;
import com.selnevik.nvrenbang.activity.SurpportBankListActivity;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.view.PopUpBanks;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BankCardTest extends WalletBase {

    @Test
    public void aNewCardNeedsEachFieldThenIsSaved() {
        login();
        BankCardEditActivity activity = Robolectric.buildActivity(BankCardEditActivity.class).setup().get();
        settle();
        // steps[i][0] is the toast expected on tap i, and steps[i][1] is the value entered after
        // it. The card number appears twice: 622200001111 (12 digits) is still refused, and
        // 6222000011112222 (16 digits) passes.
        String[][] steps = {{"请选择开户银行", null}, {"请输入开户行地址", "天河路1号"}, {"请输入正确银行卡号", "622200001111"},
                {"请输入正确银行卡号", "6222000011112222"}, {"请输入持卡人姓名", "张三"}, {"请输入正确证件号", "440101199001011234"},
                {"请输入正确手机号", PHONE}, {"请填写省市县", null}};
        // fields[i] is the view that receives steps[i][1]. A 0 marks the steps filled another way:
        // the bank picker at step 0 and the region after the loop.
        int[] fields = {0, R.id.et_bank_add, R.id.et_card_num, R.id.et_card_num, R.id.et_user_name, R.id.et_id_card,
                R.id.et_phone, 0};
        for (int i = 0; i < steps.length; i++) {
            activity.findViewById(R.id.bt_confirm).performClick();
            assertEquals(steps[i][0], lastToast());
            if (i == 0) {
                activity.findViewById(R.id.layout_card_select).performClick();
                // The bank picker shows as the latest popup window and lists four banks; item 1 is
                // the expected bank.
                PopUpBanks banks = (PopUpBanks) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                assertEquals(4, banks.getListView().getCount());
                banks.getListView().performItemClick(null, 1, 1);
                assertEquals("中国工商银行", text(activity.getWindow().getDecorView(), R.id.tv_bank_name));
            } else if (fields[i] != 0) {
                ((EditText) activity.findViewById(fields[i])).setText(steps[i][1]);
            }
        }
        pickRegion(activity);
        activity.findViewById(R.id.bt_confirm).performClick();
        settle();
        assertEquals("添加成功", lastToast());
        // Result code 7 is returned to the caller on success. The server's card list then holds
        // the chosen bank and the 16-digit number.
        assertEquals(7, shadowOf(activity).getResultCode());
        JsonObject card = post("/api/financememberbank/findmybanks", new RequestBean()).getAsJsonArray("data")
                .get(0).getAsJsonObject();
        assertEquals("中国工商银行", card.getAsJsonObject("financeBanks").get("name").getAsString());
        assertEquals("6222000011112222", card.get("bankNum").getAsString());
    }

    @Test
    public void editingSavesTheAddressAndAFailedSaveLeavesTheFormUsable() {
        login();
        String id = addCard();
        BankCardExtraActivity activity = Robolectric.buildActivity(BankCardExtraActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        activity.findViewById(R.id.bt_confirm).performClick();
        assertEquals("请输入开户行地址", lastToast());
        ((EditText) activity.findViewById(R.id.et_bank_add)).setText("南山路8号");
        activity.findViewById(R.id.bt_confirm).performClick();
        assertEquals("请填写省市县", lastToast());

        // The id is read from the intent when saving, so pointing it at an unknown card makes the
        // save fail on the server. Child 1 of stateView must then be hidden so the form stays
        // usable. Restoring the id lets the next tap succeed.
        activity.getIntent().putExtra("id", "no-such-card");
        pickRegion(activity);
        activity.findViewById(R.id.bt_confirm).performClick();
        settle();
        assertEquals("银行卡不存在", lastToast());
        assertEquals(View.GONE, activity.stateView.getChildAt(1).getVisibility());

        activity.getIntent().putExtra("id", id);
        activity.findViewById(R.id.bt_confirm).performClick();
        settle();
        assertEquals("修改成功", lastToast());
        assertTrue(activity.isFinishing());
        assertEquals("南山路8号", post("/api/financememberbank/findmybanks", new RequestBean()).getAsJsonArray("data")
                .get(0).getAsJsonObject().get("bankAddress").getAsString());
    }

    @Test
    public void supportedBanksShowTheirLimits() {
        BankCardEditActivity edit = Robolectric.buildActivity(BankCardEditActivity.class).setup().get();
        edit.findViewById(R.id.tv_agreement).performClick();
        Intent started = shadowOf(edit).getNextStartedActivity();
        SurpportBankListActivity activity = Robolectric.buildActivity(SurpportBankListActivity.class, started)
                .setup().get();
        settle();
        // The list is child 0 of stateView. Each row's text2 gives the single-payment, daily and
        // monthly limits.
        ListView list = (ListView) activity.stateView.getChildAt(0);
        assertEquals(4, list.getCount());
        assertEquals("单笔限额￥50000.00，单日限额￥200000.00，单月限额￥1000000.00",
                text(row(list, 0), android.R.id.text2));
    }

    /** Answers the region picker as ChooseAddressActivity does. */
    static void pickRegion(BaseActivity activity) {
        // The field must open ChooseAddressActivity for a result. Result code 1 carries the
        // address text and three ids, and the field must then show that text.
        activity.findViewById(R.id.tv_city).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ChooseAddressActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker, 1, new Intent().putExtra("adr", "广东省 广州市 天河区")
                .putExtra("provinceId", 1).putExtra("cityId", 2).putExtra("areaId", 3));
        assertEquals("广东省 广州市 天河区", text(activity.getWindow().getDecorView(), R.id.tv_city));
    }
}
