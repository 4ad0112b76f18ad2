/*
 * Checks the update flow of CheckVersionUtils against the version number held in ShellApi. With
 * the default number no dialog is shown. With versionNum set to "2", a dialog titled for v2.0
 * appears. Accepting it leads DownLoadService, which is created beforehand, to write update.apk
 * into the app's files directory and to start an intent typed as an Android package archive.
 */
package com.selnevik.nvrenbang.shell;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.selnevik.nvrenbang.AppTest;
import com.selnevik.nvrenbang.service.DownLoadService;
import com.selnevik.nvrenbang.utils.CheckVersionUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stub.ShellApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class VersionTest extends AppTest {

    @Test
    public void sameVersionOffersNothing() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        new CheckVersionUtils(a).checkVersion(null);
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndOpened() throws Exception {
        // Setting the stub's version to "2" is the only difference from sameVersionOffersNothing,
        // and it is what brings up the dialog.
        ShellApi.versionNum = "2";
        // The service is created before the dialog is accepted and destroyed only after the
        // install intent has been seen, so it stays alive for the whole download.
        ServiceController<DownLoadService> service = Robolectric.buildService(DownLoadService.class).create();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        new CheckVersionUtils(a).checkVersion(null);
        settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 v2.0", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent install = null;
        // The install intent does not appear synchronously, so the test polls. Every 25 ms it
        // drains the main looper and checks for a started activity, giving up after 400 tries
        // (about 10 seconds). If nothing arrives, install stays null and getType below throws.
        for (int i = 0; i < 400 && install == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        service.destroy();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "update.apk");
        assertEquals("stand-in update package, version 2", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
