/*
 * Drives the service-center and feedback screens under Robolectric and checks them against the
 * stub server's store and the ShellApi feedback record. The first test compares the phone and
 * hours labels with server.store and follows the feedback entry to FeedBackActivity. The second
 * submits an empty form and then a filled one, and checks that only the filled one reaches
 * ShellApi.feedback and closes the screen.
 */
package com.selnevik.nvrenbang.shell;

import android.widget.EditText;
import android.widget.TextView;

import com.selnevik.nvrenbang.AppTest;
import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.FeedBackActivity;
import com.selnevik.nvrenbang.activity.ServiceCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.ShellApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServiceTest extends AppTest {

    @Test
    public void serviceCenterShowsPhoneAndHoursAndOpensFeedback() {
        ServiceCenterActivity a = Robolectric.buildActivity(ServiceCenterActivity.class).setup().get();
        settle();
        // Both labels are read only after settle(), because the expected values are the ones held
        // in server.store.
        assertEquals(server.store.customerPhone, ((TextView) a.findViewById(R.id.tv_phone)).getText().toString());
        // The hours label puts a fixed caption in front of the stored time, so a change to either
        // the caption or the store breaks this equality.
        assertEquals("服务时间：" + server.store.customerTime, ((TextView) a.findViewById(R.id.tv_time)).getText().toString());
        a.findViewById(R.id.layout_feed_back).performClick();
        assertEquals(FeedBackActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackNeedsTextAndIsKeptByTheServer() {
        login();
        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        a.findViewById(R.id.bt_submit).performClick();
        settle();
        assertEquals("请输入反馈内容", lastToast());
        // An empty submission must be refused before anything is sent, so ShellApi.feedback stays
        // empty and the activity stays open.
        assertTrue(ShellApi.feedback.isEmpty());
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.et_content)).setText("希望增加夜间模式");
        a.findViewById(R.id.bt_submit).performClick();
        settle();
        assertEquals("提交成功，感谢您的反馈", lastToast());
        assertTrue(a.isFinishing());
        // Each ShellApi.feedback entry is read as an array of user id followed by content, and the
        // id must be the logged-in user's id from the store.
        assertEquals(server.store.byPhone(PHONE).id, ShellApi.feedback.get(0)[0]);
        assertEquals("希望增加夜间模式", ShellApi.feedback.get(0)[1]);
    }
}
