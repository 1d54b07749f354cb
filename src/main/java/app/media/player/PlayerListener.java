package app.media.player;

import com.quanevan.meditation.module.media.aidl.PlayStatus;

/**
 * 实现该接口以接收播放器事件
 */
public interface PlayerListener {
    /**
     * 播放状态变更
     *
     * @param status 播放状态
     */

    void onStatusChanged(PlayStatus status);

    /**
     * @param playMode 播放模式
     * @param autoPlay 自动下一首
     */
    void onModeChanged(@PlayerControl.PlayMode int playMode, boolean autoPlay);
}
