/* Stand-in for vivo push's PushClient: turning push on registers the device and gives it a registration id (kept across runs). */
package com.vivo.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushClient {
    private static PushClient instance;
    private final SharedPreferences prefs;

    private PushClient(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("vivo_push_standin", Context.MODE_PRIVATE);
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) instance = new PushClient(context);
        return instance;
    }

    public void turnOnPush(final IPushActionListener listener) {
        if (!prefs.contains("reg_id")) {
            prefs.edit().putString("reg_id", UUID.randomUUID().toString().replace("-", "").substring(0, 23)).apply();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onStateChanged(0);
        });
    }

    /** The registration id, or null before push was turned on. */
    public String getRegId() {
        return prefs.getString("reg_id", null);
    }
}
