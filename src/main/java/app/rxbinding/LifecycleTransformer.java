/*
 * Cuts RxJava streams short when a lifecycle Observable fires. Each apply overload joins lifecycle
 * to the upstream with the operator its type supports, so one instance can go to compose() on
 * Observable, Flowable, Single, Maybe or Completable. Instances compare and hash by their
 * lifecycle alone.
 */
package app.rxbinding;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Single;
import io.reactivex.Flowable;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.functions.Function;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;

import java.util.concurrent.CancellationException;

/**
 * function: lifecycle transformers <hr>
 */

public class LifecycleTransformer<T>
  implements ObservableTransformer<T, T>, FlowableTransformer<T, T>, SingleTransformer<T, T>, MaybeTransformer<T, T>, CompletableTransformer
{
  private final Observable<?> lifecycle;

  /**
   * Constructs an instance that unsubscribes after {@code observable} emits a value or completes.
   *
   * @param observable the observable that should trigger unsubscription when it emits a value or completes
   */
  public LifecycleTransformer(@androidx.annotation.NonNull Observable<?> observable) {
    this.lifecycle = observable;
  }

  /**
   * Creates an empty transformer.
   *
   * @param <T> the source observable type
   *
   * @return the created transformer instance
   */
  public static <T> LifecycleTransformer<T> empty() {
    // Observable.just emits as soon as it is subscribed, so streams passed through this
    // transformer are cut off at once.
    return new LifecycleTransformer<>(Observable.just(new Object()));
  }

  @Override public ObservableSource<T> apply(@androidx.annotation.NonNull Observable<T> upstream) {
    return upstream.takeUntil(lifecycle);
  }

  /**
   * {@inheritDoc}
   */
  @Override public org.reactivestreams.Publisher<T> apply(@androidx.annotation.NonNull Flowable<T> upstream) {
    // Flowable.takeUntil needs a Publisher; LATEST keeps only the newest lifecycle item if none
    // was requested in time, and the first one is enough.
    return upstream.takeUntil(lifecycle.toFlowable(io.reactivex.BackpressureStrategy.LATEST));
  }

  /**
   * {@inheritDoc}
   */
  @Override public CompletableSource apply(@androidx.annotation.NonNull io.reactivex.Completable upstream) {
    // ambArray follows whichever source terminates first and disposes the other; a lifecycle
    // emission becomes a CancellationException, so the Completable fails instead of completing.
    return io.reactivex.Completable.ambArray(upstream, lifecycle.flatMapCompletable(new Function<Object, io.reactivex.Completable>() {
      @Override public io.reactivex.Completable apply(Object ignore) throws Exception {
        return io.reactivex.Completable.error(new CancellationException()); // terminate upstream
      }
    }));
  }

  /**
   * {@inheritDoc}
   */
  @Override public SingleSource<T> apply(@androidx.annotation.NonNull Single<T> upstream) {
    // Only lifecycle's first item counts; if it arrives before the Single succeeds, the Single
    // fails with a CancellationException.
    return upstream.takeUntil(lifecycle.firstOrError());
  }

  /**
   * {@inheritDoc}
   */
  @Override public MaybeSource<T> apply(@androidx.annotation.NonNull Maybe<T> upstream) {
    // Unlike the Single case, the Maybe completes without a value when lifecycle's first element
    // arrives first.
    return upstream.takeUntil(lifecycle.firstElement());
  }

  /**
   * Equality rests on lifecycle.equals and hashCode uses the same field, so the two stay
   * consistent.
   */
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    final LifecycleTransformer that = (LifecycleTransformer) o;
    return lifecycle.equals(that.lifecycle);
  }

  @Override public int hashCode() {
    return lifecycle.hashCode();
  }

  @Override public String toString() {
    return "LifecycleTransformer{" + "observable=" + lifecycle + '}';
  }
}
