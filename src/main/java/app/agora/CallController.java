/*
 * Singleton that runs one room call: initCall binds it to a context and the shared RoomService,
 * registers it for room events, and those events are passed on to a single CallListener, with
 * network-quality reports turned into toast text first. joinCall and inviteUser act through the
 * session, and a zero join result marks the call connected. All ring methods share one MediaPlayer
 * and one saved music volume: each replaces the current player and raises the music stream to its
 * maximum, and stopRingAndRestoreVolume puts the volume back. initCall has to run before the
 * session and ring methods. reset tears everything down and drops the singleton.
 */
package app.agora;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.pour.activity.PourChatRoomTRTCActivity;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import app.evlaza.service.RoomCallbacks;
import app.evlaza.service.RoomEventListener;
import app.evlaza.service.RoomService;
import app.util.LogUtils;

import java.io.IOException;
import java.util.ArrayList;

public class CallController implements RoomEventListener {
    /**
     * connected is set to true only by onCallResult on a zero result, and reset() uses it to
     * decide whether to exit the room; videoEnabled is only written, through setVideoEnabled.
     */
    private boolean connected = false,videoEnabled=false;
    private RoomService session;
    private TXLivePlayer livePlayer;
    private MediaPlayer ringPlayer;
    @SuppressLint("StaticFieldLeak")
    private static CallController instance;
    /**
     * Static so getRoomId() works without an instance; initCall sets it, reset clears it to an
     * empty string, and both createRoom and joinRoom receive it.
     */
    private static String roomId = "";
    private Context context;
    /**
     * Each ring method other than the calling ring overwrites this before raising the volume, so
     * starting a second such ring replaces it with the already maximised level; the calling ring
     * keeps it while another ring player is still held.
     */
    private int savedVolume;
    /**
     * BITRATE and FPS feed the encoder parameters built in setupVideoEncoder.
     */
    public static final int
    BITRATE =550;
    public static final int FPS = 15;
    // TRTC 应用 SDKAppID
    private static final int SDKAppID = 0;

    public boolean isConnected(){
        return connected;
    }
    /**
     * Does nothing until initCall has created the session.
     */
    public void setMicMuted(boolean isMuted) {
        if (session != null) {
            session.setMuted(isMuted);
        }
    }
    /**
     * The event callbacks below call it without a null check, so setListener has to run before the
     * session delivers events.
     */
    private CallListener listener;

    public static String getRoomId() {
        return roomId;
    }

    /**
     * Only the first listener is kept and later calls are ignored; after reset() drops the
     * singleton, getInstance() builds a new controller that starts with no listener.
     */
    public void setListener(CallListener listener){
        if(this.listener==null)
            this.listener = listener;
    }


    /**
     * Needs the session from initCall; the session is disconnected before the encoder parameters
     * are applied to its TRTCCloud.
     */
    public void setupVideoEncoder() {
        session.disconnect();

        TRTCCloudDef.TRTCVideoEncParam videoEncParam = new TRTCCloudDef.TRTCVideoEncParam();
        videoEncParam.videoResolution = 108; // 设置视频编码分辨率为 640x360
        videoEncParam.videoFps = FPS; // 设置视频编解码器帧率
        videoEncParam.videoBitrate = BITRATE; // 设置视频编码比特率（Bitrate）为 550Kbps
        videoEncParam.videoResolutionMode = 1; // 分辨率模式为竖屏

        session.getTrtcCloud().setVideoEncoderParam(videoEncParam);
    }
    public void switchCamera() {
        session.getTrtcCloud().switchCamera();
    }
    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    /**
     * Marks the call connected only when the result is 0; a callType of 20 also leads straight into
     * hangUp().
     */
    private void onCallResult(int callType, int result, String msg) {
        if (result != 0) {
            return;
        }
            connected = true;
        if (callType == 20) {
            hangUp();
        }
    }
    /**
     * Receives the forwarded room events; onCallFailed gets only non-zero error codes, and
     * showNetworkQualityToast gets ready-made message text.
     */
    public interface CallListener {

