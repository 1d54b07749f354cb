/*
 * Stand-in for the China Mobile one-click login SDK's LoginDispatcher: trace ids, and the SDK's own
 * authorisation and SMS pages. Those pages are not here, so opening one ends the request as failed.
 */
package quick.login.sdk.core.util;

import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

import auth.api.AuthnHelper;

public class LoginDispatcher {
    public static String createTraceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static void showAuthPage(Context context, Bundle params) {
        AuthnHelper.getInstance(context).finishRequest("200040", "授权页不可用", params, null, null);
    }

    public static void startSmsLogin(Context context, Bundle params) {
        String code = params.getString("transCode", "200040");
        AuthnHelper.getInstance(context).finishRequest(code, "短信验证码登录不可用", params, null, null);
    }
}
