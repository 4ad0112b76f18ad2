package com.selnevik.nvrenbang.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.global.MyApplication;
import com.selnevik.nvrenbang.http.RequestUtil;

public class GlideUtil {

    private static GlideUtil instance;

    private GlideUtil() {
        // Glide keeps its request under its own tag id, so callers may still setTag the same view.
        ViewTarget.setTagId(R.id.glide_tag);
    }

    public static synchronized GlideUtil getInstance() {
        if (instance == null) {
            instance = new GlideUtil();
        }
        return instance;
    }

    public void display(ImageView imageView, String url) {
        Glide.with(MyApplication.getContext()).load(RequestUtil.rewrite(url)).into(imageView);
    }
}
