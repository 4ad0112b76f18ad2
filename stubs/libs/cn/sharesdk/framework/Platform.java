/*
 * Stand-in for a ShareSDK platform (WeChat, QQ, ...); sign-in and sharing are not rebuilt. No
 * platform client is installed here: isClientValid() is false, and an action reports an error.
 */
package cn.sharesdk.framework;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int SHARE = 9;

    /** What a share sends. */
    public static class ShareParams {
        public String title;
        public String text;
        public String imageUrl;
        public String url;
    }

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Whether the platform's client app is installed: never on this machine. */
    public boolean isClientValid() {
        return false;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signs in and reads the user (id, name, icon to getUserId/getUserName/getUserIcon). */
    public void showUser(String account) {
        fail(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        fail(SHARE);
    }

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    private void fail(int action) {
        if (listener != null) listener.onError(this, action, new IllegalStateException(name + " client not installed"));
    }
}
