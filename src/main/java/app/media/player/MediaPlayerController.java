/*
 * Plays a playlist of records through one Android MediaPlayer and reports every change as a copied
 * PlayStatus to a single listener. Track changes run through playTrack/playIndex/setPlaylist into
 * prepareSource, which may first resolve the path through a UrlResolver and then prepares
 * asynchronously. Listener callbacks set in attachPlayerListeners start playback, advance on
 * completion and flag errors. A Timer thread polls the position every 200 ms while playing. The
 * status code in PlayStatus (0 done, 1 preparing, 2 playing, 3 paused, 4 stopped, 5 error) is
 * separate from the controller's own loop mode field.
 */
package app.media.player;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.google.gson.Gson;
import com.quanevan.meditation.module.media.aidl.PlayRecord;
import com.quanevan.meditation.module.media.aidl.PlayStatus;
import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean;

import app.base.ValueCallback;
import app.event.EventBusHelper;
import app.ui.toast.ToastManager;
import app.util.AudioFocusHelper;
import app.util.EmptyUtils;
import app.util.PlayerConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 使用MediaPlayer进行播放
 */
public class MediaPlayerController implements PlayerControl, AudioFocusHelper.AudioFocusCallback {
    /**
     * 进度刷新间隔(毫秒)
     */
    public static final int PROGRESS_INTERVAL_MS = 200;
    /**
     * 播放器
     */
    private MediaPlayer mediaPlayer;
    /**
     * 播放器信息
     */
    private PlayStatus status;
    /**
     * 音频焦点
     */
    private AudioFocusHelper audioFocus;
    /**
     * 正在seek   seek中不刷新ui
     */
    private boolean seeking;
    /**
     * Loop mode from PlayerControl.PlayMode; it only steers nextIndex/previousIndex and is never
     * written into status.
     */
    private int playMode;
    /**
     * Read by the completion listener to decide whether to call playNext.
     */
    private boolean autoPlay = true;
    private Timer progressTimer;
    private TimerTask progressTask;
    private PlayerListener listener;
    private UrlResolver urlResolver;
    /**
     * Incremented on each resolver request so a late resolver answer for an older track can be
     * recognised and dropped.
     */
    private int prepareToken;


    {
        // Instance initializer runs before any constructor body, so the player, status and focus
        // helper exist before any method can be called.
        PlayerConfig.setEnabled(true);
        status = new PlayStatus();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Default loop mode is LOOP_ALL until setPlayMode changes it.
        playMode = PlayerControl.PlayMode.LOOP_ALL;
        // The controller is its own focus callback, so losing focus goes to onFocusLost and
        // pauses.
        audioFocus = AudioFocusHelper.create(this);
    }

    //复制播放状态
    private PlayStatus copyStatus() {
        // Listeners get this copy, with its own list, so adding or removing entries on their side
        // leaves the live list alone; the record objects inside are still shared.
        PlayStatus copy = new PlayStatus();
        copy.setPlayMode(status.getPlayMode());
        copy.setRecords(new ArrayList<>(status.getRecords()));
        copy.setCurrentIndex(status.getCurrentIndex());
        return copy;
    }

    //获取下一首播放列表index
    private int nextIndex() {
        // An empty playlist yields 0, which playNext then rejects because it is not below a count
        // of 0.
        if (status.getRecordCount() == 0) {
            return 0;
        }
        int index = status.getCurrentIndex();
        switch (playMode) {
            case PlayMode.LOOP_ALL:
                // Example with 3 records at index 2: pre-increment gives 3, not below 3, so it
                // wraps to 0.
                index = ++index < status.getRecordCount() ? index : 0;
                break;
            case PlayMode.SHUFFLE:
                // Shuffle may pick the current index again, which playNext handles as a restart.
                index = new Random().nextInt(status.getRecordCount());
                break;
            case PlayMode.REPEAT_ONE:
            // REPEAT_ONE and unknown modes keep the current index.
            default:
                break;
        }
        return index;
    }

    //上一首
    private int previousIndex() {
        if (status.getRecordCount() == 0) {
            return 0;
        }
        int index = status.getCurrentIndex();
        switch (playMode) {
            case PlayMode.LOOP_ALL:
                // Example with 3 records at index 0: pre-decrement gives -1, so it wraps to the
                // last index 2.
                index = --index < 0 ? status.getRecordCount() - 1 : index;
                break;
            case PlayMode.SHUFFLE:
                index = new Random().nextInt(status.getRecordCount());
                break;
            case PlayMode.REPEAT_ONE:
            default:
                break;
        }
        return index;
    }

