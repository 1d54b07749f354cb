/*
 * Holds one static Handler bound to the main Looper, for posting work to the main thread; the
 * class itself cannot be instantiated.
 */
package app.index.header;

import android.os.Handler;
import android.os.Looper;

/**
 * 绑定主线程 Looper 的共享 Handler。
 */
public final class MainHandler {

    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private MainHandler() {
        super();
    }
}