        void onUserEntered(String userId);

        void showNetworkQualityToast(String s);

        void onCallFailed(int code, String msg);

        void onUserMuteChanged(String userId, boolean mute);

        void onUserLeft(String streamId);

        void onUserJoined(String userId,int seat);
    }
    /**
     * Sends the user's nickname and avatar as a custom message, then creates the room from the
     * static roomId and the user's id and IM signature. Whatever the result, the callback calls
     * hangUp(), which starts publishing.
     */
    public void joinCall() {
        session.sendCustomMessage(App.userInfo.getNickname(), App.userInfo.getAvatar(), null);
        session.createRoom(SDKAppID,roomId,String.valueOf(App.userInfo.getUserId()),App.userInfo.getImSign(), new RoomCallbacks.ResultCallback() {
            @Override
            public void onResult(int result, String msg) {
                hangUp();
            }
        });
    }
    /**
     * Starts publishing on the session when one exists; both joinCall's room-creation callback and
     * onCallResult with call type 20 lead here.
     */
    public void hangUp() {
        if (session != null) {
            session.startPublish();
        }

    }

    /**
     * Each ring type has its own prepared-listener field, created once per controller, which
     * starts the shared player when asynchronous preparation finishes.
     */
    private MediaPlayer.OnPreparedListener mPreparedListener_stay = this::startStayRing;
    /**
     * Plays the stay tone once on the speaker at full music volume, then moves to the looping
     * calling ring through the completion listener.
     */
    public void playStayRing(){
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setSpeakerphoneOn(true);
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        savedVolume=mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        // Only one ring plays at a time: the earlier player is stopped and released before the
        // field is reused.
        if (null != ringPlayer) {
            ringPlayer.stop();
            ringPlayer.release();
        }
        ringPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(R.raw.voip_calling_stay);
            ringPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
            // The descriptor can be closed once setDataSource has its file descriptor, offset and
            // length. On IOException the method returns, and the new, unprepared player stays in
            // ringPlayer.
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        ringPlayer.setLooping(false);
        ringPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        ringPlayer.setVolume(1.0f, 1.0f);
        // Preparation runs in the background and playback begins only in the prepared listener, so
        // the method returns before any sound plays.
        ringPlayer.prepareAsync();
        ringPlayer.setOnPreparedListener(mPreparedListener_stay);
        ringPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Because ringPlayer still holds this finished player, playCallingRing keeps the
                // volume that playStayRing saved.
                restartCallingRing(CallController.this);
            }
        }); // 播放完毕后切换为循环的呼叫铃声
    }
    /**
     * Starts whatever player the ringPlayer field holds and ignores the argument.
     */
    private void startStayRing(MediaPlayer mp) {
        ringPlayer.start();
    }
    private MediaPlayer.OnPreparedListener mPreparedListener_balance_less = this::startBalanceRing;
    /**
     * Plays the balance tone once at full volume; it has no completion listener, so the player
     * stays held until another ring or stopRingAndRestoreVolume releases it.
     */
    public void playBalanceLessRing(){
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setSpeakerphoneOn(true);
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        savedVolume=mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        if (null != ringPlayer) {
            ringPlayer.stop();
            ringPlayer.release();
        }
        ringPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(R.raw.balance_less);
            ringPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        ringPlayer.setLooping(false);
        ringPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        ringPlayer.setVolume(1.0f, 1.0f);
        ringPlayer.prepareAsync();
        ringPlayer.setOnPreparedListener(mPreparedListener_balance_less);
    }
    private void startBalanceRing(MediaPlayer mp) {
        ringPlayer.start();
    }

    /**
     * Gives one 1000 ms vibration, and does nothing when no context is set or the vibrator service
     * is missing.
     */
    public void vibrate() {
        if (context == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }
        vibrator.vibrate(1000);
    }

    private MediaPlayer.OnPreparedListener mPreparedListener = this::startInvitedRing;


    /**
     * Static entry used by the stay ring's completion listener to start the looping calling ring
     * on the given controller.
     */
    public static void restartCallingRing(CallController mContent) {
        mContent.playCallingRing();
    }


    private MediaPlayer.OnPreparedListener mPreparedListener_calling = this::startCallingRing;


    /**
     * Loops the calling ring at full volume. Unlike the other rings, it saves the current music
     * volume only when no ring player is held.
     */
    private void playCallingRing() {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setSpeakerphoneOn(true);
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        // Example: user volume 6, maximum 15. playStayRing saves 6 and sets 15; on completion the
        // player is still held, so 6 is kept, and stopRingAndRestoreVolume sets the stream back to
        // 6 rather than 15.
        if (null == ringPlayer)
            savedVolume=mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        if (null != ringPlayer) {
            ringPlayer.stop();
            ringPlayer.release();
        }
        ringPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(R.raw.voip_calling_ring);
            ringPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        ringPlayer.setLooping(true);
        ringPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        ringPlayer.setVolume(1.0f, 1.0f);
        ringPlayer.prepareAsync();
        ringPlayer.setOnPreparedListener(mPreparedListener_calling);
    }

    private void startCallingRing(MediaPlayer mp) {
        ringPlayer.start();
    }

    /**
     * Opens the chat room screen only while a controller exists, that is, after getInstance() and
     * before reset().
     */
    public static void openChatRoom(Context context) {
        if (instance != null) {
            context.startActivity(new Intent(context, PourChatRoomTRTCActivity.class));
        }
    }

    /**
     * Loops the room-invitation ring at full music volume; this is the only ring that sets the
     * audio mode to MODE_NORMAL instead of communication mode.
     */
    public void playInvitedRing(){
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setSpeakerphoneOn(true);
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        savedVolume=mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        if (null != ringPlayer) {
            ringPlayer.stop();
            ringPlayer.release();
        }
        ringPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(R.raw.on_receive_room_invited);
            ringPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        ringPlayer.setLooping(true);
        ringPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        ringPlayer.setVolume(1.0f, 1.0f);
        ringPlayer.prepareAsync();
        ringPlayer.setOnPreparedListener(mPreparedListener);
    }
    private void startInvitedRing(MediaPlayer mp) {
        ringPlayer.start();
    }

    /**
     * Creates the controller lazily with double-checked locking; after reset() the next call
     * builds a new one with no context, session or listener.
     */
    public static CallController getInstance() {
        if (instance == null) {
            synchronized (CallController.class) {
                if (instance == null) {
                    instance = new CallController();
                }
            }
        }
        return instance;
    }

    /**
     * Restarts the stay tone from the beginning and replaces whatever ring is playing.
     */
    public void replayStayRing(){
        playStayRing();
    }

    /**
     * Stops the session's preview; reset() calls it just before dropping the session.
     */
    public void releaseSession(){
        if(session!=null)
            session.stopPreview();
    }

    /**
     * Joins the current room with the given user id and call type; the result goes to
     * onCallResult, which marks the call connected on 0 and also starts publishing for type 20.
     */
    public void inviteUser(String userId, int callType){
        session.joinRoom(SDKAppID,roomId, userId,String.valueOf(App.userInfo.getUserId()),App.userInfo.getImSign(),callType, (result, msg) -> onCallResult(callType, result, msg));
    }

    public void exitRoom(){
        if(session!=null)
            session.exitRoom(null);
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
        // Only down, bad and very bad qualities produce a toast. A report whose userId matches the
        // signed-in user's id gets the own-network message, and any other report gets the
        // other-party message.
        switch (trtcQuality.quality) {
            case TRTCCloudDef.TRTC_QUALITY_Down:
                if(trtcQuality.userId.equals(String.valueOf(App.userInfo.getUserId()))){
                    listener.showNetworkQualityToast("检测到您的网络不可用，\n请确认网络连接是否正常");
                }else {
                    listener.showNetworkQualityToast("对方网络信号异常");
                }
                break;
            case TRTCCloudDef.TRTC_QUALITY_Bad:
            case TRTCCloudDef.TRTC_QUALITY_Vbad:
                if(trtcQuality.userId.equals(String.valueOf(App.userInfo.getUserId()))){
                    listener.showNetworkQualityToast("检测到您的网络不稳定，\n请确认网络连接是否正常");
                }else {
                    listener.showNetworkQualityToast("对方网络信号弱");
                }
                break;
        }
    }

    @Override
    public void onUserEntered(String userId) {
        // Room events from here on are passed to the listener unchanged.
        listener.onUserEntered(userId);
    }

    @Override
    public void onUserAudioChanged( String userId, boolean talking) {
        listener.onUserMuteChanged(userId,talking);
    }

    @Override
    public void onUserExited(String userId) {
        listener.onUserLeft(userId);
    }

    /**
     * Volume is restored only when a ring player was held; clearing the field lets the next
     * playCallingRing save a fresh volume. Vibration is cancelled either way.
     */
    public void stopRingAndRestoreVolume(){
        if (null != ringPlayer) {
            ringPlayer.stop();
            ringPlayer.release();
            ringPlayer = null;
            AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        }
        stopVibration();
    }

    /**
     * Cancels any vibration, but only once a context has been set.
     */
    public void stopVibration(){
        if(context!=null){
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.cancel();
        }
    }
    /**
     * Stops publishing, the counterpart of hangUp(); does nothing when there is no session.
     */
    public void endSession(){
        if(session!=null)
            session.stopPublish();
    }
    /**
     * Order matters: ring and vibration stop, then publishing ends, the room is left only when
     * connected, and preview stops before the session is cleared. releaseSession() runs before
     * session is set to null and does nothing if initCall() never ran.
     */
    public void reset(){
        stopRingAndRestoreVolume();
        stopVibration();
        endSession();
        if(isConnected()){
            exitRoom();
        }
        releaseSession();
        session=null;
        // Clearing instance makes the next getInstance() build a new controller, so initCall and
        // setListener must run again.
        roomId="";
        instance = null;
        // Stops the live player only if initLivePlayer created one, then drops it.
        if(livePlayer!=null)
            livePlayer.stopPlay(true);
        livePlayer =null;
    }
    /**
     * Returns null before initCall and after reset().
     */
    public TRTCCloud getTrtcCloud(){
        if(session!=null)
            return session.getTrtcCloud();
        else
            return null;
    }
    /**
     * Must run before joining. It stores the context used by the ring and vibration methods, takes
     * the shared RoomService, registers this controller for its events, turns on the speaker,
     * records the room id and sets the room login info.
     */
    public void initCall(Context context, String roomId) {
        this.context = context;
        session = RoomService.getInstance(context);
        session.setEventListener(this);
        session.setSpeakerEnabled(true);
        CallController.roomId =roomId;
        loginRtc();
    }

    /**
     * Passes the signed-in user's id and IM signature to the session; needs the session created by
     * initCall.
     */
    public void loginRtc(){
        session.setRoomInfo(String.valueOf(App.userInfo.getUserId()),App.userInfo.getImSign());
    }

    /**
     * Also overwrites the stored context; the player's cache time adjusts automatically, bounded
     * between 1 and 5.
     */
    public void initLivePlayer(Context context) {
        this.context = context;
        livePlayer = new TXLivePlayer(context);
        TXLivePlayConfig playConfig = new TXLivePlayConfig();
        playConfig.setAutoAdjustCacheTime(true);
        playConfig.setMinAutoAdjustCacheTime(1);
        playConfig.setMaxAutoAdjustCacheTime(5);
        livePlayer.setConfig(playConfig);
    }


    @Override
    public void onError(int errorCode, String msg) {
        LogUtils.e("heart onError----->"+msg +"----code---->"+errorCode);
        // Code 0 is logged but not treated as a failure; any other code reaches onCallFailed.
        if(errorCode==0){
            return;
        }
        listener.onCallFailed(errorCode,msg);
    }
    @Override
    public void onSeatUpdated(String userId, int micSeat) {
        listener.onUserJoined(userId,micSeat);
    }
}
