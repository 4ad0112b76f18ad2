/*
 * Exercises the account settings screen against the stub server. Each test starts logged in, with
 * the settings activity opened from nickname, sex and invite-code extras, and checks both the
 * screen and the seeded user's server record. follow checks that a screen was started for a result
 * with the expected class and request code, then builds that screen from the same intent.
 * backToAccount passes the child screen's result code and intent back into the settings activity,
 * as the framework would when that screen returns.
 */
package com.selnevik.nvrenbang.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.selnevik.nvrenbang.AppTest;
import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.activity.AcountNextActivity;
import com.selnevik.nvrenbang.activity.ChangeNameActivity;
import com.selnevik.nvrenbang.activity.ChangePhoneActivity;
import com.selnevik.nvrenbang.activity.ChangePwdActivity;
import com.selnevik.nvrenbang.activity.PicturePreviewActivity;
import com.selnevik.nvrenbang.global.MyApplication;
import com.selnevik.nvrenbang.utils.GetImgUtil;
import com.selnevik.nvrenbang.utils.SPUtil;
import com.selnevik.nvrenbang.utils.ShareDialogUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import stub.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountSettingsTest extends AppTest {
    /**
     * Built once per test in openSettings with the extras the screen reads.
     */
    private AcountNextActivity account;
    /**
     * The server's record of the logged-in user; assertions read its fields after requests have
     * changed them.
     */
    private Store.User user;

    @Before
    public void openSettings() {
        login();
        user = server.store.byPhone(PHONE);
        account = Robolectric.buildActivity(AcountNextActivity.class, new Intent().putExtra("name", "小美")
                .putExtra("sex", 1).putExtra("CODE", "INV1000")).setup().get();
    }

    private <T extends Activity> T follow(Class<T> type, int requestCode) {
        // Takes the recorded start off the queue, so a later call sees the next started activity.
        ShadowActivity.IntentForResult next = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    private void backToAccount(Activity from) {
        // Hands the child's result code and intent to the settings activity for the intent it
        // started.
        shadowOf(account).receiveResult(shadowOf(account).peekNextStartedActivity(), shadowOf(from).getResultCode(),
                shadowOf(from).getResultIntent());
    }

    @Test
    public void inviteCodeIsCopiedOnLongPress() {
        // A long press on the invite-code row copies the CODE extra and shows a toast.
        account.findViewById(R.id.layout_my_code).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) account.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("INV1000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", lastToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command runs the app
    public void avatarIsPickedCroppedUploadedAndSaved() throws Exception {
        // Inserting a media row yields a file path in the DATA column; writing a PNG there gives
        // the picker exactly one image.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        ContentResolver resolver = account.getContentResolver();
        Cursor row = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        File picture = new File(row.getString(0));
        row.close();
        picture.getParentFile().mkdirs();
        // The 60x30 image is not square, so the 30x30 crop checked below shows it was cut to the
        // shorter side.
        ImageIO.write(new BufferedImage(60, 30, BufferedImage.TYPE_INT_RGB), "png", picture);

        account.findViewById(R.id.rl_head_img).performClick();
        PicturePreviewActivity picker = follow(PicturePreviewActivity.class, PicturePreviewActivity.IMG_GET);
        GridView grid = (GridView) picker.findViewById(R.id.gv_img);
        // Tapping the first grid cell picks the only image and makes the picker finish with
        // RESULT_OK.
        grid.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the size of the crop written at CROP_IMG_DIR.
        BitmapFactory.decodeFile(GetImgUtil.CROP_IMG_DIR.getPath(), size);
        assertEquals(30, size.outWidth);
        assertEquals(30, size.outHeight);

        // The picker's result is delivered by hand; the settings screen then uploads the crop and
        // saves the address returned.
        shadowOf(account).receiveResult(new Intent(account, PicturePreviewActivity.class), Activity.RESULT_OK, null);
        settle();
        assertEquals("修改成功", lastToast());
        // The uploaded picture is served under the stub's /files/ path, is cached under imgUrl,
        // and its crop file is deleted.
        assertTrue(user.picUrl.startsWith(server.address() + "/files/"));
        assertEquals(user.picUrl, SPUtil.getString(account, "imgUrl", ""));
        assertFalse(GetImgUtil.CROP_IMG_DIR.exists());
    }

    @Test
    public void nicknameIsSavedAndHandedBack() {
        account.findViewById(R.id.rl_sweet_name).performClick();
        // Request code 1 is for the nickname screen, 3 is for the phone screen.
        ChangeNameActivity change = follow(ChangeNameActivity.class, 1);
        assertEquals("小美", ((TextView) change.findViewById(R.id.et_name)).getText().toString());
        ((EditText) change.findViewById(R.id.et_name)).setText("大美");
        change.findViewById(R.id.bt_confirm).performClick();
        settle();
        assertEquals("大美", user.nickname);
        // The new nickname reaches the settings screen only through the returned result.
        backToAccount(change);
        assertEquals("大美", ((TextView) account.findViewById(R.id.tv_sweet_name)).getText().toString());
    }

    @Test
    public void sexIsSavedAndShown() {
        account.findViewById(R.id.rl_sex).performClick();
        // Picking woman saves sex 0 on the server, shows the label, and sets result HAVE_CHANGE so
        // the caller knows to refresh.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_woman).performClick();
        settle();
        assertEquals(0, user.sex);
        assertEquals("女", ((TextView) account.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals(AcountNextActivity.HAVE_CHANGE, shadowOf(account).getResultCode());
    }

    @Test
    public void passwordNeedsTheCurrentOneThenChanges() {
        account.findViewById(R.id.rl_pwd).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_now_pwd)).setText("wrong");
        dialog.findViewById(R.id.bt_sure).performClick();
        settle();
        assertEquals("密码输入不正确", lastToast());
        ((EditText) dialog.findViewById(R.id.et_now_pwd)).setText(PASSWORD);
        dialog.findViewById(R.id.bt_sure).performClick();
        settle();

        ShadowActivity.IntentForResult next = shadowOf(account).getNextStartedActivityForResult();
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class, next.intent).setup().get();
        ((EditText) change.findViewById(R.id.et_new_pwd)).setText("abc789");
        ((EditText) change.findViewById(R.id.et_confirm_pwd)).setText("abc780");
        // A mismatched confirmation is refused before any request is sent, so the toast is checked
        // without settle.
        change.findViewById(R.id.bt_confirm).performClick();
        assertEquals("两次输入的密码不一致", lastToast());
        ((EditText) change.findViewById(R.id.et_confirm_pwd)).setText("abc789");
        change.findViewById(R.id.bt_confirm).performClick();
        settle();
        assertEquals("修改成功", lastToast());
        assertTrue(change.isFinishing());
        assertEquals("the password is not kept on the device", "", SPUtil.getString(change, "USER_PWD", ""));
        // Logging in with the new password proves the server kept it.
        loginAs(PHONE, "abc789");
    }

    @Test
    public void phoneChangesWithTheCodeSentToTheNewNumber() {
        String phone = "13911112222";
        account.findViewById(R.id.rl_phone).performClick();
        ChangePhoneActivity change = follow(ChangePhoneActivity.class, 3);
        ((EditText) change.findViewById(R.id.et_phone)).setText(phone);
        change.findViewById(R.id.bt_get_code).performClick();
        settle();
        assertEquals("已发送验证码", lastToast());
        ((EditText) change.findViewById(R.id.et_code)).setText("1" + server.store.lastCode("change", phone));
        change.findViewById(R.id.bt_confirm).performClick();
        settle();
        assertEquals("验证码错误", lastToast());
        ((EditText) change.findViewById(R.id.et_code)).setText(server.store.lastCode("change", phone));
        change.findViewById(R.id.bt_confirm).performClick();
        settle();
        assertEquals(phone, user.phone);
        // The user_id preference follows the new phone number.
        assertEquals(phone, SPUtil.getString(change, "user_id", ""));
        backToAccount(change);
        assertEquals(phone, ((TextView) account.findViewById(R.id.tv_phone)).getText().toString());
        // The new number logs in with the old password.
        loginAs(phone, PASSWORD);
    }

    @Test
    public void bindingAndSharingSayTheClientIsMissing() {
        // With no WeChat client installed, binding ends in a toast.
        account.findViewById(R.id.weixin_bind).performClick();
        settle();
        assertEquals("微信客户端还未安装，快去安装吧！", lastToast());

        ShareDialogUtils.init(account, null, "标题", "内容", "http://example.com");
        ShareDialogUtils.show();
        // The share dialog's QQ option reports the missing client in the same way.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_qq).performClick();
        assertEquals("QQ客户端还未安装，快去安装吧！", lastToast());
    }

    @Test
    public void logOutEndsTheSession() {
        // Logging out sets LOG_OUT as the result, finishes the screen and clears the login keys.
        account.findViewById(R.id.bt_log_out).performClick();
        settle();
        assertEquals(AcountNextActivity.LOG_OUT, shadowOf(account).getResultCode());
        assertTrue(account.isFinishing());
        assertFalse(SPUtil.getBoolean(MyApplication.getContext(), "IS_LOGIN", true));
        // The null default shows user_id was overwritten with an empty string, not removed.
        assertEquals("", SPUtil.getString(MyApplication.getContext(), "user_id", null));
    }
}
