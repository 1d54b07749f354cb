/* Stand-in for the China Mobile one-click login SDK's TaskRunner: runs the SDK's work off the main thread. */
package quick.login.sdk.core.util;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskRunner {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public abstract static class Task implements Runnable {
        private final Bundle params;

        public Task() {
            this(null, null);
        }

        public Task(Context context, Bundle params) {
            this.params = params;
        }

        @Override
        public final void run() {
            try {
                runTask();
            } catch (Throwable e) {
                Logger.debug("TaskRunner", "task failed" + (params == null ? "" : " traceId=" + params.getString("traceId")) + ": " + e);
            }
        }

        public abstract void runTask();
    }

    public static void execute(Task task) {
        EXECUTOR.execute(task);
    }
}
