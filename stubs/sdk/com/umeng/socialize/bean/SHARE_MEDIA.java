/* Stand-in for Umeng's SHARE_MEDIA: the share and sign-in platforms the app names. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, SINA
}
