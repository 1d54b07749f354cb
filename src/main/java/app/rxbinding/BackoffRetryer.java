package app.rxbinding;

import app.util.NetworkUtils;

import b.b.h0;

import h.a.b0;
import h.a.f1.i_2;
import h.a.g0;
import h.a.i0;
import h.a.x0.o_2;

import java.util.concurrent.TimeUnit;

/**
 * function: 具有back off重试机制的处理器 <hr>
 */

public class BackoffRetryer {

  /**
   * Every field is optional. A null source, stop signal or resume signal is replaced with a single
   * SENTINEL emission in retryWithDelay.
   */
  public final static class Builder {

    private b0<Object> source;
    private b0<Object> stopSignal;
    private b0<Object> resumeSignal;
    private b0<Object> pauseSignal;

    private long delayMillis;

    public Builder() { }

    public BackoffRetryer build() {
      return new BackoffRetryer(this);
    }

    public Builder setDelayMillis(long delayMillis) {
      this.delayMillis = delayMillis;
      return this;
    }

    public Builder setSource(@b.b.i0 b0<Object> source) {
      this.source = source;
      return this;
    }

    public Builder setStopSignal(@b.b.i0 b0<Object> stopSignal) {
      this.stopSignal = stopSignal;
      return this;
    }

    public Builder setResumeSignal(@b.b.i0 b0<Object> resumeSignal) {
      this.resumeSignal = resumeSignal;
      return this;
    }

    public Builder setPauseSignal(@b.b.i0 b0<Object> pauseSignal) {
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

  private final i_2<Boolean> startSubject = h.a.f1.b_2.g();

  private b0<Object> source;
  private b0<Object> stopSignal;
  private b0<Object> pauseSignal;
  private b0<Object> resumeSignal;
  private h.a.u0.c_2 disposable;

  private long delayMillis; // 退避策略(基础延时 ms)
  /**
   * Makes start broadcast only once. A second call does nothing.
   */
  private boolean started; // 默认false

  private BackoffRetryer(Builder builder) {
    source = builder.source;
    stopSignal = builder.stopSignal;
    pauseSignal = builder.pauseSignal;
    resumeSignal = builder.resumeSignal;
    delayMillis = builder.delayMillis;
  }

  public void start() {
    if (!started) {
      started = true;
      startSubject.onNext(true); // 广播 请求
    }
  }

  /**
   * Each call resets the stored disposable, so stop only cancels the latest subscription.
   */
  public void retryWithDelay(@h0 final h.a.x0.a_2 onComplete,
    @h0 final h.a.x0.g_2<? super Throwable> onError) {

    // 准备Observable(给null,提供默认的SENTINEL签名)
    source = (source == null) ? b0.just(SENTINEL) : source;
    stopSignal = (stopSignal == null) ? b0.just(SENTINEL) : stopSignal;
    // pauseSignal gets no default and stays null when unset. The flatMap below checks for that.
    resumeSignal = (resumeSignal == null) ? b0.just(SENTINEL) : resumeSignal;

    source // 操作原事件信号
      .timestamp()
      .flatMap(new o_2<h.a.e1.d_2<Object>, g0<h.a.e1.d_2<Object>>>() {
        @Override public g0<h.a.e1.d_2<Object>> apply(h.a.e1.d_2<Object> timed)
          throws Exception {

          // 检测是否有网络连接
          boolean connected = NetworkUtils.isConnected();

          // 有网络连接: 订阅暂停信号(若有)
          if (connected) {
            if (getPauseSignal(BackoffRetryer.this) != null) {

              // The subscription does nothing with the events and is never disposed, so it lives
              // on after stop.
              getPauseSignal(BackoffRetryer.this).subscribe(new i0<Object>() {
                @Override public void onSubscribe(h.a.u0.c_2 d) { }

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
      .map(new o_2<h.a.e1.d_2<Object>, Object>() {
        @Override public Object apply(h.a.e1.d_2<Object> timed) throws Exception {
          return timed.d();
        }
      })
      .observeOn(h.a.s0.d.a_2.b())
      .subscribe(new h.a.x0.g_2<Object>() { // 原事件信号 回调
          @Override public void accept(Object o) throws Exception {

          }
        },

        onError, onComplete,

        new h.a.x0.g_2<h.a.u0.c_2>() {
          @Override public void accept(h.a.u0.c_2 disposable) throws Exception {
            // Stored through the onSubscribe callback so that stop can dispose it even before
            // anything is emitted.
            setDisposable(BackoffRetryer.this, disposable);
          }
        }); // 订阅
  }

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

  private static i_2<Boolean> getStartSubject(BackoffRetryer backoffRetryer) {
    return backoffRetryer.startSubject;
  }

  private static b0<Object> getStopSignal(BackoffRetryer backoffRetryer) {
    return backoffRetryer.stopSignal;
  }

  private static b0<Object> getPauseSignal(BackoffRetryer backoffRetryer) {
    return backoffRetryer.pauseSignal;
  }

  private static b0<Object> getResumeSignal(BackoffRetryer backoffRetryer) {
    return backoffRetryer.resumeSignal;
  }

  private static long getDelayMillis(BackoffRetryer backoffRetryer) {
    return backoffRetryer.delayMillis;
  }

  private static h.a.u0.c_2 setDisposable(BackoffRetryer backoffRetryer, h.a.u0.c_2 disposable) {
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
  private static <T> b0<h.a.e1.d_2<T>> delayEach(b0<h.a.e1.d_2<T>> source,
    final long delayMillis, final b0<?> stopSignal) {

    // Example: delayMillis 1000 and an event stamped 300 ms ago leaves 700 ms to wait. If 1200 ms
    // have already passed, it emits right away.
    return source.flatMap(new o_2<h.a.e1.d_2<T>, g0<h.a.e1.d_2<T>>>() {
      @Override public g0<h.a.e1.d_2<T>> apply(final h.a.e1.d_2<T> timed) throws Exception {
        return b0.just(timed).delay(new o_2<h.a.e1.d_2<T>, g0<T>>() {
          @Override public g0<T> apply(h.a.e1.d_2<T> times) throws Exception {
            // Elapsed time is measured against the wall clock, so the timestamp must be in epoch
            // milliseconds.
            long timeSpent = java.lang.System.currentTimeMillis() - times.a();

            b0<T> change = b0.just(times.d());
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

  private static b0<h.a.e1.d_2<Object>> stampWith(b0<Object> source,
    final h.a.e1.d_2<Object> reference) {

    return stampWith2(source, reference);
  }

  private static <T> b0<h.a.e1.d_2<T>> stampWith2(b0<T> source,
    final h.a.e1.d_2<T> reference) {

    return source.map(new o_2<T, h.a.e1.d_2<T>>() {
      @Override public h.a.e1.d_2<T> apply(T t) throws Exception {
        // The emitted value keeps its own content but takes the reference's time and unit, so
        // delays count from the source event.
        return new h.a.e1.d_2<>(t, reference.a(), reference.c());
      }
    });
  }
}
