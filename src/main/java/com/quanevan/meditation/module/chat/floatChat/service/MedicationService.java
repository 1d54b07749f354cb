/*
 * Posts a custom-layout playback notification for a meditation item and reacts to its buttons. A
 * client binds and calls MedicationBinder.start, which sets the shared item, the play state and
 * the playback manager, then reposts the notification. The play and close buttons send "FLAG_PLAY"
 * and "FLAG_DEL" broadcasts to a receiver registered in onCreate. That receiver flips the static
 * playing flag, posts EventBus events and calls play or stop on the manager. The item, play flag
 * and NotificationManager are static, so every instance and the static view builder share them.
 */
package com.quanevan.meditation.module.chat.floatChat.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.meditation.bean.MeditationItem;
import com.quanevan.meditation.ui.activity.MainActivity;

import app.event.EventBusHelper;
import app.meditation.playback.MeditationManager;
import app.util.AppContextHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class MedicationService extends Service {

    /**
     * Fixed id, so each notify replaces the previous notification rather than adding another.
     */
    public static final int NOTIFICATION_ID = 10003;
    private static NotificationManager notificationManager;
    /**
     * Shared play state; the receiver toggles it and buildRemoteViews reads it to choose the
     * button icon.
     */
    private static boolean playing = false;
    private static MeditationItem currentItem;
    private MeditationManager manager;
    /**
     * Registered in onCreate and unregistered in onDestroy; being an inner class, it reaches this
     * instance's manager.
     */
    public RefreshBroadcastReceiver receiver = new RefreshBroadcastReceiver();
    //自定义广播接收器

    private static RemoteViews buildRemoteViews() {
        // Needs currentItem to be set, since its cover and name are read without a null check; the
        // callers only reach this once showNotification has checked for null.
        RemoteViews views = new RemoteViews(AppContextHolder.getApplication().getPackageName(),
                R.layout.view_notify_small); //通知栏布局
        // Glide loads the cover asynchronously and sets the bitmap on this RemoteViews when it
        // arrives; until then the placeholder or error icon rules apply to the load.
        Glide.with(AppContextHolder.getApplication()).asBitmap().load(currentItem.getCover()).placeholder(R.mipmap.icon_about_logo)
                .error(R.mipmap.icon_about_logo).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                views.setImageViewBitmap(R.id.custom_song_icon, resource);
            }
        });
        views.setTextViewText(R.id.tv_custom_song_singer, "冥想睡眠");
        views.setTextViewText(R.id.tv_custom_song_name, currentItem.getName());
        Intent intentPlay = new Intent();
        intentPlay.setAction("FLAG_PLAY");
        // Both broadcasts use request code 0, but their different actions keep the two
        // PendingIntents distinct.
        views.setOnClickPendingIntent(R.id.btn_custom_play,
                PendingIntent.getBroadcast(AppContextHolder.getApplication(), 0, intentPlay, 0));
        // Playing shows ic_remote_play, paused shows ic_remote_pause.
        views.setImageViewResource(R.id.btn_custom_play,
                playing ? R.drawable.ic_remote_play : R.drawable.ic_remote_pause);
        Intent intentClose = new Intent();
        intentClose.setAction("FLAG_DEL");
        views.setOnClickPendingIntent(R.id.btn_custom_del,
                PendingIntent.getBroadcast(AppContextHolder.getApplication(), 0, intentClose, 0));
        Glide.with(AppContextHolder.getApplication()).asBitmap().load(currentItem.getCover()).placeholder(R.mipmap.icon_about_logo)
                .error(R.mipmap.icon_about_logo).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                views.setImageViewBitmap(R.id.custom_song_icon, resource);
            }
        });
        return views;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MedicationService.MedicationBinder();
    }

    /**
     * 注册广播接收器  当用户点击通知内容的 播放按钮 或停止按钮 会发送广播
     */
    private void registerActionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("FLAG_PLAY");
        filter.addAction("FLAG_DEL");
        registerReceiver(receiver, filter);
    }

    // 播放界面显示通知
    public void showNotification() {
        // Without an item there is nothing to show, as happens in onCreate before start has been
        // called.
        if (currentItem == null) {
            return;
        }
        Intent activityIntent = new Intent(AppContextHolder.getApplication(), MainActivity.class);
        Notification notification = null;
        // Notification channels exist only from Android O; here the channel is named after the
        // current item and created at high importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "channel_demo";
            CharSequence name = currentItem.getName();
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            channel.setDescription("通知栏");
            channel.enableLights(false);
            channel.setLightColor(Color.BLUE);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(channel);
            // The content intent opens MainActivity, and its request code comes from uptimeMillis,
            // so each post gets its own PendingIntent updated with FLAG_UPDATE_CURRENT.
            notification = new NotificationCompat.Builder(AppContextHolder.getApplication(), channelId)
                    .setSmallIcon(R.mipmap.icon_login_fz)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(PendingIntent.getActivity(AppContextHolder.getApplication(),
                            (int) SystemClock.uptimeMillis(), activityIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                    .setCustomContentView(buildRemoteViews())
                    .setPriority(Notification.PRIORITY_MAX)
                    .setTicker("正在播放")
                    .setChannelId(channel.getId())
                    .build();
        } else {
            // Below O the channel id passed to the builder is ignored.
            notification = new NotificationCompat.Builder(AppContextHolder.getApplication(), "channel_demo")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.icon_login_fz)
                    .setContentIntent(PendingIntent.getActivity(AppContextHolder.getApplication(),
                            (int) SystemClock.uptimeMillis(), activityIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                    .setCustomContentView(buildRemoteViews())
                    .setPriority(Notification.PRIORITY_MAX)
                    .setTicker("正在播放")
                    .build();
        }
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The receiver and NotificationManager are set up before showNotification, which relies on
        // notificationManager being non-null.
        registerActionReceiver();
        notificationManager = (NotificationManager)
                AppContextHolder.getApplication().getSystemService(NOTIFICATION_SERVICE);
        showNotification();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        unregisterReceiver(receiver);
    }

    // 广播接收器  处理通知上的点击事件
    public class RefreshBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null)
                return;
            if (action.equals("FLAG_PLAY")) {
                // Toggles against the stored state, so a pause stops the manager and a start plays
                // it; the EventBus events tell other screens about the change.
                if (playing) {
                    playing = false;
                    EventBusHelper.postEmptyEvent("meditation_play_pause");
                    if (manager != null) {
                        manager.stop();
                    }
                } else {
                    playing = true;
                    EventBusHelper.postEmptyEvent("meditation_play_start");
                    if (manager != null) {
                        manager.play();
                    }
                }
            } else if (action.equals("FLAG_DEL")) {
                // Removes all of this app's notifications, then stops playback and posts
                // "meditation_finish".
                if (notificationManager != null) {
                    notificationManager.cancelAll();
                }
                if (manager != null) {
                    manager.stop();
                }
                EventBusHelper.postEmptyEvent("meditation_finish");
            }
        }
    }

    public class MedicationBinder extends Binder {
        public MedicationService getService() {
            return MedicationService.this;
        }

        /**
         * The item, state and manager must be set before showNotification, because it reads all of
         * them through buildRemoteViews.
         */
        public void start(MeditationItem item, boolean isPlaying, MeditationManager manager) {
            currentItem = item;
            playing = isPlaying;
            MedicationService.this.manager = manager;
            showNotification();
        }
    }
}
