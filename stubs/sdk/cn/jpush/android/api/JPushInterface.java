/*
 * Stand-in for JPush's JPushInterface. Initialising registers the device: it gets a registration
 * id (kept across runs) that the app's JPushMessageReceiver hears about; setAlias binds an alias
 * to it, kept the same way, and the receiver hears the result. Both reach the receiver by the
 * broadcast ACTION_RECEIVE_MESSAGE to this package. No pushes arrive from outside.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_KIND = "kind";
    public static final String KIND_REGISTER = "register";
    public static final String KIND_ALIAS = "alias";
    public static final String KIND_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String KIND_NOTIFICATION_OPENED = "notification_opened";
    public static final String KIND_MESSAGE = "message";

    private static final String PREFS = "jpush_standin";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        boolean fresh = !prefs(context).contains("registration_id");
        String id = getRegistrationID(context);
        if (fresh) {
            context.sendBroadcast(intent(context, KIND_REGISTER).putExtra("registrationId", id));
        }
    }

    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            // The id is generated on the device in this stub, unlike JPush, where its server
            // assigns the registration id.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString("registration_id", id).apply();
        }
        return id;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        int errorCode = alias == null || alias.isEmpty() || alias.length() > 40 ? 6002 : 0;
        if (errorCode == 0) prefs(context).edit().putString("alias", alias).apply();
        context.sendBroadcast(intent(context, KIND_ALIAS)
                .putExtra("alias", alias).putExtra("sequence", sequence).putExtra("errorCode", errorCode));
    }

    private static Intent intent(Context context, String kind) {
        return new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName()).putExtra(EXTRA_KIND, kind);
    }
}
