/* Stand-in for JVerification's internal ViewUtils: resource lookup and the privacy page's WebView set-up. */
package cn.jiguang.verifysdk.util;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class ViewUtils {
    /** The app's drawable of that name, or 0. */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static void initSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    public static void initWebView(WebView webView) {
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
    }
}
