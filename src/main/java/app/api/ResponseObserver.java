/*
 * Routes each Response from a Retrofit call to onSuccess or onFailure, then onFinish, mirroring
 * ResponseCompatObserver step for step. It borrows that class's static checkLoginExpired and
 * messageOf, so a 401 or a network error is handled the same way for both response types, and a
 * change to either rule applies here too.
 */
package app.api;

import com.quanevan.meditation.module.bean.Response;

import app.base.MvpContract;
import app.network.exception.ApiException2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 与 ResponseCompatObserver 相同，用于返回 Response 的接口
 */
public abstract class ResponseObserver<T> implements Observer<Response<T>> {

    /**
     * When null, failures show nothing unless onFailure is overridden.
     */
    private final MvpContract.MvpView host;

    public ResponseObserver() {
        this(null);
    }

    public ResponseObserver(MvpContract.MvpView view) {
        this.host = view;
    }

    public abstract void onSuccess(T data, String msg);

    public abstract void onFinish();

    public void onFailure(Throwable e, String msg) {
        if (host != null) {
            host.showMessage(msg);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Response<T> response) {
        if (response.isSuccess()) {
            onSuccess(response.getData(), response.getMsg());
        } else {
            onFailure(new ApiException2(response.getCode(), response.getMsg()), response.getMsg());
            // The failure callback runs first and the 401 check after, in the same order as
            // ResponseCompatObserver.
            ResponseCompatObserver.checkLoginExpired(response.getCode());
        }
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e, ResponseCompatObserver.messageOf(e));
        if (e instanceof ApiException2) {
            ResponseCompatObserver.checkLoginExpired(((ApiException2) e).getErrorCode());
        }
        onFinish();
    }

    @Override
    public void onComplete() {
    }
}
