/*
 * Opens PicturePreviewActivity to pick a local image, passing crop on or off, the crop's aspect
 * ratio and a colour flag as extras; the caller's onActivityResult receives the answer under
 * request code PicturePreviewActivity.IMG_GET.
 */
package com.selnevik.nvrenbang.utils;

import android.app.Activity;
import android.content.Intent;

import com.selnevik.nvrenbang.activity.PicturePreviewActivity;

/**
 * 选择本地图片；选好后（裁剪图写入 GetImgUtil.CROP_IMG_DIR）以 RESULT_OK 回到 activity
 */
public class MultiUtil {

    public static void getImage(Activity activity, boolean iscrop, int aspectX, int aspectY, boolean colorChange) {
        Intent intent = new Intent(activity, PicturePreviewActivity.class);
        intent.putExtra("iscrop", iscrop);
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("color_change", colorChange);
        activity.startActivityForResult(intent, PicturePreviewActivity.IMG_GET);
    }
}
