/*
 * Wraps the system Vibrator for one-shot and patterned vibration and holds a ringer-mode query;
 * the lint suppressions only silence permission warnings, so the app still needs the vibrate
 * permission declared.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

public class VibratorHelper {
    @SuppressLint("MissingPermission")
    public static void vibrate(Activity context, long milliseconds){
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

    @SuppressLint("MissingPermission")
    public static void vibratePattern(Activity context, long[] pattern, boolean isRepeat){
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // With repeat on, index 1 is where the loop restarts, so pattern[0], the initial delay,
        // plays only once; -1 plays the pattern a single time.
        vibrator.vibrate(pattern, isRepeat ? 1 : -1);
    }

    //查询响铃模式和铃声音量，但结果始终为 false
    public boolean isSilent(Activity activity){
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            audioManager.getRingerMode();
        }
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT && audioManager.getStreamVolume(AudioManager.STREAM_RING) != 0) {
        }
        return false;
    }
}
