/*
 * Drives the after-sales flow from the customer list to a filed refund request against the stub
 * server's store. A row tap opens the help chooser, its first option opens the reason screen, and
 * a commit there sends the request. The amount and reason checks are tried before the request goes
 * through. Each server-backed step is followed by settle() before its outcome is asserted. The
 * list is held in a controller so it can be cycled back to the front and show the new status.
 */
package com.selnevik.nvrenbang.order;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.ChooseHelpActivity;
import com.selnevik.nvrenbang.activity.ChooseHelpResonActivity;
import com.selnevik.nvrenbang.activity.CustomerListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AfterSalesTest extends OrderTestBase {

    @Test
    public void paidGoodsGetARefundRequestThatShowsInTheList() {
        login();
        // The dress order has status 1 and the shirt order status 4; the single row and the 50.00
        // amount further down show that only the shirt order is listed.
        addOrder(addGoods("连衣裙", 99, 5, "1"), 2, 1);
        addOrder(addGoods("衬衫", 50, 5, "1"), 1, 4);
        ActivityController<CustomerListActivity> list = Robolectric.buildActivity(CustomerListActivity.class).setup();
        settle();
        ListView listView = (ListView) list.get().findViewById(R.id.lv_list);
        // Footer views are subtracted so that only order rows are counted.
        assertEquals(1, listView.getCount() - listView.getFooterViewsCount());
        assertEquals("申请售后", status(listView));

        listView.performItemClick(null, 0, 0);
        Intent toHelp = shadowOf(list.get()).getNextStartedActivity();
        ChooseHelpActivity help = Robolectric.buildActivity(ChooseHelpActivity.class, toHelp).setup().get();
        help.findViewById(R.id.ll1).performClick();
        Intent toReason = shadowOf(help).getNextStartedActivity();
        assertEquals("0", toReason.getStringExtra("type"));
        ChooseHelpResonActivity reason = Robolectric.buildActivity(ChooseHelpResonActivity.class, toReason).setup().get();
        settle();
        // The amount starts at the listed order's full value: one shirt at 50, so 50.00. That is
        // also the cap the 80 entered below runs into.
        assertEquals("50.00", ((EditText) reason.findViewById(R.id.et_money)).getText().toString());
        reason.findViewById(R.id.bt_commit).performClick();
        assertEquals("请选择原因", lastToast());

        ((EditText) reason.findViewById(R.id.et_money)).setText("80");
        RadioGroup reasons = (RadioGroup) reason.findViewById(R.id.rg_reason);
        // Checking any reason is enough to get past the missing-reason toast; the later assertions
        // do not depend on which one.
        reasons.check(reasons.getChildAt(1).getId());
        reason.findViewById(R.id.bt_commit).performClick();
        settle();
        assertEquals("退款金额不能超过50.00", lastToast());

        ((EditText) reason.findViewById(R.id.et_money)).setText("30");
        reason.findViewById(R.id.bt_commit).performClick();
        settle();
        assertEquals("申请成功", lastToast());
        // A successful request closes the reason screen and the help chooser together.
        assertTrue(reason.isFinishing() && help.isFinishing());

        // Cycling the list through stop and restart makes it load again, so row 0 now shows the
        // refund-only, in-progress status instead of the apply label.
        list.pause().stop().restart().start().resume();
        settle();
        assertEquals("仅退款 处理中", status(listView));
    }

    private static String status(ListView listView) {
        return ((TextView) listView.getAdapter().getView(0, null, listView).findViewById(R.id.tv_status)).getText().toString();
    }
}
