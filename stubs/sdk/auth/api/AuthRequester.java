/*
 * Stand-in for the China Mobile one-click login SDK's gateway requester. The carrier's gateway
 * cannot be reached from here, so every request answers on a worker thread that no network was
 * found (200022), and AuthnHelper ends the request with that result.
 */
package auth.api;

import android.content.Context;
import android.os.Bundle;

import quick.login.sdk.core.util.TaskRunner;

public class AuthRequester {
    private static AuthRequester instance;
    private final Context context;

    private AuthRequester(Context context) {
        this.context = context;
    }

    public static synchronized AuthRequester getInstance(Context context) {
        if (instance == null) {
            instance = new AuthRequester(context);
        }
        return instance;
    }

    public void request(String authType, final Bundle bundle, final RequestCallback callback) {
        TaskRunner.execute(new TaskRunner.Task(context, bundle) {
            @Override
            public void runTask() {
                callback.onResult("200022", "未检测到网络", bundle, null);
            }
        });
    }
}
