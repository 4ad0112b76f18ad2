/*
 * Stand-in for the ShareSDK sign-in and share service (not rebuilt; see README). It hands out
 * platforms by name; on this machine no WeChat or QQ client is installed, so each platform says so.
 */
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
