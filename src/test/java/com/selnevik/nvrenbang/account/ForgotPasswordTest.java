/*
 * Walks the forgot-password screen: a code is requested for the seeded phone, a wrong code is
 * refused, and the code the stub store holds sets a new password and closes the screen. Afterwards
 * the new password logs in and the old one is refused with the server's message.
 */
package com.selnevik.nvrenbang.account;

import android.widget.EditText;

import com.selnevik.nvrenbang.AppTest;
import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.ForgotPassword2Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ForgotPasswordTest extends AppTest {

    @Test
    public void codeThenNewPasswordReplacesTheOldOne() {
        ForgotPassword2Activity activity = Robolectric.buildActivity(ForgotPassword2Activity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_forgot_phone)).setText(PHONE);
        activity.findViewById(R.id.bt_forgot_getCode).performClick();
        settle();
        assertEquals("已发送验证码", lastToast());

        ((EditText) activity.findViewById(R.id.et_forgot_code)).setText("000000x");
        ((EditText) activity.findViewById(R.id.et_forgot_password)).setText("newpass");
        activity.findViewById(R.id.bt_forgot_confirm).performClick();
        settle();
        assertEquals("验证码错误", lastToast());

        ((EditText) activity.findViewById(R.id.et_forgot_code)).setText(server.store.lastCode("forget", PHONE));
        activity.findViewById(R.id.bt_forgot_confirm).performClick();
        settle();
        assertEquals("密码修改成功", lastToast());
        assertTrue(activity.isFinishing());

        loginAs(PHONE, "newpass");
        try {
            loginAs(PHONE, PASSWORD);
            // AssertionError is not an IllegalStateException, so it passes through the catch and
            // fails the test.
            throw new AssertionError("the old password still logs in");
        } catch (IllegalStateException expected) {
            assertEquals("login refused: 用户名或密码错误", expected.getMessage());
        }
    }
}
