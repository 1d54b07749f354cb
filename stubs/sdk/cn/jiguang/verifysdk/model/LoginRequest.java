/*
 * Stand-in for JVerification's internal LoginRequest as the China Telecom and China Unicom flows
 * name it (model.LoginRequest): one pending request with its timeout, reporting its outcome once to
 * its listener. The two flows use different names for the same parts (content/message,
 * report/detail, cancelTimer/markStep, markLoginStart/markStart); both are kept.
 */
package cn.jiguang.verifysdk.model;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import cn.jiguang.verifysdk.api.VerifyListener;

public class LoginRequest {
    /** Code of a request that ran out of time. */
    public static final int CODE_TIMEOUT = 2005;

    public static class Report {
        public AuthInfo authInfo;
        public long loginStartTime;

        public void markLoginStart() {
            loginStartTime = SystemClock.elapsedRealtime();
        }

        public void markStart() {
            markLoginStart();
        }
    }

    private final VerifyListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = () -> {
        timedOut = true;
        complete(CODE_TIMEOUT);
    };

    public final Report report = new Report();
    public final Report detail = report;
    public String operator;
    public String content;
    public String message;
    public boolean autoFinish;
    public volatile boolean finished;
    public volatile boolean timedOut;

    public LoginRequest(VerifyListener listener, boolean autoFinish, long timeoutMillis) {
        this.listener = listener;
        this.autoFinish = autoFinish;
        handler.postDelayed(timeout, timeoutMillis);
    }

    /** Stops the timeout: the step it guarded has answered. */
    public void cancelTimer(int code) {
        handler.removeCallbacks(timeout);
    }

    public void markStep(int code) {
        cancelTimer(code);
    }

    public void complete(int code) {
        synchronized (this) {
            if (finished) return;
            finished = true;
        }
        handler.removeCallbacks(timeout);
        if (listener != null) listener.onResult(code, content != null ? content : message, operator);
    }

    /** Ends the request without reporting. */
    public void cancel() {
        finished = true;
        handler.removeCallbacks(timeout);
    }
}
