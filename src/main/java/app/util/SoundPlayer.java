/*
 * Plays a short bundled sound effect chosen by a numeric identifier through a static MediaPlayer,
 * stopping and releasing any earlier player first so a new effect replaces the previous one.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.quanevan.meditation.R;

import java.io.IOException;

public class SoundPlayer {
  private static MediaPlayer player;
  private static AssetFileDescriptor descriptor;

  public static void stop() {
    if (player != null) {
      player.stop();
      player.release();
      player = null;
    }
  }
  /**
   * 播放系统特定的声音
   */
  public static void play(Context context, int identifier) {
    if (player != null) {
      player.stop();
      player.release();
    }
    player = new MediaPlayer();
  
    // Only identifier 372 is mapped, to the raw resource R.raw.money.
    switch (identifier) {
      case 372:
        descriptor = context.getResources().openRawResourceFd(R.raw.money);
        break;
    }

    if (descriptor == null) {
      return;
    }

    try {
      player.setDataSource(
              descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
      // Closing the descriptor is allowed as soon as setDataSource has returned.
      descriptor.close();
    } catch (IOException e) {
      e.printStackTrace();
      return;
    }

    player.setLooping(false);
    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
    player.setVolume(1, 1);
    // Preparation is asynchronous, and the prepared callback starts playback.
    player.prepareAsync();
    player.setOnPreparedListener(mediaPlayer -> player.start());
  }
}
