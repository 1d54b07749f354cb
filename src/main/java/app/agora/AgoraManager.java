/*
 * Wraps a single Agora RtcEngine for a call and adds the local ringing tones and vibration around
 * it, as one shared instance. Callers get the instance, call init with an Activity and room
 * config, then createEngine, and only then setupVideo or joinChannel, because the tone, toast and
 * engine methods read the activity and the engine. Engine callbacks in eventHandler become toasts
 * and are forwarded to one CallStateListener. The three tone methods share one MediaPlayer and the
 * saved stream volume. roomConfig.isMaster() picks between the stay-then-ring sequence and the
 * ringer-mode path. reset drops the instance, the engine reference and the static room config.
 */
package app.agora;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.bean.QCloudCredentialBean;
import com.quanevan.meditation.module.chat.bean.AgoraBean;
import com.quanevan.meditation.module.chat.bean.ChatRoomConfig;

import app.common.constant.CallStatusMessages;
import app.event.EventBusHelper;
import app.util.LogUploader;
import app.util.LogUtils;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.File;
import java.io.IOException;

/**
 * @描述: 声网管理类
 */
public class AgoraManager implements LogUploader.UploadCallback {
    private final static String TAG = "AgoraManagerTag";
    /**
     * Created by init, with this manager registered as its upload callback, so onUploaded and
     * onError below receive its results.
     */
    private LogUploader helper = null;
    /**
     * Empty until createEngine sets it to the path given to setLogFile. While it is empty,
     * onUploaded deletes nothing.
     */
    private String logFilePath = "";

    /**
     * 通话状态监听者
     */
    public interface CallStateListener {
        /**
         * Fired only when remote video reaches state 1, after local audio has been unmuted.
         */
        void onRemoteVideoState(int uid);

        /**
         * Fired after the first remote audio frame is decoded; local audio is unmuted before this
         * call.
         */
        void onFirstRemoteAudio(int uid);

        /**
         * Fired for every offline reason, before the dropped-user case resets the manager.
         */
        void onUserOffline(int uid);

        /**
         * Receives the uid the engine reports for the local user after joining.
         */
        void onJoinChannelSuccess(int uid);
    }

    /**
     * The instance keeps the Activity through its fields. clearStatics nulls it, so the next
     * getInstance builds a fresh manager.
     */
    @SuppressLint("StaticFieldLeak")
    private static AgoraManager INSTANCE;
    /**
     * Null until createEngine succeeds and again after reset. Every public wrapper except
     * setupVideo checks it for null first.
     */
    private RtcEngine engine;
    private Activity activity;
    private AgoraBean agoraBean;
    /**
     * Static so getRoomConfig can be called without an instance. init replaces it and clearStatics
     * nulls it.
     */
    private static ChatRoomConfig roomConfig;
    /**
     * Assigned only once per instance; see setListener.
     */
    private CallStateListener listener;
    /**
     * Shared by playStayTone, playInvitedTone and playCallingTone. Each one stops and releases the
     * old player before creating a new one, so at most one tone plays.
     */
    private MediaPlayer mediaPlayer;
    /**
     * STREAM_MUSIC level saved before a tone raises the stream to maximum. stopTonePlayback writes
     * it back.
     */
    private int originalVolume;

    private QCloudCredentialBean credentialBean;

