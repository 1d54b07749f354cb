/*
 * Wraps one audio focus listener for music playback and turns focus changes into two callbacks.
 * create builds the listener once around the callback. requestFocus registers it for full focus on
 * the music stream, and abandonFocus releases it. Requests and abandons must pass the same
 * listener instance, which is why it is kept in a field; the AudioManager comes from
 * AppContextHolder's application.
 */
package app.util;

import android.content.Context;
import android.media.AudioManager;

import androidx.annotation.NonNull;

/**
 * 声音焦点控制
 *
 */
public class AudioFocusHelper {
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusListener;

    /**
     * 创建
     * @param callback 失去与获得焦点回调
     */
    public static AudioFocusHelper create(@NonNull AudioFocusCallback callback) {
        return new AudioFocusHelper(callback);
    }

    private AudioFocusHelper(@NonNull final AudioFocusCallback callback) {
        audioManager = (AudioManager) AppContextHolder.getApplication().getSystemService(Context.AUDIO_SERVICE);
        focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                // Permanent and transient changes fold into the same lost or gained calls. A loss
                // that allows ducking matches no case, so it produces no callback.
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_LOSS:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        callback.onFocusLost();
                        break;
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    case AudioManager.AUDIOFOCUS_GAIN:
                        callback.onFocusGained();
                        break;
                }
            }
        };
    }

    /**
     * 请求音频焦点
     *
     * @return 是否获得焦点
     */
    public boolean requestFocus() {
        // True only when the result is AUDIOFOCUS_REQUEST_GRANTED; any other result returns false.
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager
                .requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * 放弃焦点
     */
    public void abandonFocus() {
        // Unregisters the same listener passed to requestFocus, so later focus changes are no
        // longer delivered to the callback.
        audioManager.abandonAudioFocus(focusListener);
    }

    public interface AudioFocusCallback {
        /**
         * 失去焦点
         */
        void onFocusLost();

        /**
         * 已获得焦点
         */
        void onFocusGained();
    }
}
