/*
 * Sets up a Robolectric base for app tests. Before each test it starts a new stub server, points
 * RequestUtil at it through a system property and clears stored cookies, so no session carries
 * over. After each test it stops that server. settle() drives RequestUtil's executor and the main
 * looper until both stay quiet, and tests call it after any action that sends a request, before
 * asserting. loginAs sends a real login request to the stub and, on acceptance, writes the
 * preference keys a logged-in session uses.
 */
package com.selnevik.nvrenbang;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selnevik.nvrenbang.bean.LoginBackBean;
import com.selnevik.nvrenbang.bean.RequestBean;
import com.selnevik.nvrenbang.bean.Result;
import com.selnevik.nvrenbang.global.MyApplication;
import com.selnevik.nvrenbang.http.RequestUtil;
import com.selnevik.nvrenbang.utils.Json_U;
import com.selnevik.nvrenbang.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.concurrent.ThreadPoolExecutor;

import stub.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: a fresh stub server for each test, and the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Credentials of the user the stub store is expected to hold; login() and several tests use
     * them.
     */
    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // A new server for each test, so one test's store changes cannot reach the next.
        server = new StubServer().start(0);
        System.setProperty(RequestUtil.SERVER_PROPERTY, server.address());
        // Cookies are cleared only when the default handler is a CookieManager, so each test
        // begins with no server session.
        if (CookieHandler.getDefault() instanceof CookieManager) {
            ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the requests in flight and the main looper until both have been quiet for a while. */
    protected void settle() {
        ThreadPoolExecutor executor = executor();
        // A 15-second cap ends the loop even if requests never go quiet, so a stuck request cannot
        // hang the test.
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        // Needs six quiet polls in a row, about 150 ms, because a finished request posts to the
        // main looper and its handler may start another request; any busy poll resets the count to
        // 0.
        while (quiet < 6 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Busy while a worker runs, while submitted tasks outnumber completed ones, or while
            // the main looper still has messages.
            boolean busy = executor.getActiveCount() > 0 || executor.getTaskCount() != executor.getCompletedTaskCount()
                    || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last pass runs anything posted after the final check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads RequestUtil's private static EXECUTOR by reflection; if the field cannot be read, the
     * test fails with IllegalStateException.
     */
    private static ThreadPoolExecutor executor() {
        try {
            Field field = RequestUtil.class.getDeclaredField("EXECUTOR");
            field.setAccessible(true);
            return (ThreadPoolExecutor) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs the seeded user in as LoginActivity does: the session on the server, the keys in SPUtil. */
    protected void login() {
        loginAs(PHONE, PASSWORD);
    }

    protected void loginAs(String phone, String password) {
        // A one-element array lets the anonymous handler pass out the reply; settle runs the
        // handler on the main looper before the reply is read.
        final Result[] answer = new Result[1];
        RequestBean bean = new RequestBean();
        bean.username = phone;
        bean.password = password;
        new RequestUtil(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answer[0] = (Result) msg.obj;
            }
        }).post("login", "http://api.service.example/zbds//portal/system/student/login", bean);
        settle();
        // If no reply arrived within settle, answer[0] is null and this line throws.
        LoginBackBean back = Json_U.fromJson(answer[0].result, LoginBackBean.class);
        // Any status other than 1 counts as refused, and the server's msg goes into the exception
        // text; ForgotPasswordTest matches that exact text.
        if (back.status != 1) {
            throw new IllegalStateException("login refused: " + back.msg);
        }
        MyApplication app = MyApplication.getInstance();
        // user_id holds the phone number, while mem_id holds the server's member id.
        SPUtil.putBoolean(app, "IS_LOGIN", true);
        SPUtil.putString(app, "user_id", phone);
        SPUtil.putString(app, "mem_id", back.data.id);
    }
}