    /**
     * These callbacks never touch the UI directly; makeToast posts each toast to the activity's UI
     * thread.
     */
    private IRtcEngineEventHandler eventHandler = new IRtcEngineEventHandler() {
        // Stays 0 until the first "network connected" status arrives, then becomes 1. Later
        // connected statuses, such as after a reconnect, then show a toast, but the first one
        // stays silent.
        private int state = 0;
        // Counts network type changes so that the early ones stay silent.
        private int times = 0;

        /**
         * 本地视频流统计信息回调
         * @param stats
         */
        @Override
        public void onLocalVideoStats(LocalVideoStats stats) {
            // An empty quality message means no toast; the lookup runs twice with the same
            // argument.
            if (!CallStatusMessages.getCallQualityMessage(stats.qualityAdaptIndication).equals("")) {
                makeToast(CallStatusMessages.getCallQualityMessage(stats.qualityAdaptIndication));
            }
        }

        /**
         * 声网连接状态监听
         *
         * @param state:  当前连接状态
         * @param reason: 连接状态改变的原因，3 表示被服务器禁止登录
         */
        @Override
        public void onConnectionStateChanged(int state, int reason) {
            // Trimmed so the comparisons below match even if the message has surrounding spaces.
            String tips = CallStatusMessages.getStatusMessage(state, reason).trim();
            if (tips.equals("网络已连接")) {
                //重连成功 触发
                if (this.state == 1) makeToast(tips);
                this.state = 1;
            } else if (!tips.equals("")) {
                makeToast(tips);
            }
            //被服务器禁止登录时发送关闭事件
            if (reason == 3) {
                // This runs as well as any toast above, so the user sees the tip and listeners
                // receive the close event.
                EventBusHelper.postEmptyEvent("agora_close_process");
            }
        }

        /**
         * 网络类型改变的监听回调，前三次回调不提示
         *
         * @param type: 网络类型
         */
        @Override
        public void onNetworkTypeChanged(int type) {
            // Post-increment: calls 1 to 3 see times 0, 1 and 2 and stay silent. The fourth call
            // sees 3 and may toast.
            if (times++ > 2) {
                String msg = CallStatusMessages.getNetworkSwitchMessage(type);
                if (!msg.equals("")) makeToast(msg);
            }
        }

        /**
         * 声网错误回调
         * @param err  错误代码
         */
        @Override
        public void onError(int err) {
            // Code 0 is skipped. Otherwise the output always ends with "(code)", so if
            // getErrorMessage returns empty for 18 the text is "(18)", which makeToast drops.
            if (err != 0) {
                String output = CallStatusMessages.getErrorMessage(err) + "(" + err + ")";
                if (!output.equals("")) makeToast(output);
            }
        }

        // 远端视频状态回调
        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            // Local audio is unmuted here, undoing the mute joinChannel applies when agoraBean is
            // set.
            if (state == 1 && listener != null) {
                if (engine != null) engine.muteLocalAudioStream(false);
                listener.onRemoteVideoState(uid);
            }
        }

        // Unmutes local audio even when no listener is set.
        @Override
        public void onFirstRemoteAudioDecoded(int uid, int elapsed) {
            if (engine != null) engine.muteLocalAudioStream(false);
            if (listener != null) {
                listener.onFirstRemoteAudio(uid);
            }
        }

