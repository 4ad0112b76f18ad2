/* Stand-in for ShareSDK's callback of a platform action (sign-in and sharing are not rebuilt). */
package cn.sharesdk.framework;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action);

    void onError(Platform platform, int action, Throwable t);
}
