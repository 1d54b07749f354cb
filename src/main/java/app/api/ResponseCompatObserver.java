/*
 * Turns each ResponseCompat from a Retrofit call into onSuccess or onFailure, then always
 * onFinish, so callers can end loading state in one place. Server-side failures and stream errors
 * both reach onFailure; server failures are wrapped in ApiException2 with the server's code and
 * message. After any failure, a 401 code ends the local login and posts "login_expire". The two
 * static helpers are package-private so that ResponseObserver applies the same 401 and message
 * rules.
 */
package app.api;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.bean.ResponseCompat;

import app.base.MvpContract;
import app.common.constant.UiMessages;
import app.event.EventBusHelper;
import app.network.exception.ApiException2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

/**
 * 解析 ResponseCompat：成功回调 onSuccess，失败回调 onFailure，结束时（成功或失败）回调 onFinish。
 * 传入 view 时，失败的提示由 view 显示。
 */
public abstract class ResponseCompatObserver<T> implements Observer<ResponseCompat<T>> {

    /**
     * Optional page that shows failure text. When it is null, failures are silent unless a
     * subclass overrides onFailure.
     */
    private final MvpContract.MvpView host;

    public ResponseCompatObserver() {
        this(null);
    }

    public ResponseCompatObserver(MvpContract.MvpView view) {
        this.host = view;
    }

    /**
     * 不关心结果的请求使用
     */
    public static <T> ResponseCompatObserver<T> emptyObserver() {
        // Both callbacks do nothing and host is null, so failures are dropped as well.
        return new ResponseCompatObserver<T>() {
            @Override
            public void onSuccess(T data, String msg) {
            }

            @Override
            public void onFinish() {
            }
        };
    }

    public abstract void onSuccess(T data, String msg);

    public abstract void onFinish();

    /**
     * Reports msg through the host. An override that skips super drops that message.
     */
    public void onFailure(Throwable e, String msg) {
        if (host != null) {
            host.showMessage(msg);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResponseCompat<T> response) {
        // onFailure runs before checkLoginExpired, so a subclass handling the failure still sees
        // the logged-in state. onFinish follows either branch, once per emitted response.
        if (response.isSuccess()) {
            onSuccess(response.getData(), response.getMsg());
        } else {
            onFailure(new ApiException2(response.getCode(), response.getMsg()), response.getMsg());
            checkLoginExpired(response.getCode());
        }
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        // Network and parsing errors arrive here instead of onNext. onFinish is still called, and
        // onComplete adds nothing, so a single-response call gets exactly one onFinish either way.
        onFailure(e, messageOf(e));
        if (e instanceof ApiException2) {
            checkLoginExpired(((ApiException2) e).getErrorCode());
        }
        onFinish();
    }

    @Override
    public void onComplete() {
    }

    /**
     * 已登录时服务器回复 401（登录状态已过期）：结束本地登录，通知重新登录
     */
    static void checkLoginExpired(int code) {
        // The App.isLoggedIn check stops a 401 received without a login from ending a session or
        // posting the event.
        if (code == 401 && App.isLoggedIn()) {
            App.logout();
            EventBusHelper.postEmptyEvent("login_expire");
        }
    }

    /**
     * 服务器返回的提示原样显示，网络错误显示统一提示
     */
    static String messageOf(Throwable e) {
        // IOException covers transport failures such as timeouts or no connection, which get the
        // shared network text. Any other error passes its own message through, which may be null.
        if (e instanceof IOException) {
            return UiMessages.NETWORK_EXCEPTION;
        }
        return e.getMessage();
    }
}