    //是否需要付费
    private boolean isPayRequired(String title) {
        // The record title is parsed as JSON into the extra bean; a type other than 3 never needs
        // payment, and type 3 needs it unless already bought.
        MediaExtraJsonBean bean = new Gson().fromJson(title, MediaExtraJsonBean.class);
        if (bean.getType() != 3) {
            return false;
        }
        if (bean.isBuy()) {
            return false;
        }
        return true;
    }


    /**
     * Synchronized like notifyStatusChanged, since the progress timer calls listener methods from
     * its own thread.
     */
    private synchronized void notifyModeChanged() {
        if (listener != null) {
            listener.onModeChanged(playMode, autoPlay);
        }
    }

    private synchronized void notifyStatusChanged() {
        if (listener != null) {
            listener.onStatusChanged(copyStatus());
        }
    }

    /**
     * 播放
     *
     * @param path        播放地址
     * @param seekToSaved 是否跳到已保存的进度
     */
    private void prepareSource(final String path, final boolean seekToSaved) {
        // Focus is requested before anything else, so a focus loss during preparing reaches
        // onFocusLost and sets the paused state that onPrepared checks.
        audioFocus.requestFocus(); //获取音频焦点

        status.setPlayMode(1); //准备中

        // A path that exists as a local file needs no buffering, so the current record's buffer
        // percent is set to 100 straight away.
        if (new File(path).exists()) {
            if (status.getCurrentRecord() != null) {
                status.getCurrentRecord().setProgressPercent(100);
            }
        }

        // Listeners see the preparing state before the player starts loading.
        notifyStatusChanged();

        // Without a resolver the path is used directly as the data source.
        if (urlResolver == null) {
            try {
                attachPlayerListeners(seekToSaved);
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                status.setPlayMode(5); //播放出错
                notifyStatusChanged();
            }
        } else {
            // The token captured here is compared with the field when the answer arrives; if
            // another prepare has started since, this answer is ignored.
            final int token = ++prepareToken;
            urlResolver.resolveUrl(path, new ValueCallback<String>() {
                @Override
                public void onResult(String value) {
                    if (token != prepareToken) {
                        return;
                    }
                    try {
                        // Listeners are attached again on each prepare so onPrepared uses this
                        // call's seekToSaved value.
                        attachPlayerListeners(seekToSaved);
                        mediaPlayer.setDataSource(value); //音频播放地址
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        status.setPlayMode(5); //播放出错
                        notifyStatusChanged();
                    }
                }
            });
        }
    }

