/*
 * Singleton that drives meditation audio playback and a matching countdown. init stores the
 * context, the shared AudioPlayer and the current item; play, resume, stop and playItem then drive
 * the player and call bindService, which sends the bound service the item, the playing flag and
 * this instance. startCountdown runs an RxJava interval that ticks once per second, saves the
 * resume point, reports percentage progress to the listener and pauses the player on the last
 * tick. release unbinds, drops every reference and clears sInstance, so init must be called again
 * on the next instance before any playback method.
 */
package app.meditation.playback;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quanevan.meditation.module.chat.floatChat.service.MedicationService;
import com.quanevan.meditation.module.meditation.bean.MeditationItem;

import app.rxbinding.IoMainTransformer;
import app.util.AudioPlayer;
import app.util.LogUtils;
import app.util.TimeUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * 冥想音频播放管理者
 */
@SuppressLint("StaticFieldLeak")
public class MeditationManager {

    /**
     * Countdown length used by play and resume; 0 makes startCountdown return without starting a
     * timer.
     */
    public int durationMinutes = 0;
    private MedicationService.MedicationBinder service;

    private AudioPlayer player;//播放包装类
    private static MeditationManager sInstance;//单例对象
    private static MeditationItem currentItem;//当前条目
    /**
     * Subscription of the running countdown, set in onSubscribe, so cancelTimer and startCountdown
     * can stop it.
     */
    private Disposable disposable;//持续调用
    private Context context;

    /**
     * Sent to the service on each bind; stop sets it false, while the countdown's own pause on
     * finish leaves it unchanged.
     */
    private boolean playing = false;

    /**
     * 播放进度监听
     */
    public interface PlaybackListener {
        /**
         * 播放进度反馈
         */
        void onProgress(int progress);

        /**
         * 播放结束
         */
        void onCountdownFinished();
    }

