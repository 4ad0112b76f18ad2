/*
 * Stand-in for ShareSDK's WeChat callback screen (not rebuilt). The WeChat client would open it
 * after a share or sign-in; none is installed here, so it has nothing to hand on and closes.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
