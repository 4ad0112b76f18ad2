/*
 * Drives the notice list and the settings screen against the logged-in stub account. The notice
 * test opens the message list twice to see the single seeded notice go from unread to read. The
 * settings test flips the system-notice box and reopens the screen to check that the choice was
 * saved.
 */
package com.selnevik.nvrenbang.account;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.selnevik.nvrenbang.AppTest;
import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.ListActivity;
import com.selnevik.nvrenbang.activity.MySettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NoticeSettingsTest extends AppTest {

    @Before
    public void logIn() {
        login();
    }

    /**
     * Builds a fresh message list on each call, so a second call sees what the first one changed
     * on the server. It insists on exactly one notice, not counting footers, and binds row 0
     * without a recycled view.
     */
    private View firstNotice() {
        ListActivity messages = Robolectric.buildActivity(ListActivity.class,
                new Intent().putExtra("color_change", true)).setup().get();
        settle();
        ListView lv = (ListView) messages.findViewById(R.id.lv_list);
        assertEquals(1, lv.getCount() - lv.getFooterViewsCount());
        return lv.getAdapter().getView(0, null, lv);
    }

    @Test
    public void messagesAreListedAndReadOnceSeen() {
        View row = firstNotice();
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_unread).getVisibility());
        assertTrue(((TextView) row.findViewById(R.id.tv_messeage)).getText().toString().endsWith("欢迎使用商城，祝您购物愉快"));
        // Opening the list a second time is what proves that the first opening marked the notice
        // read.
        row = firstNotice();
        assertEquals(View.GONE, row.findViewById(R.id.tv_unread).getVisibility());
        assertEquals("欢迎使用商城，祝您购物愉快", ((TextView) row.findViewById(R.id.tv_read)).getText().toString());
    }

    @Test
    public void systemNoticeSwitchIsSaved() {
        MySettingsActivity settings = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
        settle();
        CheckBox box = (CheckBox) settings.findViewById(R.id.cb_sys_notice);
        assertTrue(box.isChecked());
        box.performClick();
        settle();
        assertEquals("设置成功", lastToast());

        // A new activity is built here, so the unchecked box must come from the saved setting
        // rather than from the old view.
        settings = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
        settle();
        assertFalse(((CheckBox) settings.findViewById(R.id.cb_sys_notice)).isChecked());
    }
}
