/*
 * Stand-in for Umeng's ShareAction. Sharing needs the platform's app (WeChat, QQ, Weibo), and none
 * is installed here, so a share reports its start and then an error, on the main looper.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private Object media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        final String reason = target == null ? "no platform chosen" : media == null ? "nothing to share" : target + " is not installed";
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) return;
            callback.onStart(target);
            callback.onError(target, new IllegalStateException(reason));
        });
    }
}