        /**
         * 本地用户成功加入频道后触发的回调（当调用 joinChannel 时本地触发调用该方法）
         * @param channel
         * @param uid
         * @param elapsed
         */
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            if (listener != null) {
                listener.onJoinChannelSuccess(uid);
            }
        }

        /**
         * 远端音频统计信息回调
         * @param stats
         */
        @Override
        public void onRemoteAudioStats(RemoteAudioStats stats) {
            // Same empty-message rule as onLocalVideoStats, using the remote audio quality value.
            int quality = stats.quality;
            if (!CallStatusMessages.getCallQualityMessage(quality).equals("")) {
                makeToast(CallStatusMessages.getCallQualityMessage(quality));
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            if (listener != null) {
                listener.onUserOffline(uid);
            }
            if (reason == 1) { //USER_OFFLINE_QUIT = 0;USER_OFFLINE_DROPPED = 1;USER_OFFLINE_BECOME_AUDIENCE = 2;USER_OFFLINE_UNKNOWN = 3;
                makeToast(CallStatusMessages.getRemoteLeaveMessage(reason));
                // The manager is reset only for a dropped user. The next getInstance returns a new
                // manager, which needs init and createEngine again.
                reset();
            }
        }
    };

    /**
     * Plays the non-looping stay tone. When it completes, playCallingTone takes over. Speakerphone
     * is on when the config is not master, and the audio mode is in-communication only for master.
     */
    private void playStayTone() {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(!roomConfig.isMaster());
        audioManager.setMode(roomConfig.isMaster() ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);

        // The volume saved here is restored by stopTonePlayback. When the stay tone is followed by
        // the ring tone, the ring tone keeps the value saved here rather than the raised one.
        originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Flag 0 changes the volume without showing the system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        // On IOException the method returns before any prepared listener is attached, so this tone
        // never starts.
        AssetFileDescriptor afd = activity.getResources().openRawResourceFd(R.raw.voip_calling_stay);
        try {
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Must not loop, otherwise the completion listener that chains to the ring tone would
        // never fire.
        mediaPlayer.setLooping(false);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setVolume(1.0f, 1.0f);
        // Preparation is asynchronous; playback starts in onStayPrepared.
        mediaPlayer.prepareAsync();
        mediaPlayer.setOnPreparedListener(this::onStayPrepared);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // At this point mediaPlayer is still non-null, so playCallingTone keeps the volume
                // saved by playStayTone.
                playCallingTone();
            }
        });
    }

    /**
     * Every message is logged. The three exact strings below are dropped, and nothing shows while
     * activity is null.
     */
    private void makeToast(String errorMessage) {
        LogUtils.log("showToast---->", errorMessage);
        if (errorMessage.equals("18") || errorMessage.equals("(18)") || errorMessage.equals("(123)")) {
        } else {
            if (activity != null) {
                activity.runOnUiThread(() -> showToast(errorMessage));
            }
        }
    }

    /**
     * Looping invited tone with the same audio routing as the stay tone. It plays until
     * stopTonePlayback or another tone replaces it.
     */
    private void playInvitedTone() {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(!roomConfig.isMaster());
        audioManager.setMode(roomConfig.isMaster() ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);

        originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        AssetFileDescriptor afd = activity.getResources().openRawResourceFd(R.raw.on_receive_room_invited);
        try {
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        mediaPlayer.setLooping(true);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setVolume(1.0f, 1.0f);
        mediaPlayer.prepareAsync();
        mediaPlayer.setOnPreparedListener(this::onInvitedPrepared);
    }

    /**
     * The pattern waits 1500 ms and vibrates 1500 ms. Repeat index 0 restarts it from the start
     * until cancelVibration.
     */
    private void vibrateLoop() {
        if (activity == null) return;
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = {1500, 1500};
        if (vibrator == null) return;
        vibrator.vibrate(pattern, 0);
    }

    /**
     * Looping ring tone, reached directly or when the stay tone completes.
     */
    private void playCallingTone() {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(!roomConfig.isMaster());
        audioManager.setMode(roomConfig.isMaster() ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);

        // The volume is captured only when no player exists. Example: the stay tone saves 5 and
        // raises the stream to 15; the chained ring tone keeps 5, so stopTonePlayback restores 5.
        if (mediaPlayer == null) originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        AssetFileDescriptor afd = activity.getResources().openRawResourceFd(R.raw.voip_calling_ring);
        try {
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        mediaPlayer.setLooping(true);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setVolume(1.0f, 1.0f);
        mediaPlayer.prepareAsync();
        mediaPlayer.setOnPreparedListener(this::onRingPrepared);
    }

    /**
     * Toggles between the front and rear cameras on each call; toggleCamera below does the same.
     */
    public void switchCamera() {
        if (engine != null) {
            engine.switchCamera();
        }
    }

    public void toggleCamera() {
        if (engine != null) {
            engine.switchCamera();
        }
    }

    public void muteAudio() {
        if (engine != null) {
            engine.muteLocalAudioStream(true);
        }
    }

    public void unmuteAudio() {
        if (engine != null) {
            engine.muteLocalAudioStream(false);
        }
    }

    /**
     * Sound id 998 with loop count 0 plays once, at pitch 1, pan 0.0 and gain 80, and is not
     * published to the channel.
     */
    public void playBalanceEffect() {
        if (engine != null) {
            engine.getAudioEffectManager().playEffect(998, "/assets/balance_less.mp3",
                    0, 1, 0.0, 80, false);
        }
    }

    /**
     * One vibration of 1000 ms, skipped when the activity or the vibrator service is missing.
     */
    public void vibrateOnce() {
        if (activity == null) return;
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) return;
        vibrator.vibrate(1000);
    }

    public void setAgoraBean(AgoraBean agoraBean) {
        // A non-null bean makes joinChannel start the call with local audio muted.
        this.agoraBean = agoraBean;
    }

    /**
     * The first listener wins and later calls are ignored. A new listener takes effect only on the
     * fresh instance created after reset.
     */
    public void setListener(CallStateListener listener) {
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    public void setSpeakerphone(boolean enable) {
        if (engine != null) {
            engine.setEnableSpeakerphone(enable);
        }
    }

    public void setCredentialBean(QCloudCredentialBean credentialBean) {
        this.credentialBean = credentialBean;
    }

    /**
     * Needs createEngine first, since engine is used without a null check. Encodes 640x360
     * portrait at 15 fps with beauty effects enabled.
     */
    public void setupVideo() {
        engine.enableVideo();
        engine.setBeautyEffectOptions(true, new BeautyOptions(2, 0.9f, 0.7f, 0.5f));
        engine.setVideoEncoderConfiguration(
                new VideoEncoderConfiguration(
                        VideoEncoderConfiguration.VD_640x360,
                        VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0,
                        VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
    }

    /**
     * For master it plays the stay tone, which then chains into the ring tone. Otherwise the
     * ringer mode decides: silent does nothing, vibrate only vibrates, and normal plays the
     * invited tone and vibrates.
     */
    public void startCallSignal() {
        if (roomConfig == null) return;
        if (roomConfig.isMaster()) {
            playStayTone();
        } else {
            AudioManager service = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            switch (service.getRingerMode()) {
                case AudioManager.RINGER_MODE_SILENT:
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    vibrateLoop();
                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                    playInvitedTone();
                    vibrateLoop();
                    break;
            }
        }
    }

    @Override
    public void onUploaded(String response) {
        if (logFilePath != null && !logFilePath.equals("")) {
            String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            sdPath = sdPath + logFilePath;
            File file = new File(sdPath);
            if (file.exists() && !file.isDirectory()) {
                file.delete();
            }
        }
    }

    /**
     * Upload failures are ignored, so the log file is kept.
     */
    @Override
    public void onError(String message) {

    }

    /**
     * Volume is restored only when a player existed, because originalVolume is meaningful only
     * after a tone method saved it.
     */
    public void stopTonePlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
        }
    }

    /**
     * Stops both ringing signals: the tone and the looping vibration from vibrateLoop.
     */
    public void stopAllTones() {
        stopTonePlayback();
        cancelVibration();
    }

    public void cancelVibration() {
        if (activity == null) return;
        Vibrator mVibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        mVibrator.cancel();
    }

    public RtcEngine getRtcEngine() {
        return engine;
    }

    /**
     * Must run before startCallSignal, createEngine and any tone method, which all use the
     * activity. It also replaces the static room config.
     */
    public void init(Activity activity, ChatRoomConfig config) {
        this.activity = activity;
        roomConfig = config;
        helper = new LogUploader();
        helper.setCallback(this);
    }

    /**
     * The user id is converted to text and parsed as an int, so an id outside int range throws
     * NumberFormatException. The join is skipped silently if createEngine has not run.
     */
    public void joinChannel(String channel, String token) {
        if (engine != null) {
            engine.joinChannel(channel, token, "Extra Optional Data", Integer.parseInt(String.valueOf(App.userInfo.getUserId())));
            if (agoraBean != null) {
                // Muted right after joining. The remote video or first remote audio callbacks
                // unmute it again.
                engine.muteLocalAudioStream(true);
            }
        }
    }

    /**
     * 创建引擎，设置频道模式和日志文件
     */
    @SuppressLint("SdCardPath")
    public void createEngine() {
        // Any failure is logged and rethrown as a RuntimeException that carries the stack trace,
        // so engine creation never fails silently.
        try {
            engine = RtcEngine.create(activity,
                    "YOUR_AGORA_APP_ID",
                    eventHandler);
            engine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);

            // 设置log文件的存储路径
            this.logFilePath = "/com.quanevan.qingshuomentor/agorasdk.log";
            // This same path is reused by onUploaded to find and delete the log.
            engine.setLogFile(this.logFilePath);
            // 日志输出等级
            engine.setLogFilter(15);
            // 单位为 KB
            engine.setLogFileSize(1024);
        } catch (Exception e) {
            LogUtils.log(TAG, Log.getStackTraceString(e));
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    public void reset() {
        clearStatics();
    }

    /**
     * Only drops references. It does not leave the channel or stop tones, so callers should do
     * that first.
     */
    private void clearStatics() {
        if (INSTANCE != null) INSTANCE = null;
        if (engine != null) engine = null;
        if (roomConfig != null) roomConfig = null;
    }

    public void leaveChannel() {
        if (engine != null) {
            engine.leaveChannel();
        }
    }

    public void muteLocalAudio(boolean mute) {
        if (engine != null) {
            engine.muteLocalAudioStream(mute);
        }
    }

    /**
     * Lazily creates the shared instance under a class lock, checking again inside so that only
     * one thread constructs it.
     */
    static public AgoraManager getInstance() {
        if (INSTANCE == null) {
            synchronized (AgoraManager.class){
                if (INSTANCE == null) {
                    INSTANCE = new AgoraManager();
                }
            }
        }
        return INSTANCE;
    }

    public static ChatRoomConfig getRoomConfig() {
        return roomConfig;
    }

    /**
     * Starts the field rather than the mp argument. The two are the same player unless a newer
     * tone has replaced it.
     */
    private void onStayPrepared(MediaPlayer mp) {
        mediaPlayer.start();
    }

    /**
     * Must run on the UI thread; makeToast arranges that.
     */
    private void showToast(String errorMessage) {
        Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
    }

    private void onInvitedPrepared(MediaPlayer mp) {
        mediaPlayer.start();
    }

    /**
     * Starts the looping ring tone once it has been prepared asynchronously.
     */
    private void onRingPrepared(MediaPlayer mp) {
        mediaPlayer.start();
    }
}
