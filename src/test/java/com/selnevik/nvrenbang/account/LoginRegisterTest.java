/*
 * Covers login field checks, what a successful login stores, registration with the get-code
 * countdown, and the get-code button becoming usable again after a refused number, a wrong code or
 * a network error. Each login attempt uses a new LoginActivity and settles before returning, so
 * toasts and results can be checked straight away.
 */
package com.selnevik.nvrenbang.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.selnevik.nvrenbang.AppTest;
import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.LoginActivity;
import com.selnevik.nvrenbang.activity.Register2Activity;
import com.selnevik.nvrenbang.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginRegisterTest extends AppTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * A new activity for each attempt keeps state from earlier tries out of the next one.
     */
    private LoginActivity logIn(String user, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.et_login_user, user);
        type(activity, R.id.et_login_password, password);
        activity.findViewById(R.id.bt_login_login).performClick();
        settle();
        return activity;
    }

    @Test
    public void loginChecksItsFieldsAndThePassword() {
        // The empty phone is refused before the password is looked at.
        logIn("", "x");
        assertEquals("请输入手机号", lastToast());
        logIn(PHONE, "");
        assertEquals("请输入密码", lastToast());
        LoginActivity refused = logIn(PHONE, "wrong");
        assertEquals("用户名或密码错误", lastToast());
        // A refused login keeps the screen open and stores no login flag.
        assertFalse(refused.isFinishing());
        assertFalse(SPUtil.getBoolean(refused, "IS_LOGIN", false));
    }

    @Test
    public void loginSavesTheUserAndReturnsToTheCaller() {
        LoginActivity activity = logIn(PHONE, PASSWORD);
        assertTrue(activity.isFinishing());
        // Success finishes with the LOGIN result code and a result intent.
        assertEquals(LoginActivity.LOGIN, shadowOf(activity).getResultCode());
        assertNotNull(shadowOf(activity).getResultIntent());
        assertTrue(SPUtil.getBoolean(activity, "IS_LOGIN", false));
        assertEquals(PHONE, SPUtil.getString(activity, "user_id", ""));
        assertEquals("the password is not kept on the device", "", SPUtil.getString(activity, "USER_PWD", ""));
        assertEquals(server.store.byPhone(PHONE).id, SPUtil.getString(activity, "mem_id", ""));
    }

    @Test
    public void registerWithTheSentCodeThenLogIn() {
        Register2Activity activity = Robolectric.buildActivity(Register2Activity.class).setup().get();
        Button getCode = (Button) activity.findViewById(R.id.bt_register_getCode);
        // Seven digits fail the local phone check before any request, and the button must stay
        // clickable.
        type(activity, R.id.et_register_inputPhone, "1380000");
        getCode.performClick();
        assertEquals("请输入正确的手机号码", lastToast());
        assertTrue("a bad number must not disable the button", getCode.isClickable());

        type(activity, R.id.et_register_inputPhone, "13912345678");
        getCode.performClick();
        settle();
        assertEquals("已发送验证码", lastToast());
        // Once the code is sent, the button is locked while the countdown runs.
        assertFalse(getCode.isClickable());
        // Moving the main looper clock 181 seconds runs the countdown to its end if it lasts 180
        // seconds or less.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
        assertTrue("the countdown's end makes the button work again", getCode.isClickable());
        assertEquals("获取验证码", getCode.getText().toString());
        type(activity, R.id.et_register_inputCode, server.store.lastCode("register", "13912345678"));
        type(activity, R.id.et_register_setPassword, "secret1");
        activity.findViewById(R.id.bt_register_register).performClick();
        settle();
        assertEquals("注册成功", lastToast());
        // Registration opens LoginActivity next.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        assertTrue(logIn("13912345678", "secret1").isFinishing());
    }

    @Test
    public void getCodeCanBeTappedAgainAfterAnErrorOrAWrongCode() {
        Register2Activity activity = Robolectric.buildActivity(Register2Activity.class).setup().get();
        Button getCode = (Button) activity.findViewById(R.id.bt_register_getCode);
        type(activity, R.id.et_register_inputPhone, PHONE);
        getCode.performClick();
        settle();
        // The seeded phone is already registered, so the server refuses and the button stays
        // usable.
        assertEquals("该手机号已注册", lastToast());
        assertTrue(getCode.isClickable());

        type(activity, R.id.et_register_inputPhone, "13912345679");
        getCode.performClick();
        settle();
        // A wrong code unlocks the button and restores its label even though the countdown had
        // started.
        type(activity, R.id.et_register_inputCode, "bad");
        type(activity, R.id.et_register_setPassword, "secret1");
        activity.findViewById(R.id.bt_register_register).performClick();
        settle();
        assertEquals("验证码错误", lastToast());
        assertTrue(getCode.isEnabled() && getCode.isClickable());
        assertEquals("获取验证码", getCode.getText().toString());

        // With the server stopped, the next request fails with a network error.
        server.stop();
        getCode.performClick();
        settle();
        assertTrue("after a network error the button works again", getCode.isClickable());
    }
}
