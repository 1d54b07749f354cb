package app.rxbinding;

import android.os.Looper;
import android.util.Log;

import b.b.h0;

import h.a.b0;
import h.a.x0.r_2;

/**
 * function: 主线程检查(checkMainThread, bindUntilEvent) <hr>
 */

public final class MainThreadChecker {

  private MainThreadChecker() {
    // Static utility; the constructor throws so it is never instantiated, not even through
    // reflection.
    throw new IllegalStateException();
  }

  // =================================== API ============================================

  private static <T, R> LifecycleTransformer<T> create(@h0 b0<R> source) {
    return new LifecycleTransformer<>(source);
  }

  public static <T, R> LifecycleTransformer<T> bindUntilEvent(@h0 b0<R> source,
    @h0 R event) {
    // Only events equal to event end the stream; other lifecycle events pass through without
    // effect.
    return create(filterEquals(source, event));
  }

  public static boolean checkMainThread() {
    // Compares loopers, so a thread with no looper also fails the check; it logs and returns false
    // and never throws.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      Log.e("checkMainThread", "should be called on the main thread !");
      return false;
    }
    return true;
  }

  // =================================== Help(...) ============================================

  private static <R> b0<R> filterEquals(b0<R> source,
    final R event) {
    return source.filter(new r_2<R>() {
      @Override public boolean test(R r) throws Exception {
        // equals is called on the emitted value, so a null emission would throw here.
        return r.equals(event);
      }
    });
  }
}
