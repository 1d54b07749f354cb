/*
 * Stand-in for JVerification's internal LoginRequest as the China Mobile flow names it
 * (entity.LoginRequest): one pending request of a type, with its timeout, reporting its outcome
 * once to its listener.
 */
package cn.jiguang.verifysdk.entity;

import android.os.Handler;
import android.os.Looper;

import cn.jiguang.verifysdk.api.VerifyListener;

public class LoginRequest {
    public enum Type { PreLogin, LoginAuth }

    public static class Cache {
        public AuthInfo info;

        public void clear() {
            info = null;
        }
    }

    private final VerifyListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = () -> finish(2005);

    public final Type type;
    public final Cache cache = new Cache();
    public String operator;
    public String result;
    public boolean dismissOnDone;
    public volatile boolean finished;

    public LoginRequest(Type type, VerifyListener listener, boolean dismissOnDone, long timeoutMillis) {
        this.type = type;
        this.listener = listener;
        this.dismissOnDone = dismissOnDone;
        handler.postDelayed(timeout, timeoutMillis);
    }

    /** Stops the timeout: the step it guarded has answered. */
    public void setStatus(int code) {
        handler.removeCallbacks(timeout);
    }

    public void finish(int code) {
        synchronized (this) {
            if (finished) return;
            finished = true;
        }
        handler.removeCallbacks(timeout);
        if (listener != null) listener.onResult(code, result, operator);
    }

    /** Ends the request without reporting. */
    public void dismiss() {
        finished = true;
        handler.removeCallbacks(timeout);
    }
}
