/*
 * Keeps one fixed file in the app's cache dir for the cropped image, decodes a picture from a file
 * Uri's path, and deletes that cached crop.
 */
package com.selnevik.nvrenbang.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.selnevik.nvrenbang.global.MyApplication;

import java.io.File;

/**
 * 选取（裁剪）后的图片文件
 */
public class GetImgUtil {
    /**
     * Evaluated when the class first loads, using the context from MyApplication.
     */
    public static final File CROP_IMG_DIR = new File(MyApplication.getContext().getCacheDir(), "crop_img.png");

    public static Bitmap parseUri(Uri uri) {
        return BitmapFactory.decodeFile(uri.getPath());
    }

    public static void deleteImgCach() {
        CROP_IMG_DIR.delete();
    }
}
