/*
 * Empty subclass of Umeng's WeChat callback activity, inheriting all behavior.
 */
package com.quanevan.meditation.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