    public PlaybackListener listener;//播放监听
    /**
     * Once connected, keeps the binder and pushes the current item and state; release sets this
     * field to null, after which bindService does nothing.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            service = (MedicationService.MedicationBinder) iBinder;
            //播放状态栏控制
            service.start(currentItem, playing, peekInstance());
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    /**
     * Builds the instance on first use, and again after release has cleared sInstance.
     */
    public static MeditationManager getInstance() {
        if (sInstance == null) {
            synchronized (MeditationManager.class) {
                if (sInstance == null) {
                    sInstance = new MeditationManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取已创建的实例
     */
    public static MeditationManager peekInstance() {
        // Unlike getInstance, never creates an instance, so it returns null after release.
        return MeditationManager.sInstance;
    }

    public static MeditationItem getPlayingItem() {
        return currentItem;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Cancels the timer but keeps elapsedSeconds, so a later resume or play continues the
     * countdown from where it stopped.
     */
    public void stop() {
        player.pause();
        cancelTimer();
        playing = false;
        bindService(currentItem, context);
    }

    public void play() {
        player.play(currentItem.getAudioFile());
        cancelTimer();
        startCountdown(durationMinutes, false);
        playing = true;
        bindService(currentItem, context);
    }

    public void resume() {
        player.resume();
        cancelTimer();
        startCountdown(durationMinutes, false);
        playing = true;
        bindService(currentItem, context);
    }

    /**
     * 计时器释放
     */
    public void cancelTimer() {
        if (null != disposable) disposable.dispose();
    }

    /**
     * Despite the name, holds seconds remaining (totalSeconds minus the last tick); 0 means the
     * next non-reset countdown starts from tick 0.
     */
    private long elapsedSeconds = 0;

    /**
     * Must run before play, stop, resume or playItem, which all use player and context.
     */
    public void init(Context context, MeditationItem item) {
        this.context = context;
        player = AudioPlayer.getInstance();
        currentItem = item;
    }

    /**
     * 释放资源
     */
    public void release() {
        if (null != context && null != this.serviceConnection) {
            // unbindService throws IllegalArgumentException when the connection is not bound; it
            // is ignored so release can finish.
            try {
                context.unbindService(this.serviceConnection);
            } catch (IllegalArgumentException ignored) {
            }
        }
        this.serviceConnection = null;
        service = null;
        context = null;
        player.release();
        player = null;
        sInstance = null;
        cancelTimer();
    }

    /**
     * Starts playback without starting a countdown; setDuration, play or resume start one.
     */
    public void playItem(MeditationItem item) {
        currentItem = item;
        player.playOrDownload(context, currentItem.getAudioFile());
        playing = true;

        bindService(item, context);
    }

    /**
     * 计时操作
     *
     * @param minutes    冥想分钟数
     * @param resetTimer 是否重置计时器
     */
    public void startCountdown(final int minutes, boolean resetTimer) {
        // Returns before disposing, so with 0 minutes any countdown already running keeps going.
        if (minutes == 0) return;
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (resetTimer) {
            elapsedSeconds = 0;
        }

        final int totalSeconds = minutes * 60;

        // Turns the saved remainder back into the last tick. Example: 5 minutes gives 300; paused
        // after tick 120, elapsedSeconds is 180, count is 120, and the range emits 120 through
        // 299.
        int count = elapsedSeconds == 0 ? 0 : ((int) ((totalSeconds) - elapsedSeconds));

        //时间到后自动暂停声音
        Observable.intervalRange(count, totalSeconds - count, 1, 1, TimeUnit.SECONDS)
                .compose(new IoMainTransformer<>())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NotNull Long aLong) {
                        // Stores remaining seconds so a later call can rebuild the start tick.
                        elapsedSeconds = totalSeconds - aLong.longValue();
                        LogUtils.info("MeditationManager", "时间输出展示----->" + elapsedSeconds);

                        if (null != listener) {
                            // Progress is the tick as a percentage of total seconds, only for 5,
                            // 10, 15, 30 or 60 minutes; other lengths report none. Example: 10
                            // minutes, tick 150 gives 150 / 600 * 100 = 25, formatted by
                            // TimeUtil.formatInteger and parsed back to an int.
                            if (minutes == 5) {
                                listener.onProgress(Integer.parseInt(TimeUtil.formatInteger((double) aLong.longValue() / 300 * 100)));
                            } else if (minutes == 10) {
                                listener.onProgress(Integer.parseInt(TimeUtil.formatInteger((double) aLong.longValue() / 600 * 100)));
                            } else if (minutes == 15) {
                                listener.onProgress(Integer.parseInt(TimeUtil.formatInteger((double) aLong.longValue() / 900 * 100)));
                            } else if (minutes == 30) {
                                listener.onProgress(Integer.parseInt(TimeUtil.formatInteger((double) aLong.longValue() / 1800 * 100)));
                            } else if (minutes == 60) {
                                listener.onProgress(Integer.parseInt(TimeUtil.formatInteger((double) aLong.longValue() / 3600 * 100)));
                            }
                        }
                        // The last emitted value is totalSeconds - 1 whatever tick the range
                        // starts at.
                        if (aLong == totalSeconds - 1) {
                            // Pauses audio and tells the listener once the countdown reaches its
                            // end.
                            player.pause();
                            if (null != listener) listener.onCountdownFinished();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Keeps only the first listener; later calls are ignored while one is set.
     */
    public void setListener(PlaybackListener listener) {
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    /**
     * Restarts the countdown from tick 0 with the new length, even while audio is paused.
     */
    public void setDuration(int duration) {
        this.durationMinutes = duration;

        cancelTimer();
        elapsedSeconds = 0;
        startCountdown(durationMinutes, true);
    }

    /**
     * A connected binder gets the new state directly here; on the first bind it arrives through
     * onServiceConnected instead.
     */
    public void bindService(MeditationItem item, Context context) {
        if (null != this.serviceConnection) {
            Intent startIntent = new Intent(context, MedicationService.class);
            if (service != null) {
                service.start(item, playing, peekInstance());
            }
            context.bindService(startIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }
}
