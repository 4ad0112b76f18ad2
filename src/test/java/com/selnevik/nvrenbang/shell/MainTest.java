/*
 * Robolectric tests for the main screen: the version check and activity popup at start, the bottom
 * tabs with their icons and login gates, and leaving on a second back press. start() builds and
 * settles a fresh MainActivity, and started() consumes the next started-activity intent and
 * returns its class name.
 */
package com.selnevik.nvrenbang.shell;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selnevik.nvrenbang.AppTest;
import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.IssueDetailActivity;
import com.selnevik.nvrenbang.activity.LoginActivity;
import com.selnevik.nvrenbang.activity.MainActivity;
import com.selnevik.nvrenbang.activity.OpenShopActivity;
import com.selnevik.nvrenbang.activity.PointMallActivity;
import com.selnevik.nvrenbang.fragment.ShopMineFragment;
import com.selnevik.nvrenbang.global.MyApplication;
import com.selnevik.nvrenbang.service.DownLoadService;
import com.selnevik.nvrenbang.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

import stub.ShellApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTest {

    private MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return a;
    }

    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * The tab's first child is taken as its icon. The drawable's source resource id shows whether
     * the selected or unselected icon is set.
     */
    private static void assertIcon(Activity a, int tab, int icon) {
        ImageView iv = (ImageView) ((ViewGroup) a.findViewById(tab)).getChildAt(0);
        assertEquals(icon, shadowOf(iv.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void startChecksVersionAndShowsTheActivityPopupToLoggedOutUsers() {
        MainActivity a = start();
        // Starting the screen launches DownLoadService for the version check and, for a logged-out
        // user, shows the popup.
        assertEquals(DownLoadService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // Tapping the popup image opens the issue detail with id 1 and dismisses the popup.
        popup.findViewById(R.id.iv_main).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(IssueDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));
        assertFalse(popup.isShowing());
    }

    @Test
    public void noPopupWhenLoggedInOrWhenNoActivityRuns() {
        login();
        start();
        assertNull(ShadowDialog.getLatestDialog());
        // Clearing the stored login flag logs the user out locally. A null ShellApi.event means no
        // activity is running, so no popup appears either.
        SPUtil.putBoolean(MyApplication.getContext(), "IS_LOGIN", false);
        ShellApi.event = null;
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void tabsSwitchPagesAndShopAndPointsTabsNeedLogin() {
        MainActivity a = start();
        FragmentManager fm = a.getSupportFragmentManager();
        assertIcon(a, R.id.tab1, R.drawable.ic_home);
        a.findViewById(R.id.tab3).performClick();
        settle();
        assertTrue(fm.findFragmentByTag("discover_fragment").isVisible());
        assertIcon(a, R.id.tab3, R.drawable.ic_cart);
        assertIcon(a, R.id.tab1, R.drawable.ic_home_unselect);
        a.findViewById(R.id.tab4).performClick();
        settle();
        // The fourth tab's fragment is reached through its static sInstance, and the discover
        // fragment must be hidden at the same time.
        assertTrue(ShopMineFragment.sInstance.isVisible());
        assertFalse(fm.findFragmentByTag("discover_fragment").isVisible());
        assertIcon(a, R.id.tab4, R.drawable.ic_mine);

        // The second and fifth tabs lead to login while logged out, and to their own screens once
        // logged in.
        a.findViewById(R.id.tab2).performClick();
        assertEquals(LoginActivity.class.getName(), started(a));
        a.findViewById(R.id.tab5).performClick();
        assertEquals(LoginActivity.class.getName(), started(a));
        login();
        a.findViewById(R.id.tab2).performClick();
        assertEquals(OpenShopActivity.class.getName(), started(a));
        a.findViewById(R.id.tab5).performClick();
        assertEquals(PointMallActivity.class.getName(), started(a));
    }

    @Test
    public void backTwiceLeavesTheApp() {
        MainActivity a = start();
        a.onBackPressed();
        assertEquals("再按一次返回键退出程序", lastToast());
        SecurityManager old = System.getSecurityManager();
        // System.exit would stop the test JVM, so checkExit turns it into an exception carrying
        // the status. checkPermission allows everything else, including restoring the old manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // A second press within the two-second window calls System.exit(0), which the message
            // exit 0 confirms.
            a.onBackPressed();
            fail("the second press within two seconds must leave");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
    }
}
