package app.rxbinding;

import h.a.b0;
import h.a.g0;
import h.a.h0;
import h.a.i_2;
import h.a.j_2;
import h.a.k0;
import h.a.l_2;
import h.a.q0;
import h.a.r0;
import h.a.r_2;
import h.a.s;
import h.a.x0.o_2;
import h.a.y;
import h.a.z;

import java.util.concurrent.CancellationException;

/**
 * function: lifecycle transformers <hr>
 */

public class LifecycleTransformer<T>
  implements h0<T, T>, r_2<T, T>, r0<T, T>, z<T, T>, j_2
{
  /**
   * Any emission or completion from this source ends every stream that one of these transformers
   * wraps.
   */
  private final b0<?> lifecycle;

  /**
   * Constructs an instance that unsubscribes after {@code observable} emits a value or completes.
   *
   * @param observable the observable that should trigger unsubscription when it emits a value or completes
   */
  public LifecycleTransformer(@b.b.h0 b0<?> observable) {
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
    // just emits at once and completes, so a wrapped stream is cut off right after it is
    // subscribed.
    return new LifecycleTransformer<>(b0.just(new Object()));
  }

  @Override public g0<T> e(@b.b.h0 b0<T> upstream) {
    return upstream.takeUntil(lifecycle);
  }

  /**
   * {@inheritDoc}
   */
  @Override public p.e.c_2<T> a(@b.b.h0 l_2<T> upstream) {
    // LATEST backpressure keeps only the newest lifecycle event, since a single one is enough to
    // end the stream.
    return upstream.J6(lifecycle.toFlowable(h.a.b_2.LATEST));
  }

  /**
   * {@inheritDoc}
   */
  @Override public i_2 b(@b.b.h0 h.a.c_2 upstream) {
    // The first lifecycle item maps to an error, and merging that into the stream terminates the
    // upstream completable.
    return h.a.c_2.f(upstream, lifecycle.flatMapCompletable(new o_2<Object, h.a.c_2>() {
      @Override public h.a.c_2 apply(Object ignore) throws Exception {
        return h.a.c_2.N(new CancellationException()); // terminate upstream
      }
    }));
  }

  /**
   * {@inheritDoc}
   */
  @Override public q0<T> c(@b.b.h0 k0<T> upstream) {
    // firstOrError reports an error to the single if the lifecycle completes without emitting.
    return upstream.c1(lifecycle.firstOrError());
  }

  /**
   * {@inheritDoc}
   */
  @Override public y<T> d(@b.b.h0 s<T> upstream) {
    return upstream.t1(lifecycle.firstElement());
  }

  /**
   * Equality depends only on the lifecycle source, so two transformers built on the same source
   * compare equal.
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
