/* Stand-in for Umeng's ContextUtil: the application context the SDK was given. */
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    private static Context context;

    public static void setContext(Context ctx) {
        if (ctx != null) context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** The app's package name, or null before the SDK was given a context. */
    public static String getPackageName() {
        return context == null ? null : context.getPackageName();
    }
}
