/* Stand-in for JVerification's AuthPage: the one-click login page a carrier flow can close. */
package cn.jiguang.verifysdk;

import android.app.Activity;

public class AuthPage {
    private final Activity activity;

    public AuthPage(Activity activity) {
        this.activity = activity;
    }

    public void close() {
        if (activity != null && !activity.isFinishing()) activity.finish();
    }
}
