/*
 * Holds the content of one share in a static ShareBean set by init; show then builds a centred
 * dialog from dialog_share whose buttons send that content to WeChat, WeChat Moments or QQ through
 * ShareMethodUtils. init must run before show, otherwise show returns without doing anything, and
 * each later init replaces the content for every following show.
 */
package com.selnevik.nvrenbang.utils;

import android.app.Activity;
import android.view.View;

import com.selnevik.nvrenbang.R;
import com.selnevik.nvrenbang.bean.ShareBean;
import com.selnevik.nvrenbang.view.DialogCenter;

/**
 * 分享弹窗：init 设置分享内容，show 弹出平台选择
 */
public class ShareDialogUtils {
    /**
     * Shared by every show until the next init replaces it.
     */
    private static ShareBean sShareBean;

    public static void init(Activity context, String logo, String title, String content, String url) {
        sShareBean = new ShareBean(context, logo, title, content, url);
    }

    public static void show() {
        if (sShareBean == null || sShareBean.context == null) {
            return;
        }
        final DialogCenter dialog = new DialogCenter(sShareBean.context);
        dialog.setContentView(R.layout.dialog_share);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes on every click first, so the cancel button, which has no case
                // below, only closes it.
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.tv_wechat:
                        share(ShareMethodUtils.WECHAT, "微信客户端还未安装，快去安装吧！");
                        break;
                    case R.id.tv_moments:
                        share(ShareMethodUtils.WECHAT_MOMENTS, "微信客户端还未安装，快去安装吧！");
                        break;
                    case R.id.tv_qq:
                        share(ShareMethodUtils.QQ, "QQ客户端还未安装，快去安装吧！");
                        break;
                }
            }
        };
        View view = dialog.getContentView();
        view.findViewById(R.id.tv_wechat).setOnClickListener(listener);
        view.findViewById(R.id.tv_moments).setOnClickListener(listener);
        view.findViewById(R.id.tv_qq).setOnClickListener(listener);
        view.findViewById(R.id.tv_cancle).setOnClickListener(listener);
        dialog.show();
    }

    private static void share(String platform, String notInstalled) {
        ShareBean bean = sShareBean;
        // ShareMethodUtils.share returns false only when the platform's client isn't installed,
        // and only then is the toast shown.
        if (!ShareMethodUtils.share(platform, bean.imgUrl, bean.title, bean.content, bean.url)) {
            ToastUtils.showToast(notInstalled);
        }
    }
}
