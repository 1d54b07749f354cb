/* Stand-in for OPPO (Heytap) push's HeytapPushManager: push is supported on OPPO-family phones; registering gives a register id (kept across runs). */
package com.heytap.msp.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {
    public static boolean isSupportPush() {
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        return brand.equals("oppo") || brand.equals("oneplus") || brand.equals("realme");
    }

    public static void register(Context context, String appKey, String appSecret, final ICallBackResultService callback) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("heytap_push_standin", Context.MODE_PRIVATE);
        final int code;
        final String id;
        if (appKey == null || appKey.isEmpty() || appSecret == null || appSecret.isEmpty()) {
            code = -1;
            id = null;
        } else {
            if (!prefs.contains("register_id")) {
                // The id is a random one made on the device; the real SDK gets its register id
                // from the Heytap push server.
                prefs.edit().putString("register_id", UUID.randomUUID().toString().replace("-", "")).apply();
            }
            code = 0;
            id = prefs.getString("register_id", null);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.onRegister(code, id);
        });
    }
}
