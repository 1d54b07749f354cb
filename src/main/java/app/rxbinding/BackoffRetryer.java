/*
 * Delays values from an optional source depending on network state and reports the end of the run
 * to completion and error callbacks on the Android main thread. The Builder collects the source,
 * stop, pause and resume signals and a base delay, and build() copies them into a new instance.
 * retryWithDelay() timestamps each source item and checks NetworkUtils.isConnected(). It then
 * swaps the item for the stop signal when connected, or the resume signal when not, each value
 * stamped with the item's time and released through delayEach once delayMillis has passed. stop()
 * disposes the subscription that retryWithDelay stored.
 */
package app.rxbinding;

import app.util.NetworkUtils;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.subjects.Subject;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * function: 具有back off重试机制的处理器 <hr>
 */

public class BackoffRetryer {

  /**
   * Fluent builder: every setter returns the same builder so calls chain, and any signal left
   * unset stays null.
   */
  public final static class Builder {

    private Observable<Object> source;
    private Observable<Object> stopSignal;
    private Observable<Object> resumeSignal;
    private Observable<Object> pauseSignal;

    /**
     * Base delay in milliseconds; it stays 0 when setDelayMillis is never called, and then
     * delayEach releases each value at once.
     */
    private long delayMillis;

    public Builder() { }

    /**
     * Each call makes a separate instance from the builder's current values.
     */
    public BackoffRetryer build() {
      return new BackoffRetryer(this);
    }

    public Builder setDelayMillis(long delayMillis) {
      this.delayMillis = delayMillis;
      return this;
    }

    public Builder setSource(@androidx.annotation.Nullable Observable<Object> source) {
      this.source = source;
      return this;
    }

    public Builder setStopSignal(@androidx.annotation.Nullable Observable<Object> stopSignal) {
      this.stopSignal = stopSignal;
      return this;
    }

    public Builder setResumeSignal(@androidx.annotation.Nullable Observable<Object> resumeSignal) {
      this.resumeSignal = resumeSignal;
      return this;
    }

    public Builder setPauseSignal(@androidx.annotation.Nullable Observable<Object> pauseSignal) {
      this.pauseSignal = pauseSignal;
      return this;
    }
  }

  // ===================================
  //
  //      private static final variable: SENTINEL
  //
  // ===================================

  private static final Object SENTINEL = new Object();

  // ===================================
  //
  //          private variable : start... source...
  //
  // ===================================

  private final Subject<Boolean> startSubject = io.reactivex.subjects.BehaviorSubject.create();

  /**
   * These start as the builder's values; retryWithDelay replaces a null source, stop or resume
   * signal with a one-item SENTINEL stream and keeps that replacement. pauseSignal is never
   * replaced, so it may stay null.
   */
  private Observable<Object> source;
  private Observable<Object> stopSignal;
  private Observable<Object> pauseSignal;
  private Observable<Object> resumeSignal;
  /**
   * Set by the onSubscribe callback in retryWithDelay; null until then and overwritten by each
   * further call.
   */
  private io.reactivex.disposables.Disposable disposable;

  private long delayMillis; // 退避策略(基础延时 ms)
  private boolean started; // 默认false

  private BackoffRetryer(Builder builder) {
    source = builder.source;
    stopSignal = builder.stopSignal;
    pauseSignal = builder.pauseSignal;
    resumeSignal = builder.resumeSignal;
    delayMillis = builder.delayMillis;
  }

  /**
   * Only the first call pushes true into startSubject; the started flag turns later calls into
   * no-ops.
   */
  public void start() {
    if (!started) {
      started = true;
      startSubject.onNext(true); // 广播 请求
    }
  }

