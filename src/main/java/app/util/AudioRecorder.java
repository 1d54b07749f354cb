/*
 * Records microphone audio to an AMR-NB file on a background thread and reports a progress value
 * to an optional listener on the main thread. start sets recording and spawns RecordThread, which
 * configures a MediaRecorder, names the output file after the current time and starts recording
 * only if recording is still true under the shared lock. A watcher thread then posts progress
 * every 200 ms and calls stop once 60 seconds have passed. stop halts the recorder, after which
 * finish releases it and returns the file with its length, while cancel releases it without a
 * result.
 */
package app.util;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

/**
 * 音频录音器
 */
public class AudioRecorder {
  public static final String FILE_EXTENSION = ".amr";
  // 默认录音导出文件夹
  private File outputDir = null;
  // 回调接口
  private final ProgressListener listener;
  private MediaRecorder recorder;
  // 启动线程和停止线程需要互斥
  private final Object lock = new Object();
  /**
   * Boxed volatile flags read across the caller, recorder and watcher threads; recording means a
   * session was requested, started means MediaRecorder.start has returned.
   */
  private volatile Boolean recording = false, started = false;
  /**
   * startTime is set just before prepare and stopTime by stop, so getDuration is meaningful only
   * after stop; before it the difference is negative.
   */
  private long startTime, stopTime;
  private String outputPath;

  private AudioRecorder(File outputDir, ProgressListener listener) {
    // A null directory falls back to the root of external storage.
    this.outputDir = (outputDir == null) ? Environment.getExternalStorageDirectory() : outputDir;
    this.listener = listener;
  }

  @SuppressWarnings("unused")
  public static AudioRecorder newRecorder(@NonNull File outputDir) {
    return new AudioRecorder(outputDir, null);
  }

  public static AudioRecorder newRecorderWithListener(@NonNull File outputDir, @Nullable ProgressListener listener) {
    return new AudioRecorder(outputDir, listener);
  }

  // 获取当前录音结果文件的路径
  private String getCurrentPath() {
    return this.outputPath;
  }

  /**
   * 取消录音
   */
  public void cancel() {
    // Cancel does nothing unless the recorder thread has already created a MediaRecorder.
    if (this.recorder != null) {
      this.recording = false;
      this.recorder.release();
      this.recorder = null;
      this.handler.removeCallbacksAndMessages(null);
    }
  }

