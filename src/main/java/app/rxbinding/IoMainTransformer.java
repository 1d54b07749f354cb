package app.rxbinding;

import h.a.b0;
import h.a.g0;
import h.a.h0;
import h.a.k0;
import h.a.q0;
import h.a.r0;

/**
 * function: compose of RxJava 子线程 发射 ,子线程处理,主线程订阅/处理 <hr>
 */

public class IoMainTransformer<T>
  implements h0<T, T>, r0<T, T>{
  @Override public q0<T> c(k0<T> upstream) {
    // E0 and Z0 take the same two schedulers as observeOn and subscribeOn in e, in that order.
    return upstream.E0(h.a.s0.d.a_2.b()).Z0(h.a.e1.b_2.c());
  }

  /**
   * Emissions are observed on the a_2.b() scheduler and subscription runs on the b_2.c()
   * scheduler.
   */
  @Override public g0<T> e(b0<T> upstream) {
    return upstream
      .observeOn(h.a.s0.d.a_2.b())
      .subscribeOn(h.a.e1.b_2.c());
  }
}
