/*
 * Relies entirely on the inherited ShareSDK WeChat callback handling.
 */
package com.selnevik.nvrenbang.wxapi;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
}
