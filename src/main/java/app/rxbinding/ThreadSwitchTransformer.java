package app.rxbinding;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

/**
 * function: 线程调度转换器(IoUi 子线程 发射 ,子线程处理,主线程订阅处理) <hr>
 */

public class ThreadSwitchTransformer<T>
  implements ObservableTransformer<T, T>, SingleTransformer<T, T>{
  @Override public SingleSource<T> apply(Single<T> upstream) {
    // Same two schedulers, in the same order, as observeOn and subscribeOn in the Observable overload.
    return upstream.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io());
  }

  /**
   * Emissions are observed on the AndroidSchedulers.mainThread() scheduler and subscription runs on the Schedulers.io()
   * scheduler.
   */
  @Override public ObservableSource<T> apply(Observable<T> upstream) {
    return upstream
      .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
      .subscribeOn(io.reactivex.schedulers.Schedulers.io());
  }
}
