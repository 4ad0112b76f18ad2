package com.selnevik.nvrenbang.utils;

public class BitmapHelper {

    public static GlideUtil getBitmapUtils() {
        return GlideUtil.getInstance();
    }
}
