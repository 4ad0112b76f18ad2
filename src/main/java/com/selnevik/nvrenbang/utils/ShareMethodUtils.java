/*
 * Drives ShareSDK for sign-in and sharing on the platforms named below. Sign-in checks that the
 * client app is installed, asks ShareSDK for the user, and posts the id, name and icon to the
 * caller's Handler under the message codes listed above. Sharing fills ShareParams and hands them
 * to the platform.
 */
package com.selnevik.nvrenbang.utils;

import android.os.Handler;

import com.selnevik.nvrenbang.bean.SSO_UserBean;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 第三方登录与分享（ShareSDK）
 * Sign-in answers go to the handler: 10 QQ客户端未安装, 11 QQ登录成功, 12 微信登录成功, 13 微信客户端未安装;
 * obj of 11 and 12 is the SSO_UserBean.
 */
public class ShareMethodUtils {
    public static final String WECHAT = "Wechat";
    public static final String WECHAT_MOMENTS = "WechatMoments";
    public static final String QQ = "QQ";

    public void login_qq(Handler handler, boolean isBind) {
        login(QQ, handler, 10, 11);
    }

    public static void login_weixin(Handler handler, boolean isBind) {
        login(WECHAT, handler, 13, 12);
    }

    /**
     * clientNotValid and success are the message codes posted to the handler; onError only logs,
     * so on a failed sign-in no message reaches the handler.
     */
    private static void login(String name, final Handler handler, int clientNotValid, final int success) {
        Platform platform = ShareSDK.getPlatform(name);
        if (!platform.isClientValid()) {
            handler.sendEmptyMessage(clientNotValid);
            return;
        }
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action) {
                SSO_UserBean user = new SSO_UserBean();
                user.id = platform.getUserId();
                user.name = platform.getUserName();
                user.userIcon = platform.getUserIcon();
                // The message is handled on the handler's looper thread, whatever thread this
                // callback runs on.
                handler.obtainMessage(success, user).sendToTarget();
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                t.printStackTrace();
            }
        });
        // showUser(null) asks for the signed-in user's own details; the answer arrives in the
        // listener set just above, so the listener has to be set before this call.
        platform.showUser(null);
    }

    /**
     * 分享到平台；客户端未安装时返回false
     */
    public static boolean share(String name, String logo, String title, String content, String url) {
        Platform platform = ShareSDK.getPlatform(name);
        if (!platform.isClientValid()) {
            return false;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.title = title;
        params.text = content;
        params.imageUrl = logo;
        params.url = url;
        platform.share(params);
        // true means the share was handed to the platform, not that the user finished sharing.
        return true;
    }
}