    private void attachPlayerListeners(final boolean seekToSaved) {
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Preparation finished but no current record exists, so nothing is started or
                // reported.
                if (status.getCurrentRecord() == null) {
                    return;
                }
                // Duration is recorded on the record here because it is only known once prepared.
                status.getCurrentRecord().setDuration(mp.getDuration());
                //直接进行播放
                if (seekToSaved) {
                    // Seeking before start makes playback begin at the saved position rather than
                    // at 0.
                    mediaPlayer.seekTo(status.getCurrentRecord().getPosition());
                }
                // A pause during preparing left status at 3, so the prepared track is held and
                // only reported.
                if (status.getPlayMode() == 3) { //暂停
                    notifyStatusChanged();
                    return;
                }
                status.setPlayMode(2); //播放中
                mediaPlayer.start();
                //开启定时器
                startProgressTimer();
                notifyStatusChanged();
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (status.getCurrentRecord() == null) {
                    return;
                }
                // The buffering percent is stored on the record and reaches listeners with the
                // next status notification.
                status.getCurrentRecord().setProgressPercent(percent);
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                // Clearing the flag lets the progress timer resume writing positions.
                seeking = false; //拖动完成
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // autoPlay is read before the notifications, so a listener changing it during them
                // does not affect this completion.
                boolean isAutoPlay = autoPlay;
                // Only a track that was playing counts as finished; after an error status is 5, so
                // this branch is skipped.
                if (status.getPlayMode() == 2 && status.getCurrentRecord() != null) { //播放中
                    // Position reset to 0 so a later resume of this record starts from the
                    // beginning.
                    status.getCurrentRecord().setPosition(0);
                    status.setPlayMode(0); //播放完成
                    notifyStatusChanged();
                    notifyModeChanged();
                    if (isAutoPlay) {
                        MediaPlayerController.this.playNext();
                    }
                }
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                seeking = false; //拖动完成
                cancelTimers();
                status.setPlayMode(5); //播放出错
                notifyStatusChanged();
                // Returning false lets MediaPlayer also call the completion listener, which then
                // does nothing because status is no longer 2.
                return false;
            }
        });
    }

    /**
     * 定时器
     */
    private void startProgressTimer() {
        // Any running timer is cancelled first so at most one polling task exists.
        cancelTimers();
        progressTimer = new Timer();
        progressTask = new TimerTask() {
            @Override
            public void run() {
                // While a seek is pending the position was already set by seekTo, so polling is
                // skipped to avoid reporting a stale value.
                if (seeking || status.getCurrentRecord() == null) {
                    return;
                }
                if (mediaPlayer.isPlaying()) {
                    int pos = mediaPlayer.getCurrentPosition();
                    // The reported position is clamped to 0..duration; a duration of 0 or less
                    // skips the upper bound.
                    if (mediaPlayer.getDuration() > 0) {
                        pos = Math.min(pos, mediaPlayer.getDuration());
                    }
                    pos = Math.max(0, pos);
                    status.getCurrentRecord().setPosition(pos);
                }
                notifyStatusChanged();
                // After the player stops playing, one last status is sent and the timer cancels
                // itself.
                if(!isPlaying()){
                    cancelTimers();
                }
            }
        };
        //0.2秒更新一次进度
        progressTimer.schedule(progressTask, 0, PROGRESS_INTERVAL_MS);
    }

    /**
     * 取消定时器
     */
    private void cancelTimers() {
        // Both the timer and its task are dropped so startProgressTimer can build new ones.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
    }

    @Override
    public void setListener(PlayerListener playerListener) {
        this.listener = playerListener;
    }

    @Override
    public void setUrlResolver(UrlResolver urlResolver) {
        this.urlResolver = urlResolver;
    }

    /**
     * 前进或后退
     *
     * @param ms 毫秒
     */
    @Override
    public void seekBy(int ms) {
        // With no current record there is no position to offset from, so the call is ignored.
        if (status.getCurrentRecord() == null) {
            return;
        }
        // The target is not clamped here; a negative or past-the-end value goes straight to
        // seekTo.
        seekTo(status.getCurrentRecord().getPosition() + ms);
    }

    /**
     * 播放下一首
     */
    @Override
    public void playNext() {
        // nextIndex follows the loop mode; for an empty list its 0 fails the range check and
        // nothing happens.
        int i = nextIndex();
        if (i < 0 || i >= status.getRecordCount()) {
            return;
        }
        // A different index or a record with a different sign means a new source; otherwise the
        // same track is restarted.
        if (i != status.getCurrentIndex() || !status.getRecord(i).getSign().equals(
                status.getCurrentRecord().getSign())) {
            playTrack(i);
            return;
        }
        // Restart path, used by REPEAT_ONE or a shuffle that picked the same index: seek to 0
        // instead of preparing again, with seeking set so the timer waits for the seek.
        seeking = true;
        status.getCurrentRecord().setPosition(0);
        mediaPlayer.seekTo(0);
        status.setPlayMode(2); //播放中
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
        startProgressTimer();
        notifyStatusChanged();
    }

    /**
     * 播放指定索引
     *
     * @param index 播放序号
     */
    @Override
    public void playIndex(int index) {
        // Like playTrack but without the payment check; an empty or null list or an out-of-range
        // index does nothing.
        if (!EmptyUtils.isNullOrEmpty(status.getRecords())) {
            if (index < 0 || index >= status.getRecords().size()) {
                return;
            }
            if (mediaPlayer.isPlaying()) {
                // The player is stopped and reset because setDataSource needs the reset state.
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            status.setCurrentIndex(index);
            // Position 0 plus seekToSaved false means the track always starts from the beginning.
            status.getRecords().get(index).setPosition(0);

            prepareSource(status.getCurrentRecord().getSign(), false);
        }
    }

    /**
     * 跳到指定位置
     *
     * @param seekPos 目标位置(毫秒)
     */
    @Override
    public void seekTo(int seekPos) {
        if (status.getCurrentRecord() != null) {
            // The target is stored at once so listeners see it while the timer is held off by the
            // seeking flag.
            status.getCurrentRecord().setPosition(seekPos);
        }
        seeking = true;
        mediaPlayer.seekTo(seekPos);
    }

    /**
     * 播放音轨
     *
     * @param index 播放序号
     */
    @Override
    public void playTrack(int index) {
        if (!EmptyUtils.isNullOrEmpty(status.getRecords())) {
            if (index < 0 || index >= status.getRecords().size()) {
                return;
            }
            String title = status.getRecords().get(index).getTitle();
            // A track needing payment is not played: a toast is shown, an event is posted and the
            // current track keeps playing.
            if (isPayRequired(title)) {
                MediaExtraJsonBean bean = new Gson().fromJson(title, MediaExtraJsonBean.class);
                ToastManager.getInstance().show("需要购买后才能收听~");
                EventBusHelper.postEmptyEvent("course_need_pay");
                return;
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            status.setCurrentIndex(index);
            status.getRecords().get(index).setPosition(0);
            prepareSource(status.getCurrentRecord().getSign(), false);
        }
    }

    //监听音频焦点
    @Override
    public void onFocusLost() {
        // Losing audio focus is handled as a user pause, which also abandons focus.
        pause();
    }

    /**
     * 继续播放
     */
    @Override
    public void resume() {
        if (status.getCurrentRecord() == null) {
            return;
        }
        //准备中或播放中
        if (status.getPlayMode() == 1
                || status.getPlayMode() == 2) {
            return;
        }
        if (status.getCurrentRecord() == null) {
            return;
        }
        // From pause the prepared player is restarted in place without re-preparing.
        if (status.getPlayMode() == 3) { //暂停
            audioFocus.requestFocus(); //获取焦点权力
            status.setPlayMode(2); //播放中
            //播放
            mediaPlayer.start();
            //开启定时器
            startProgressTimer();
            notifyStatusChanged();
            return;
        }
        //重新播放
        mediaPlayer.reset();
        prepareSource(status.getCurrentRecord().getSign(), true);
    }

    @Override
    public void onFocusGained() {
    }

    /**
     * 是否在播放
     *
     * @return 结果
     */
    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    /**
     * 设置播放集合列表
     *
     * @param audios  播放集合
     * @param sign    是否追加到当前播放列表
     * @param index   起播序号
     * @param save    是否从已保存的进度开始播放
     * @param playNow 是否立即播放
     */
    @Override
    public void setPlaylist(List<PlayRecord> audios, boolean sign, int index, boolean save,
                            boolean playNow) {
        // An empty or null list, or an index outside it, leaves the current playlist and playback
        // untouched.
        if (EmptyUtils.isNullOrEmpty(audios)) {
            return;
        }
        if (index < 0 || index >= audios.size()) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.reset();
        //追加时的起始偏移
        int offset = EmptyUtils.isNullOrEmpty(status.getRecords()) ? 0 : status.getRecords().size();
        if (sign) {
            status.getRecords().addAll(audios);
            status.setCurrentIndex(offset + index);
        } else {
            status.getRecords().clear();
            status.getRecords().addAll(audios);
            status.setCurrentIndex(index);
        }
        // When not playing now, the list is loaded and reported as stopped.
        if (playNow) {
            prepareSource(status.getCurrentRecord().getSign(), save);
        } else {
            status.setPlayMode(4); //停止
            cancelTimers();
            notifyStatusChanged();
        }
    }

    @Override
    public int getPlayMode() {
        return playMode;
    }

    /**
     * 暂停
     */
    @Override
    public void pause() {
        // Status is set to paused even if nothing is playing, so a prepare in progress ends held
        // in onPrepared.
        audioFocus.abandonFocus(); //释放焦点权力
        status.setPlayMode(3); //暂停
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        cancelTimers();
        notifyStatusChanged();
    }

    /**
     * 播放上一首
     */
    @Override
    public void playPrevious() {
        int i = previousIndex();
        if (i < 0 || i >= status.getRecordCount()) {
            return;
        }
        // Same rule as playNext: a different record is prepared, the same one is restarted from 0.
        if (i != status.getCurrentIndex() || !status.getRecord(i).getSign().equals(
                status.getCurrentRecord().getSign())) {
            playTrack(i);
            return;
        }
        seeking = true;
        status.getCurrentRecord().setPosition(0);
        mediaPlayer.seekTo(0);
        status.setPlayMode(2); //播放中
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
        startProgressTimer();
        notifyStatusChanged();
    }

    @Override
    public void setPlayMode(int mode) {
        this.playMode = mode;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * 播放停止
     */
    @Override
    public void stop() {
        // Resets the current position to 0 and the player to idle, so a later resume re-prepares
        // from the start.
        audioFocus.abandonFocus();
        status.setPlayMode(4); //停止
        if (status.getCurrentRecord() != null) {
            status.getCurrentRecord().setPosition(0);
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.reset();
        cancelTimers();
        notifyStatusChanged();
    }

    @Override
    public boolean isAutoPlay() {
        return autoPlay;
    }

    @Override
    public PlayStatus getStatus() {
        // Returns the live status object, unlike the copies given to listeners.
        return status;
    }
}
