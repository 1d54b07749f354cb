/*
 * Drives a voice room session for one screen: it joins the room through RoomService, plays an FLV
 * live stream with TXLivePlayer, plays call tones and vibration, and relays room events to a
 * RoomUiListener. Callers set it up with initRoom (room id, service, event registration) and
 * initLivePlayer before entering the room or starting the stream. They must also set the UI
 * listener before events arrive, because the forwarding methods call it directly. The ring and
 * waiting tones share one MediaPlayer and one saved music-stream volume, which stopRingtone
 * restores. release stops publishing, exits the room if a join succeeded, stops playback and
 * clears the static instance and room id.
 */
package app.evlaza.room;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.heart.activity.HeartPourLiveHouseActivity;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.trtc.TRTCCloudDef;

import app.evlaza.service.RoomEventListener;
import app.evlaza.service.RoomService;
import app.util.LogUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Lint's static-field-leak warning is silenced because the static instance field keeps a manager
 * that holds an Android Context.
 */
@SuppressLint("StaticFieldLeak")
public class LiveRoomManager implements RoomEventListener {

    /**
     * Shared manager built by getInstance and cleared by release; startLiveHouse opens the
     * live-house screen only while it is set.
     */
    private static LiveRoomManager instance;
    public TXLivePlayer livePlayer;
    private Context context;
    /**
     * One player serves both the ring and the waiting tone; each start stops and releases the
     * previous player before building a new one.
     */
    private MediaPlayer ringPlayer;
    /**
     * Static so getRoomId works without a manager; set by initRoom, reset to an empty string by
     * release, and used both by joinRoom and in the stream URL.
     */
    private static String roomId = "";
    private RoomService roomService;
    private final boolean enabled = true;
    private RoomUiListener uiListener;

    /**
     * Music-stream volume from before a tone raised it to maximum; stopRingtone writes it back.
     */
    private int savedVolume;
    /**
     * Set true only by a successful join (code 0); release reads it to decide whether to exit the
     * room.
     */
    private boolean inRoom = false;


    public static void startLiveHouse(Context context) {
        if (instance != null) {
            Intent intent = new Intent(context, HeartPourLiveHouseActivity.class);
            context.startActivity(intent);
        }
    }


    /**
     * 播放铃声
     */
    private void playRingtone() {
        // Routes audio to the speaker in communication mode and raises the music stream to its
        // maximum. It then loads the ring resource into a fresh looping player, which starts once
        // asynchronous preparation finishes.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(true);
        //设置音频模式为通话
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        // The volume is saved only when no player exists. When the waiting tone hands over to this
        // method its player is still set, so the volume saved before the waiting tone is kept
        // instead of the already maximised one.
        if (ringPlayer == null) {
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        // 获取最大音量值
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
        if (ringPlayer != null) {
            ringPlayer.stop();
            ringPlayer.release();
        }
        ringPlayer = new MediaPlayer();
        AssetFileDescriptor aftInCall = context.getResources().openRawResourceFd(R.raw.voip_calling_ring);
        try {
            ringPlayer.setDataSource(aftInCall.getFileDescriptor(), aftInCall.getStartOffset(), aftInCall.getLength());
            aftInCall.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On a read failure the method returns with the stream already at maximum and no tone
            // playing; stopRingtone still restores the volume because ringPlayer is non-null.
            return;
        }
        // Loops until stopRingtone is called, unlike the waiting tone, which plays once.
        ringPlayer.setLooping(true);
        ringPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        ringPlayer.setVolume(1.0f, 1.0f);
        ringPlayer.prepareAsync();
        ringPlayer.setOnPreparedListener(mediaPlayer -> startRingPlayback(mediaPlayer));
    }


    /**
     * Called from the waiting tone's completion listener to switch over to the looping ring.
     */
    public static void restartRingtone(LiveRoomManager directService) {
        directService.playRingtone();
    }

    private void startRingPlayback(MediaPlayer mediaPlayer) {
        ringPlayer.start();
    }

    /**
     * Marks the manager as in the room only when the code is 0; only role 20, the anchor, starts
     * publishing.
     */
    private void onEnterRoomResult(int role, int code, final String msg) {
        if (code != 0) {
            return;
        }
        inRoom = true;
        if (role == 20) {
            startPublish();
        }
    }


    public static String getRoomId() {
        return roomId;
    }

    public void startWaiting() {
        playWaitingTone();
    }


    /**
     * 开始播放
     */
    public void startPlayStream(String userId) {
        // The URL is built only from the static room id, so initRoom must run first; livePlayer
        // comes from initLivePlayer and is used here without a null check.
        String playUrl = "http://liveplay.example/live/"
                + "YOUR_SDK_APP_ID_" + roomId + "_" + roomId + "_main" + ".flv";

        livePlayer.startPlay(playUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV);

        livePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle bundle) {
                // A network disconnect is only logged; playback is not restarted here.
                if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                    LogUtils.e("onPlayEvent[AnswerRoom] 拉流失败：网络断开");
                    LogUtils.e("onPlayEvent[AnswerRoom] 网络断开，拉流失败");
                } else if (event == TXLiveConstants.PLAY_EVT_GET_MESSAGE) {
                    String msg;
                    try {
                        // Custom messages arrive as UTF-8 bytes in the event bundle and are
                        // decoded only for logging.
                        byte[] data = bundle.getByteArray(TXLiveConstants.EVT_GET_MSG);
                        msg = new String(data, "UTF-8");
                        LogUtils.e("onPlayEvent" + msg);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });
    }

