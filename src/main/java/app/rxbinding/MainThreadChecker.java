/*
 * Static helpers for main-thread checks and lifecycle binding. checkMainThread compares the
 * caller's Looper with the main Looper and logs an error when they differ; the observer overload
 * also fails that observer. bindUntilEvent filters a lifecycle stream down to one event and wraps
 * it in a LifecycleTransformer.
 */
package app.rxbinding;

import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Predicate;

/**
 * function: 主线程检查(checkMainThread, bindUntilEvent) <hr>
 */

public final class MainThreadChecker {

  private MainThreadChecker() {
    // Throwing blocks instances even when the private constructor is reached by reflection.
    throw new IllegalStateException();
  }

  // =================================== API ============================================

  private static <T, R> LifecycleTransformer<T> create(@NonNull Observable<R> source) {
    return new LifecycleTransformer<>(source);
  }

  public static <T, R> LifecycleTransformer<T> bindUntilEvent(@NonNull Observable<R> source,
    @NonNull R event) {
    // Example: given a stream of lifecycle events and DESTROY, bound streams end at the first
    // DESTROY; other events pass without effect.
    return create(filterEquals(source, event));
  }

  public static boolean checkMainThread() {
    // A thread without a Looper has myLooper() null, so it counts as off the main thread.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      Log.e("checkMainThread", "should be called on the main thread !");
      return false;
    }
    return true;
  }

  /** Like checkMainThread(); off the main thread the observer is also subscribed and given an error. */
  public static boolean checkMainThread(@NonNull Observer<?> observer) {
    if (checkMainThread()) {
      return true;
    }
    // The Observer contract needs onSubscribe before onError, so an empty disposable is handed
    // over first.
    observer.onSubscribe(Disposables.empty());
    observer.onError(new IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().getName()));
    return false;
  }

  // =================================== Help(...) ============================================

  private static <R> Observable<R> filterEquals(Observable<R> source,
    final R event) {
    return source.filter(new Predicate<R>() {
      @Override public boolean test(R r) throws Exception {
        return r.equals(event);
      }
    });
  }
}
