/*
 * Runs the media player as a bound, sticky Android service that other components control through
 * the AIDL Player interface. ServiceBinder forwards playback calls to a single PlayerControl and
 * listener calls to a RemoteCallbackList, and statusListener passes the player's status and mode
 * changes on to every registered PlayListener. Before a URL plays, resolver swaps it for a
 * completed local download when that file exists. Broadcast receivers pause playback when audio
 * becomes noisy or a call rings or is placed, and stop it on ACTION_STOP. onCreate builds the
 * binder and player and registers the receivers, and onDestroy undoes these steps.
 */
package com.quanevan.meditation.module.media.play;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.quanevan.meditation.module.media.aidl.PlayRecord;
import com.quanevan.meditation.module.media.aidl.PlayStatus;
import com.quanevan.meditation.utils.PhoneStateHelper;

import app.base.ValueCallback;
import app.cache.config.DiskCacheFactory;
import app.media.player.MediaPlayerController;
import app.media.player.PlayerControl;
import app.media.player.PlayerListener;
import app.media.player.UrlResolver;
import app.util.AppContextHolder;
import app.util.LogUtils;
import app.util.SpUtils;

import media.aidl.Player;
import media.aidl.PlayListener;

import io.reactivex.functions.Consumer;
import zlc.season.rxdownload2.entity.DownloadFlag;
import zlc.season.rxdownload2.entity.DownloadRecord;

import java.io.File;
import java.util.List;

public class TPLayerService extends Service {

    private static final String TAG = "TPLayerService";

    /**
     * Created in onCreate; the binder's playback methods dereference it and rely on onCreate
     * having run, which Android guarantees before onBind.
     */
    private PlayerControl player;

    private ServiceBinder binder;

    /**
     * The private constructor keeps creation inside this service; onCreate makes the one instance,
     * and onBind returns it.
     */
    public class ServiceBinder extends Player.Stub {
        private ServiceBinder() {
        }

        @Override
        public void seekBy(int ms) throws RemoteException {
            player.seekBy(ms);
        }

        @Override
        public void previous() {
            player.playPrevious();
        }

        @Override
        public void playIndex(int index) {
            player.playIndex(index);
        }

        @Override
        public void seekTo(int position) {
            player.seekTo(position);
        }

        @Override
        public void unregisterListener(PlayListener listener) {
            callbacks.unregister(listener);
        }

        @Override
        public void playTrack(int index) {
            player.playTrack(index);
        }

        @Override
        public void resume() {
            player.resume();
        }

        @Override
        public boolean isPlaying() {
            return player.isPlaying();
        }

        @Override
        public void setPlaylist(List<PlayRecord> list, boolean autoPlay, int curIndex, boolean isAuto, boolean order) {
            player.setPlaylist(list, autoPlay, curIndex, isAuto, order);
        }

        @Override
        public void next() {
            player.playNext();
        }

        @Override
        public int getPlayMode() {
            return player.getPlayMode();
        }

        @Override
        public void pause() {
            player.pause();
        }

        @Override
        public void setPlayMode(int mode) {
            //修改播放mode
            player.setPlayMode(mode);
        }

        @Override
        public void setAutoPlay(boolean autoPlay) {
            player.setAutoPlay(autoPlay);
        }

        @Override
        public void stop() {
            player.stop();
        }

        @Override
        public boolean isAutoPlay() {
            return player.isAutoPlay();
        }

        @Override
        public void registerListener(PlayListener listener) throws RemoteException {
            // RemoteCallbackList keys entries by the listener's binder and drops them when the
            // client process dies, so a dying client does not need to unregister.
            callbacks.register(listener);
        }

        @Override
        public PlayStatus getPlayStatus() {
            return player.getStatus();
        }
    }

    /**
     * Accepts registrations until onDestroy calls kill().
     */
    private RemoteCallbackList<PlayListener> callbacks = new RemoteCallbackList<>();

