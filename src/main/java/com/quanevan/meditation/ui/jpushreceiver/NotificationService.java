/*
 * Runs as a foreground service that, on Android O and later, creates a high-importance
 * notification channel and posts an ongoing notification tied to the service.
 * startNotificationService is the entry point. On O and later it uses startForegroundService,
 * which obliges onCreate to call startForeground soon after. Below O it uses plain startService,
 * and no notification is posted. onDestroy removes the notification and drops the stored
 * references.
 */
package com.quanevan.meditation.ui.jpushreceiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.quanevan.meditation.R;

public class NotificationService extends Service {
    private static final String CHANNEL_ID = "channelId";
    private static final String CHANNEL_NAME = "channelName";
    private static final int NOTIFICATION_ID = 1;
    private NotificationManager notificationManager;
    private Notification notification;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onCreate() {
        super.onCreate();
        this.notificationManager = (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
        this.startForegroundNotification();
    }

    private void startForegroundNotification() {
        // Notification channels and the Notification.Builder constructor that takes a channel id
        // exist only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Tapping the notification opens the app's launcher activity through getActivity.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, this.getPackageManager().getLaunchIntentForPackage(this.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            // Creating a channel that already exists with the same id does not duplicate it, so
            // repeated service starts are harmless.
            this.notificationManager.createNotificationChannel(channel);
            this.notification = (new Notification.Builder(this, CHANNEL_ID)).setSmallIcon(R.mipmap.icon_about_logo).setTicker("正在通话").setContentTitle(this.getString(R.string.app_name)).setContentText("正在通话中").setContentIntent(contentIntent).setPriority(1).build();
            this.startForeground(1, this.notification);
        }

    }

    @Override
    public void onDestroy() {
        // stopForeground(true) also removes the ongoing notification.
        this.stopForeground(true);
        super.onDestroy();
        if (this.notificationManager != null) {
            this.notificationManager = null;
        }

        if (this.notification != null) {
            this.notification = null;
        }

    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound, only started.
        return null;
    }

    public static void startNotificationService(Context context) {
        Intent intent = new Intent(context, NotificationService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }

    }
}