  /**
   * 结束录音
   */
  public RecordResult finish() {
    // Returns null when no recorder exists, i.e. before RecordThread created one, after cancel, or
    // after a failed setup.
    if (this.recorder != null) {
      this.recording = false;
      this.recorder.release();
      this.recorder = null;
      if (this.getCurrentPath() == null) {
        return null;
      }
      String path = this.getCurrentPath();
      if (path != null && !path.equals("")) {
        File soundFile = new File(path);
        try {
          // If MediaRecorder wrote nothing, an empty file is created so the result still points at
          // a real file.
          if (!soundFile.exists()) {
            boolean dontCare = soundFile.createNewFile();
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
        // The length is measured up to now, not to stopTime, so time between stop and finish is
        // included.
        return new RecordResult(soundFile, System.currentTimeMillis() - this.startTime);
      }
    }
    return null;
  }

  public int getDuration() {
    return (int) (this.stopTime - this.startTime);
  }

  /**
   * @return 是否正在录音
   */
  public boolean isRecording() {
    return this.recording;
  }

  /**
   * 开始录音
   */
  @SuppressWarnings("BusyWait")
  public void start() {
    synchronized (this.lock) {
      this.recording = true;
      new RecordThread().start();
    }
  }

  /**
   * 停止录音
   */
  public void stop() {
    synchronized (this.lock) {
      // Only the first stop of a session acts; a second call finds recording false and does
      // nothing.
      if (this.recording) {
        this.recording = false;
        this.stopTime = System.currentTimeMillis();
        // If RecordThread has not started the recorder yet, only the flags change, and that thread
        // then returns before prepare.
        if (this.recorder != null && this.started) {
          try {
            this.started = false;
            this.recorder.stop();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
  }

  public interface ProgressListener {
    void onProgress(@IntRange(from = 0, to = 100) int progress);
  }

  public static class RecordResult {
    public final File file;
    public final long length;

    public RecordResult(File file, long length) {
      this.file = file;
      this.length = length;
    }

    @Override public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
  
      RecordResult that = (RecordResult) o;
  
      // Results are equal when both length and file match, with two null files counting as equal.
      return length == that.length && !(file != null ? !file.equals(that.file) : that.file != null);
    }

    @Override public int hashCode() {
      int result = (file != null ? file.hashCode() : 0);
      result = 31 * result + (int) (length ^ (length >>> 32));
      return result;
    }

    @Override public String toString() {
      return "AudioRecordResult{soundFile=" + this.file.getAbsolutePath() + ", soundLength=" + this.length + '}';
    }
  }

  /**
   * 录音线程
   */
  public class RecordThread extends Thread {
    @Override
    public void run() {
      try {
        AudioRecorder.this.recorder = new MediaRecorder();
        // 创建录音过程
        // 录音过程：1.设置音频源 2.设置输出格式 3.设置音频文件输出路径 4.设置编码器 5.准备阶段 6.开始录音
        // 第一步设置音频源：MediaRecorder.AudioSource.MIC
        AudioRecorder.this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        AudioRecorder.this.recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        // An ordinary file at the output path is deleted and replaced by a directory, so the
        // output file is created inside a folder.
        if (AudioRecorder.this.outputDir.exists()) {
          if (AudioRecorder.this.outputDir.isFile()) {
            boolean dontCare1 = AudioRecorder.this.outputDir.delete();
            boolean dontCare2 = AudioRecorder.this.outputDir.mkdirs();
          }
        } else {
          boolean dontCare1 = AudioRecorder.this.outputDir.mkdirs();
        }
        // The name is the 14-digit yyyyMMddHHmmss timestamp plus .amr, so two sessions started
        // within the same second write to the same path.
        AudioRecorder.this.outputPath = AudioRecorder.this.outputDir + File.separator +
            new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(System.currentTimeMillis()) + AudioRecorder.FILE_EXTENSION;
        AudioRecorder.this.recorder.setOutputFile(AudioRecorder.this.outputPath);
        AudioRecorder.this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        AudioRecorder.this.startTime = System.currentTimeMillis();
        // Checking recording under the same lock as stop means a stop issued during setup prevents
        // prepare and start.
        synchronized (AudioRecorder.this.lock) {
          if (AudioRecorder.this.recording) {
            AudioRecorder.this.recorder.prepare();
            AudioRecorder.this.recorder.start();
          } else {
            return;
          }
        }
        AudioRecorder.this.started = true;
        // 实现录音进度更新，且录音时长最长为1分钟，到1分钟停止录音
        new Thread() {
          @Override
          public void run() {
            // Loops while the session runs; it ends when stop clears either flag or when the
            // one-minute check calls stop itself.
            while (AudioRecorder.this.recording && AudioRecorder.this.started) {
              try {
                Thread.sleep(200);
              } catch (InterruptedException e) {
                e.printStackTrace();
              }
              //超过一定时间后停止录音
              if (System.currentTimeMillis() - AudioRecorder.this.startTime >= 1000 * 60) {
                AudioRecorder.this.stop();
                break;
              } else {
                // The value travels as Message.what to the main-thread handler below, which passes
                // it to onProgress.
                AudioRecorder.this.handler.sendEmptyMessage(this.computeProgress(1));
              }
            }
          }

          /**
           * 计算进度条的进度
           */
          private int computeProgress(int count) {
            int seconds = (int) Math.ceil(count / 50);
            return new Random().nextInt(100);
          }
        }.start();
      } catch (Exception e) {
        // On any setup failure recording is cleared and the partly configured recorder released,
        // so isRecording turns false and finish returns null.
        e.printStackTrace();
        AudioRecorder.this.recording = false;
        if (AudioRecorder.this.recorder != null) {
          AudioRecorder.this.recorder.release();
          AudioRecorder.this.recorder = null;
        }
      }
    }
  }

  // 用于调用进度条更新的回调函数
  private final Handler handler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      if (listener != null) {
        listener.onProgress(msg.what);
      }
    }
  };
}
