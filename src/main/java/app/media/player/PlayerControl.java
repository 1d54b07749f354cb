/*
 * Declares the control surface a player offers: playlist loading, track selection, seeking,
 * pause/resume/stop, loop mode and auto-advance settings, plus the hooks for a status listener and
 * a URL resolver. PlayMode groups the three loop mode constants used with setPlayMode and
 * getPlayMode.
 */
package app.media.player;

import com.quanevan.meditation.module.media.aidl.PlayRecord;
import com.quanevan.meditation.module.media.aidl.PlayStatus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface PlayerControl {
    /**
     * Source-only annotation holding the values 1 to 3; it marks int parameters and carries no
     * runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PlayMode {
        /**
         * 列表循环　
         */
        int LOOP_ALL = 1;
        /**
         * 随机
         */
        int SHUFFLE = 2;
        /**
         * 单曲循环
         */
        int REPEAT_ONE = 3;
    }

    /**
     * @param sign  是否追加到当前播放列表
     * @param index 起播序号
     * @param save  是否从已保存的进度开始播放
     */
    void setPlaylist(List<PlayRecord> audios, boolean sign, int index, boolean save, boolean callback);

    void playTrack(int index);

    void seekTo(int seekPos);

    void resume();

    void pause();

    void stop();


    void playNext();

    void playIndex(int index);

    void seekBy(int seekPos);

    void playPrevious();

    boolean isPlaying();

    void setPlayMode(@PlayerControl.PlayMode int mode);

    int getPlayMode();

    void setAutoPlay(boolean autoPlay);

    boolean isAutoPlay();

    PlayStatus getStatus();

    void setListener(PlayerListener playerListener);

    void setUrlResolver(UrlResolver urlResolver);
}
