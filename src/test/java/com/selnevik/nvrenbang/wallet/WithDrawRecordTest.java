/*
 * Creates a 120 withdrawal through the normalCreate API with type "2" on an added card. It then
 * checks that the withdrawal record screen, opened with TYPE "2", lists it as one row of -120.00
 * under review.
 */
package com.selnevik.nvrenbang.wallet;

import android.content.Intent;
import android.widget.ListView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.WithDrawRecordActivity;
import com.selnevik.nvrenbang.bean.RequestBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class WithDrawRecordTest extends WalletBase {

    @Test
    public void aWithdrawalShowsUnderReview() {
        login();
        RequestBean bean = new RequestBean();
        bean.memBankId = addCard();
        bean.money = "120";
        // The same type "2" is posted here and passed as the TYPE extra below.
        bean.type = "2";
        post("/api/zbds/withdraw/normalCreate", bean);
        WithDrawRecordActivity activity = Robolectric.buildActivity(WithDrawRecordActivity.class,
                new Intent().putExtra("TYPE", "2")).setup().get();
        settle();
        ListView list = (ListView) activity.findViewById(R.id.lv_list);
        assertEquals(1, rows(list));
        // A withdrawal is shown negative with two decimals.
        assertEquals("-120.00", text(row(list, 0), R.id.tv_money));
        assertEquals("审核中", text(row(list, 0), R.id.tv_status));
    }
}