    private PlayerListener statusListener = new PlayerListener() {
        @Override
        public void onStatusChanged(PlayStatus status) {
            // beginBroadcast takes a snapshot of the current listeners and returns their count.
            // The finishBroadcast in finally must pair with it, or the next beginBroadcast throws
            // IllegalStateException.
            int count = callbacks.beginBroadcast();
            try {
                for (int i = 0; i < count; i++) {
                    PlayListener listener = callbacks.getBroadcastItem(i);
                    listener.onPlayStatusChanged(status);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            } finally {
                callbacks.finishBroadcast();
            }
        }

        @Override
        public void onModeChanged(int mode, boolean playing) {
            // Uses the same begin/finish pairing as onStatusChanged, forwarding the mode and
            // whether the player is playing.
            int count = callbacks.beginBroadcast();
            try {
                for (int i = 0; i < count; i++) {
                    PlayListener listener = callbacks.getBroadcastItem(i);
                    listener.onPlayModeChanged(mode, playing);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            } finally {
                callbacks.finishBroadcast();
            }
        }
    };

    private UrlResolver resolver = new UrlResolver() {
        // The Disposable returned by subscribe is not kept, which lint reports; this suppression
        // covers that warning.
        @SuppressLint("CheckResult")
        @Override
        public void resolveUrl(final String url, final ValueCallback<String> callback) {
            DiskCacheFactory.createMediaCache().getDownloadRecord(url)
                    .subscribe(new Consumer<DownloadRecord>() {
                        @Override
                        public void accept(DownloadRecord entry) {
                            // Only an entry whose flag is COMPLETED is considered; for it, the local
                            // path is getSavePath() joined with getSaveName().
                            if (entry.getFlag() == DownloadFlag.COMPLETED) {
                                // A save path of /sdcard/media and a save name of a.mp3 give
                                // /sdcard/media/a.mp3.
                                String path = entry.getSavePath() + File.separator + entry.getSaveName();
                                // A record can still be marked completed after its file was
                                // deleted, so the file is checked; if it is gone, the code falls
                                // through to the remote url.
                                if (new File(path).exists()) {
                                    callback.onResult(path);
                                    return;
                                }
                            }
                            // Every other case hands back the original url unchanged.
                            callback.onResult(url);
                        }
                    });
        }
    };

    private BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Android sends this when output is about to switch to the speaker, for example when
            // headphones are unplugged; pausing keeps the audio from playing aloud.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                player.pause();
            }
        }
    };

    private BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Matches the action sent by sendStopBroadcast. It takes effect only while the service
            // exists, since the receiver is registered in onCreate and removed in onDestroy.
            if (ACTION_STOP.equals(intent.getAction())) {
                LogUtils.d(TAG, "收到停止的广播");
                player.stop();
            }
        }
    };

    private PhoneStateHelper.AbsPhoneStateChangedReceiver phoneStateReceiver = new PhoneStateHelper.AbsPhoneStateChangedReceiver() {
        @Override
        public void onIncomingCallAnswered(Context context, String number, long start) { }

        @Override
        public void onMissedCall(Context context, String number, long start) { }

        @Override
        public void onIncomingCallEnded(Context context, String number, long start, long end) { }

        @Override
        public void onIncomingCallReceived(Context context, String number, long start) {
            // Playback pauses when a call rings or is placed, and none of the end-of-call
            // callbacks resume it.
            if (player != null) player.pause();
        }

        @Override
        public void onOutgoingCallEnded(Context context, String number, long start, long end) { }

        @Override
        public void onOutgoingCallStarted(Context context, String number, long start) {
            if (player != null) player.pause();
        }
    };

    public static final String ACTION_STOP = "com.quanevan.meditation.module.media.play.TPLayerService.ACTION_STOP";

    /**
     * Lets any code stop playback without binding, using the application context from
     * AppContextHolder.
     */
    public static void sendStopBroadcast() {
        Context context = AppContextHolder.getApplication();
        Intent intent = new Intent(ACTION_STOP);
        context.sendBroadcast(intent);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The binder is built before the self-listener registration at the end of this method,
        // which calls through it.
        binder = new ServiceBinder();
        player = new MediaPlayerController();
        player.setListener(statusListener);
        player.setUrlResolver(resolver);
        // Restores the saved play mode, falling back to 1 when nothing is stored under
        // media_play_mode.
        int mode = SpUtils.getInt("media_play_mode", 1);
        player.setPlayMode(mode);
        player.setAutoPlay(true);

        // Each registration here is undone in onDestroy. unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered, so the two lists must
        // stay in step.
        registerReceiver(noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        registerReceiver(stopReceiver, new IntentFilter(ACTION_STOP));
        PhoneStateHelper.register(this, phoneStateReceiver);

        try {
            // The service listens to its own broadcasts: whenever a mode change reports not
            // playing, it turns auto-play back on through setAutoPlay(true).
            binder.registerListener(new PlayListener.Stub() {
                @Override
                public void onPlayStatusChanged(PlayStatus status) {

                }

                @Override
                public void onPlayModeChanged(int mode, boolean playing) {
                    if (!playing) {
                        binder.setAutoPlay(true);
                    }
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(noisyReceiver);
        unregisterReceiver(stopReceiver);
        PhoneStateHelper.unregister(this, phoneStateReceiver);
        // Stops playback before kill() drops every registered listener, after which register calls
        // return false.
        player.stop();
        callbacks.kill();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks Android to recreate the service after it is killed, possibly with a
        // null intent. That does no harm here because the intent is never read.
        return START_STICKY;
    }
}
