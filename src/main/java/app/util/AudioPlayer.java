/*
 * Plays audio through one shared MediaPlayer held by a process-wide singleton and reports each
 * track's lifecycle to registered PlayerListener objects. play and prepareAndPlay reset the
 * player, set the new source, start asynchronous preparation and install prepared, completion and
 * error callbacks that fan out to the listeners. Playback itself starts only in the prepared
 * callback. playOrDownload chooses between a local file, a cached download and the remote URL, and
 * may request a background download. currentPath, prepared and looping are shared between the
 * public methods and those callbacks, and release tears the player down until the next play
 * rebuilds it.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import androidx.annotation.NonNull;

import app.cache.config.DiskCacheFactory;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import zlc.season.rxdownload2.entity.DownloadRecord;

import zlc.season.rxdownload2.entity.DownloadStatus;

@SuppressLint("CheckResult")
public class AudioPlayer {

  /**
   * volatile so the double-checked locking in getInstance never hands a partly constructed
   * instance to another thread.
   */
  private static volatile AudioPlayer instance;

  private MediaPlayer player = null;
  private boolean prepared = false;
  private boolean paused = false;
  /**
   * Created lazily by the first addListener; null means no listener was ever added, and release
   * only empties it.
   */
  private List<PlayerListener> listeners = null;
  /**
   * Path last handed to play or prepareAndPlay; the next call compares against it to decide
   * whether onSwitch fires, and only release sets it back to "".
   */
  private String currentPath = "";
  /**
   * Read in the completion callbacks: when true, the finished track restarts on the same player
   * instead of notifying onCompletion.
   */
  private boolean looping = false;

  /**
   * PlayerConfig.setEnabled(true) runs once, when the single instance is built, before the player
   * exists.
   */
  private AudioPlayer() {
    PlayerConfig.setEnabled(true);
    initPlayer();
  }

  public static AudioPlayer getInstance() {
    if (instance == null) {
      synchronized (AudioPlayer.class) {
        if (instance == null) {
          instance = new AudioPlayer();
        }
      }
    }
    return instance;
  }

  /**
   * Rebuilds the player after release has nulled it; an existing player is kept as is, so repeated
   * calls cost nothing.
   */
  private void initPlayer() {
    if (this.player == null) {
      // A fresh MediaPlayer has nothing prepared yet, so the flag is cleared along with it.
      this.prepared = false;
      this.player = new MediaPlayer();
      this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
      this.player.setVolume(1f, 1f);
    }
  }

  /**
   * path is the identity reported to listeners and stored in currentPath, while realPath is what
   * the player reads, e.g. a URL is reported while the cached file on disk plays.
   */
  private void prepareAndPlay(@NonNull String path, @NonNull String realPath) {
    try {
      this.initPlayer();
      if (this.player.isPlaying()) {
        this.player.stop();
      }
      // reset returns the player to its idle state so setDataSource is legal whether it was
      // playing, paused, completed or in error.
      this.player.reset();

      this.player.setDataSource(realPath);
      this.player.prepareAsync();

      String oldPath = currentPath;
      // Switching from a to b sends onSwitch(a) before b is prepared; replaying the same path, or
      // the first play after release, sends nothing.
      if (!EmptyUtils.isNullOrEmpty(oldPath) && !oldPath.equals(path)) {
        List<PlayerListener> copies = this.listeners;
        if (copies != null)
          for (PlayerListener listener : copies) {
            if (listener != null) {
              listener.onSwitch(oldPath);
            }
          }
      }

      currentPath = path;
      // Callbacks are reinstalled on every call and capture this call's path, so later events
      // report the path this call was given.
      this.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        public void onPrepared(MediaPlayer mp) {
          prepared = true;
          if (AudioPlayer.this.listeners != null) {
            for (PlayerListener listener : AudioPlayer.this.listeners) {
              if (listener != null) {
                listener.onPrepared(path);
              }
            }
          }
          // Playback begins only here, after listeners have seen onPrepared, because prepareAsync
          // returns before the source is ready.
          player.start();
        }
      });

      this.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
          if (looping) {
            mp.start();
            return;
          }

          // Cleared so isPrepared reports false once a non-looping track has ended.
          prepared = false;

          if (AudioPlayer.this.listeners != null) {
            for (PlayerListener listener : AudioPlayer.this.listeners) {
              if (listener != null) {
                listener.onCompletion(path);
              }
            }
          }
        }
      });

      this.player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
        public boolean onError(MediaPlayer mp, int what, int extra) {
          prepared = false;
          if (AudioPlayer.this.listeners != null) {
            for (PlayerListener listener : AudioPlayer.this.listeners) {
              if (listener != null) {
                listener.onError(path);
              }
            }
          }
          // Returning false makes MediaPlayer also invoke the completion listener after an error.
          return false;
        }
      });
    } catch (IOException ioe) {
      // setDataSource can throw IOException; the player stays reset and no listener is notified.
      prepared = false;
      ioe.printStackTrace();
    }
  }

  // 添加播放器监听
  public synchronized void addListener(@NonNull PlayerListener listener) {
    if (this.listeners == null) {
      this.listeners = new ArrayList<>();
    }
    // Adding the same listener twice is ignored, so each listener hears each event once.
    if (!this.listeners.contains(listener)) {
      this.listeners.add(listener);
    }
  }

  public String getPath() {
    return this.currentPath == null ? "" : this.currentPath;
  }

  // 音频是否准备好了
  public boolean isPrepared() {
    return this.prepared;
  }

  // 播放器的暂停
  public void pause() {
    if (this.player == null) {
      return;
    }
    this.paused = true;
    if (this.player.isPlaying()) {
      this.player.pause();
    }
  }

  // 播放音频
  public void play(@NonNull String path) {
    // Same flow as prepareAndPlay, with path used both as data source and reported identity; these
    // callbacks read currentPath when they fire rather than a captured value.
    try {
      this.initPlayer();
      if (this.player.isPlaying()) {
        this.player.stop();
      }
      this.player.reset();
      this.player.setDataSource(path);
      this.player.prepareAsync();

      String oldPath = currentPath;
      if (!EmptyUtils.isNullOrEmpty(oldPath) && !oldPath.equals(path)) {
        List<PlayerListener> copies = this.listeners;
        if (copies != null)
          for (PlayerListener listener : copies) {
            if (listener != null) {
              listener.onSwitch(currentPath);
            }
          }
      }

      currentPath = path;
      this.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        public void onPrepared(MediaPlayer mp) {
          prepared = true;
          if (AudioPlayer.this.listeners != null) {
            for (PlayerListener listener : AudioPlayer.this.listeners) {
              if (listener != null) {
                listener.onPrepared(currentPath);
              }
            }
          }
          player.start();
        }
      });

      this.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
          if (looping) {
            mp.start();
            return;
          }
          prepared = false;
          // 监听回调中抛出的异常在此捕获
          if (AudioPlayer.this.listeners != null && !AudioPlayer.this.listeners.isEmpty()) {
            try {
              for (PlayerListener listener : AudioPlayer.this.listeners) {
                if (listener != null) {
                  listener.onCompletion(currentPath);
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

        }
      });

      this.player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
        public boolean onError(MediaPlayer mp, int what, int extra) {
          prepared = false;
          if (AudioPlayer.this.listeners != null) {
            for (PlayerListener listener : AudioPlayer.this.listeners) {
              if (listener != null) {
                listener.onError(currentPath);
              }
            }
          }
          return false;
        }
      });
    } catch (IOException ioe) {
      prepared = false;
      ioe.printStackTrace();
    }
  }

  public void playOrDownload(@NonNull Context context, @NonNull final String url) {
    // An existing local file at the url path plays directly; otherwise the sound cache's download
    // record decides.
    if (new File(url).exists()) {
      this.play(url);
      return;
    }

    DiskCacheFactory
        .createSoundCache()
        .getDownloadRecord(url)
        .subscribe(new Consumer<DownloadRecord>() {
          @Override
          public void accept(@io.reactivex.annotations.NonNull DownloadRecord status) {
            // With flag 9995 and the file at savePath + separator + saveName present, the cached
            // copy plays while listeners still see url.
            if (9995 == status.getFlag()) {
              final String realPath = status.getSavePath() + File.separator + status.getSaveName();
              if (new File(realPath).exists()) {
                AudioPlayer.this.prepareAndPlay(url, realPath);
                return;
              }
            }
            // In every other case url is streamed directly, and playback does not wait for the
            // download requested below.
            AudioPlayer.this.play(url);

            // A download is requested unless one is already waiting or started for this URL.
            if (9992 != status.getFlag() && 9991 != status.getFlag()) {
              // 发起下载
              DiskCacheFactory
                  .createSoundCache()
                  .download(url).subscribeOn(Schedulers.io()).subscribe(new Observer<DownloadStatus>() {
                    // The download runs on the io scheduler and all of its events are ignored
                    // here, so a failed download is not reported.
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(DownloadStatus downloadStatus) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                  });
            }
          }
        });
  }

  /**
   * Stops and frees the native player and drops all listeners, so callers must add them again; a
   * later play builds a new player through initPlayer.
   */
  public void release() {
    if (player != null) {
      this.prepared = false;
      if (this.player.isPlaying()) {
        this.player.stop();
      }
      if (this.listeners != null) {
        this.listeners.clear();
      }
      this.player.release();
      this.player = null;
      currentPath = "";
    }
  }

  public synchronized void removeListener(@NonNull PlayerListener listener) {
    if (this.listeners != null) {
      this.listeners.remove(listener);
    }
  }

  // 播放器的重新播放
  public void resume() {
    // Marks the audio prepared and starts the current player without setting any source.
    if (this.player == null) {
      return;
    }
    this.paused = false;
    this.prepared = true;
    this.player.start();
  }

  public void setLooping(boolean looping) {
    this.looping = looping;
  }

  // 停止播放
  public void stop() {
    if (this.player == null) {
      return;
    }

    // 通知
    String oldPath = currentPath;
    // Listeners get onSwitch with the stopped path, the same event a track change sends;
    // currentPath itself is kept.
    if (!EmptyUtils.isNullOrEmpty(oldPath)) {
      List<PlayerListener> copies = this.listeners;
      if (copies != null)
        for (PlayerListener listener : copies) {
          if (listener != null) {
            listener.onSwitch(currentPath);
          }
        }
    }
    // 重置播放器状态
    this.prepared = false;
    if (this.player.isPlaying()) {
      this.player.stop();
    }
    // reset leaves the player idle but alive, unlike release, so the next play reuses it.
    this.player.reset();
  }

  /**
   * Each callback receives the path the event concerns, as held in currentPath or captured by
   * prepareAndPlay.
   */
  public interface PlayerListener {
    // 切换播放内容时回调前一段内容
    void onSwitch(String path);

    // 播放后方法回调
    void onCompletion(String path);

    // 准备好后方法回调
    void onPrepared(String path);

    // 音频播放出错后回调
    void onError(String path);
  }
}