    /**
     * 開始震動模式
     */
    public void startVibrationPattern() {
        if (context != null) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Android patterns alternate off and on times, starting with a delay. So this waits
            // 1.5 s and vibrates 1.5 s, and repeat index 0 loops the pattern until stopVibration
            // cancels it.
            long[] patternForever = {1500, 1500};// 间隔震动（停止后继续震动）
            if (vibrator == null) {
                return;
            }
            vibrator.vibrate(patternForever, 0);
        }
    }


    public void stopPlayStream() {
        if (livePlayer != null) {
            livePlayer.stopPlay(true);
        }
    }

    /**
     * 进入房间
     *
     * @param role:  房间角色  20-主播
     */
    public void enterRoom(long userId, int role) {
        // The app id is fixed; the user id argument goes in the userId slot, and the logged-in
        // user's nickname and avatar fill the nickname and avatar slots.
        roomService.joinRoom(1400098242, roomId, String.valueOf(userId), App.userInfo.getNickname(), App.userInfo.getAvatar(), role,
                (code, msg) -> onEnterRoomResult(role, code, msg));
    }

    public void exitRoom() {
        if (roomService != null) {
            roomService.exitRoom(null);
        }
    }

    public void leaveRoom() {
        if (roomService != null) {
            roomService.leaveRoom();
        }
    }


    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        // The quality level of the reported entry picks the toast: 4 or 5 gives the unstable
        // message, 6 the unavailable one, and any other level shows nothing.
        switch (localQuality.quality) {
            case 4:
            case 5:
                // Comparing the entry's user id with the logged-in user's id chooses between
                // wording about the user's own network and wording about the other party's.
                if (localQuality.userId.equals(String.valueOf(App.userInfo.getUserId()))) {
                    uiListener.showToast("检测到您的网络不稳定，\n请确认网络连接是否正常");
                } else {
                    uiListener.showToast("对方网络信号弱");
                }
                break;
            case 6:
                if (localQuality.userId.equals(String.valueOf(App.userInfo.getUserId()))) {
                    uiListener.showToast("检测到您的网络不可用，\n请确认网络连接是否正常");
                } else {
                    uiListener.showToast("对方网络信号异常");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Screen-side callbacks that the manager forwards room events to; it is set once through
     * setUiListener.
     */
    public interface RoomUiListener {
        void showNotice(String message);

        void showToast(String message);

        void showError(int code, String message);

        void setUserMic(String userId, boolean isMute);

        void removeUser(String userId);

        void updateSeat(String userId, int seatId);
    }


    @Override
    public void onUserEntered(String userId) {
        // The notice receives only the raw user id of whoever entered.
        uiListener.showNotice(userId);
    }

    @Override
    public void onUserAudioChanged(String userId, boolean hasAudio) {
        uiListener.setUserMic(userId, hasAudio);
    }

    @Override
    public void onUserExited(String userId) {
        uiListener.removeUser(userId);
    }

    /**
     * Stops the tone and restores the saved volume only if a player exists; vibration is cancelled
     * either way.
     */
    public void stopRingtone() {
        if (ringPlayer != null) {
            ringPlayer.stop();
            ringPlayer.release();
            ringPlayer = null;
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        }
        stopVibration();
    }

    public void stopVibration() {
        if (context != null) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.cancel();
        }
    }

    public void stopPublish() {
        if (roomService != null) {
            roomService.stopPublish();
        }
    }

    public void release() {
        // Publishing stops first, then the room is exited if a join succeeded. The service
        // reference is dropped afterwards, so later calls through the null-checked wrappers do
        // nothing.
        stopPublish();
        if (isInRoom()) {
            exitRoom();
        }
        roomService = null;
        // After this, getRoomId returns an empty string until initRoom sets a new id.
        LiveRoomManager.roomId = "";
        instance = null;
        if (livePlayer != null) {
            livePlayer.stopPlay(true);
        }
        livePlayer = null;
    }


    public LiveRoomManager getInstance() {
        if (instance == null) {
            // Double-checked creation under the class lock: the second null test stops a second
            // manager being built when two threads pass the first test together.
            synchronized (LiveRoomManager.class) {
                if (instance == null) {
                    instance = new LiveRoomManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before enterRoom, which calls roomService without a null check, and before
     * startPlayStream, which reads the room id.
     */
    public void initRoom(Context context, String roomId) {
        this.context = context;
        roomService = RoomService.getInstance(context);
        // Registers this manager so RoomService events reach the RoomEventListener methods here
        // and, through them, the UI listener.
        roomService.setEventListener(this);
        //启用手机外放
        roomService.setSpeakerEnabled(true);
        LiveRoomManager.roomId = roomId;
    }

    /**
     * 初始化直播流播放工具
     */
    public void initLivePlayer(Context context) {
        this.context = context;
        livePlayer = new TXLivePlayer(context);
        TXLivePlayConfig config = new TXLivePlayConfig();
        // Lets the player tune its buffering delay automatically between the bounds 1 and 5 set
        // next.
        config.setAutoAdjustCacheTime(true);
        config.setMinAutoAdjustCacheTime(1);
        config.setMaxAutoAdjustCacheTime(5);
        livePlayer.setConfig(config);
    }

    public boolean isInRoom() {
        return inRoom;
    }

    @Override
    public void onError(int errorCode, final String errorMessage) {
        LogUtils.e("heart onError----->" + errorMessage + "----code---->" + errorCode);
        // Code 0 is logged but not shown to the user.
        if (errorCode == 0) {
            return;
        }
        uiListener.showError(errorCode, errorMessage);
    }

    @Override
    public void onSeatUpdated(String userId, final int seatIndex) {
        uiListener.updateSeat(userId, seatIndex);
    }

    public void startPublish() {
        if (roomService != null) {
            roomService.startPublish();
        }
    }

    /**
     * 播放等待铃声
     */
    public void playWaitingTone() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(true);
        //设置音频模式为通话
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        // Unlike playRingtone, this saves the current volume every time, before raising it to
        // maximum.
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // 获取最大音量值
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
        if (ringPlayer != null) {
            ringPlayer.stop();
            ringPlayer.release();
        }
        ringPlayer = new MediaPlayer();
        AssetFileDescriptor aftInCall = context.getResources().openRawResourceFd(R.raw.voip_calling_stay);
        try {
            ringPlayer.setDataSource(aftInCall.getFileDescriptor(), aftInCall.getStartOffset(), aftInCall.getLength());
            aftInCall.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        ringPlayer.setLooping(false);
        ringPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        ringPlayer.setVolume(1.0f, 1.0f);
        ringPlayer.prepareAsync();
        ringPlayer.setOnPreparedListener(mediaPlayer -> startStayPlayback(mediaPlayer));
        // When the waiting tone finishes, playRingtone replaces this player with the looping ring.
        // So startWaiting leads into the ring, which continues until stopRingtone is called.
        ringPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                restartRingtone(LiveRoomManager.this);
            }
        });
    }

    private void startStayPlayback(MediaPlayer mediaPlayer) {
        ringPlayer.start();
    }

    /**
     * 震动一下
     */
    public void vibrate() {
        if (context != null) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator == null) {
                return;
            }
            // A single one-second vibration, unlike the repeating pattern of
            // startVibrationPattern.
            vibrator.vibrate(1000);
        }
    }

    public void setMicMuted(boolean isMute) {
        if (roomService != null) {
            roomService.setMuted(isMute);
        }
    }

    public void setUiListener(RoomUiListener roomUiListener) {
        // Only the first listener is kept; later calls are ignored for the life of this manager.
        if (uiListener == null) {
            uiListener = roomUiListener;
        }
    }
}
