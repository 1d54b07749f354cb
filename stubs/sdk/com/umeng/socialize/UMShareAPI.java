/*
 * Stand-in for Umeng's UMShareAPI. Third-party sign-in needs the platform's app, and none is
 * installed here, so getPlatformInfo reports its start and then an error, on the main looper.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

public class UMShareAPI {
    /** The action code of a user-info request. */
    static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UMAuthListener pendingListener;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        ContextUtil.setContext(context);
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        pendingListener = listener;
        mainHandler.post(() -> {
            if (listener == null || pendingListener != listener) return;
            pendingListener = null;
            listener.onStart(platform);
            listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException(platform + " is not installed"));
        });
    }

    /** Results from a platform's sign-in page; none is ever opened here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Drops the listener of a sign-in still under way, so it is not called after its screen is gone. */
    public void release() {
        pendingListener = null;
    }
}
