/* Stand-in for the SwiftPass payment SDK (billing is not rebuilt): its trade type names. */
package com.switfpass.pay;

public final class MainApplication {
    /** Trade type of a WeChat in-app payment. */
    public static final String WX_APP_TYPE = "pay.weixin.app";

    private MainApplication() {
    }
}
