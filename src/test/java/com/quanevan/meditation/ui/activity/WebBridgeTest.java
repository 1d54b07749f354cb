/*
 * Checks the JS bridge of the H5 screens after a password login that runs before each test. Tests
 * call dispatch on the web view wrapper with a handler name and a JSON or empty payload, as a page
 * would, then idle the looper and inspect the started activity or the finishing state. The
 * load-error test calls the WebViewClient callbacks by hand. The last test checks which backend
 * URL the page is loaded from.
 */
package com.quanevan.meditation.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.TestBackend;
import com.quanevan.meditation.module.dynamic.activity.DynamicDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H5 pages call the app through the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    private static StubServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = TestBackend.start();
    }

    @Before
    public void login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((TextView) login.findViewById(R.id.et_psd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        idle();
        // Each bridge test assumes a logged-in session.
        assertTrue(App.isLoggedIn());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dynamicDetailFromAProfilePageOpensThePost() {
        UserDetailH5Activity page = Robolectric.buildActivity(UserDetailH5Activity.class,
                new Intent().putExtra(UserDetailH5Activity.EXTRA_ID, 1L)).setup().get();
        idle();
        // The dynamicId in the payload becomes a long extra on the detail intent, so a payload of
        // 3 gives 3L.
        page.h5Layout.getWebview().dispatch("dynamicDetail", "{\"dynamicId\":3}", null);
        idle();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the assertion rather than read as zero.
        assertEquals(3L, next.getLongExtra(DynamicDetailActivity.EXTRA_DYNAMIC_ID, -1));
    }

    @Test
    public void finishPageClosesTheWebScreen() {
        WebActivity page = Robolectric.buildActivity(WebActivity.class).setup().get();
        idle();
        // finishPage is sent with an empty payload and no callback.
        page.h5Layout.getWebview().dispatch("finishPage", "", null);
        idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPageThatFailsToLoadKeepsTheReloadButtonOnScreen() {
        WebActivity page = Robolectric.buildActivity(WebActivity.class).setup().get();
        idle();
        // getView exposes the underlying WebView, which is needed to reach its client through the
        // shadow.
        WebView engine = (WebView) page.h5Layout.getWebview().getView();
        WebViewClient client = shadowOf(engine).getWebViewClient();
        // Reports a host-lookup failure for the page the same way the engine would.
        client.onReceivedError(engine, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", "https://static.app-host.example/a.html");
        // the engine then starts the blank page that the error view loads
        client.onPageStarted(engine, shadowOf(engine).getLastLoadedUrl(), null);
        idle();
        // The reload button must still be shown after the blank page starts loading, so that
        // page-start callback does not hide the error view.
        assertTrue(page.findViewById(R.id.btn_reload).isShown());
    }

    @Test
    public void webViewActivityLoadsTheAppHostsPageFromTheBackend() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebViewActivity.launchPage(main, "新手指引", "https://static.app-host.example/app-h5/guide-newer.html");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        idle();
        // The app-host prefix is replaced by server.url() plus "h5/" while the path after it is
        // kept, so the page is loaded from the backend.
        assertEquals(server.url() + "h5/app-h5/guide-newer.html", shadowOf(page.webView).getLastLoadedUrl());
    }
}