  /**
   * onError and onComplete run on the main thread because of observeOn; onComplete comes only once
   * the source and every delayed inner stream have completed, since flatMap waits for all of them.
   */
  public void retryWithDelay(@NonNull final io.reactivex.functions.Action onComplete,
    @NonNull final io.reactivex.functions.Consumer<? super Throwable> onError) {

    // 准备Observable(给null,提供默认的SENTINEL签名)
    source = (source == null) ? Observable.just(SENTINEL) : source;
    stopSignal = (stopSignal == null) ? Observable.just(SENTINEL) : stopSignal;
    resumeSignal = (resumeSignal == null) ? Observable.just(SENTINEL) : resumeSignal;

    source // 操作原事件信号
      .timestamp()
      .flatMap(new Function<io.reactivex.schedulers.Timed<Object>, ObservableSource<io.reactivex.schedulers.Timed<Object>>>() {
        // Runs once per source item, so the choice between stop and resume signal follows the
        // connection state when the item arrives, not when the delayed value is emitted.
        @Override public ObservableSource<io.reactivex.schedulers.Timed<Object>> apply(io.reactivex.schedulers.Timed<Object> timed)
          throws Exception {

          // 检测是否有网络连接
          boolean connected = NetworkUtils.isConnected();

          // 有网络连接: 订阅暂停信号(若有)
          if (connected) {
            // pauseSignal gets no SENTINEL default, hence the null check before subscribing to it.
            if (getPauseSignal(BackoffRetryer.this) != null) {

              getPauseSignal(BackoffRetryer.this).subscribe(new Observer<Object>() {
                @Override public void onSubscribe(io.reactivex.disposables.Disposable d) { }

                @Override public void onNext(Object value) { }

                @Override public void onError(Throwable e) { }

                @Override public void onComplete() { }
              });
            }

            // 停止信号 带上原事件的时间戳, 延时后发射
            return delayEach(stampWith(getStopSignal(BackoffRetryer.this), timed), getDelayMillis(BackoffRetryer.this),
              getStartSubject(BackoffRetryer.this)
            );
          } // 网络连接失败
          else { // disconnected

            // 恢复信号 带上原事件的时间戳, 延时后发射
            return delayEach(stampWith(getResumeSignal(BackoffRetryer.this), timed), getDelayMillis(BackoffRetryer.this),
              getStartSubject(BackoffRetryer.this)
            );
          }
        }
      })
      .map(new Function<io.reactivex.schedulers.Timed<Object>, Object>() {
        // Drops the timestamp that delayEach needed, so only the signal's own value goes on.
        @Override public Object apply(io.reactivex.schedulers.Timed<Object> timed) throws Exception {
          return timed.value();
        }
      })
      .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
      .subscribe(new io.reactivex.functions.Consumer<Object>() { // 原事件信号 回调
          @Override public void accept(Object o) throws Exception {

          }
        },

        onError, onComplete,

        new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
          // Runs at subscription, before any item, so stop() can dispose the chain from then on.
          @Override public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
            setDisposable(BackoffRetryer.this, disposable);
          }
        }); // 订阅
  }

  /**
   * Does nothing before retryWithDelay has subscribed or when the chain is already disposed.
   */
  public void stop() {
    // dispose...
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
  }

  // ===================================
  //
  //          static(getter) [private...] ... stopSignal...
  //
  // ===================================

  private static Subject<Boolean> getStartSubject(BackoffRetryer backoffRetryer) {
    // Static accessors let the anonymous classes in retryWithDelay read this instance's fields.
    return backoffRetryer.startSubject;
  }

  private static Observable<Object> getStopSignal(BackoffRetryer backoffRetryer) {
    return backoffRetryer.stopSignal;
  }

  private static Observable<Object> getPauseSignal(BackoffRetryer backoffRetryer) {
    return backoffRetryer.pauseSignal;
  }

  private static Observable<Object> getResumeSignal(BackoffRetryer backoffRetryer) {
    return backoffRetryer.resumeSignal;
  }

  private static long getDelayMillis(BackoffRetryer backoffRetryer) {
    return backoffRetryer.delayMillis;
  }

  private static io.reactivex.disposables.Disposable setDisposable(BackoffRetryer backoffRetryer, io.reactivex.disposables.Disposable disposable) {
    backoffRetryer.disposable = disposable;
    return disposable;
  }

  // ===================================
  //
  //          static(methods) [private...]
  //
  // ===================================

  /**
   * 每个事件从其时间戳起等满 delayMillis 后再发射(已超时则立即发射),
   * stopSignal 发射时不再继续发射.
   */
  private static <T> Observable<io.reactivex.schedulers.Timed<T>> delayEach(Observable<io.reactivex.schedulers.Timed<T>> source,
    final long delayMillis, final Observable<?> stopSignal) {

    return source.flatMap(new Function<io.reactivex.schedulers.Timed<T>, ObservableSource<io.reactivex.schedulers.Timed<T>>>() {
      @Override public ObservableSource<io.reactivex.schedulers.Timed<T>> apply(final io.reactivex.schedulers.Timed<T> timed) throws Exception {
        // Each value gets its own inner stream, which ends with no further value once stopSignal
        // emits; retryWithDelay passes startSubject, which start() feeds.
        return Observable.just(timed).delay(new Function<io.reactivex.schedulers.Timed<T>, ObservableSource<T>>() {
          @Override public ObservableSource<T> apply(io.reactivex.schedulers.Timed<T> times) throws Exception {
            // Elapsed time since the stamp, taken as milliseconds as timestamp() produces by
            // default. Example: delayMillis 500, stamp 10000, now 10200 gives timeSpent 200 and a
            // 300 ms delay; now 10600 gives 600, at least 500, so the value goes out at once.
            long timeSpent = java.lang.System.currentTimeMillis() - times.time();

            Observable<T> change = Observable.just(times.value());
            if (timeSpent >= delayMillis) { return change; } else {
              return change.delay(delayMillis - timeSpent, TimeUnit.MILLISECONDS);
            }
          }
        }).takeUntil(stopSignal);
      }
    });
  }

  // ===================================
  //
  //          static(getter) [private...] ... stampWith...(type:object) ...
  //
  // ===================================

  private static Observable<io.reactivex.schedulers.Timed<Object>> stampWith(Observable<Object> source,
    final io.reactivex.schedulers.Timed<Object> reference) {

    // Object-typed entry to the generic stampWith2 for the Observable<Object> fields.
    return stampWith2(source, reference);
  }

  private static <T> Observable<io.reactivex.schedulers.Timed<T>> stampWith2(Observable<T> source,
    final io.reactivex.schedulers.Timed<T> reference) {

    return source.map(new Function<T, io.reactivex.schedulers.Timed<T>>() {
      @Override public io.reactivex.schedulers.Timed<T> apply(T t) throws Exception {
        // Every value carries the reference's time and unit, not its own arrival time, so
        // delayEach measures from when the original source item came in.
        return new io.reactivex.schedulers.Timed<>(t, reference.time(), reference.unit());
      }
    });
  }
}
