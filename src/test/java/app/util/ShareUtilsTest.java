/*
 * Checks that sharing a post from its detail screen, when the share cannot complete, shows a
 * failure toast and leaves the server's share count unchanged. The test logs in through the login
 * screen and opens DynamicDetailActivity on post 3. It then taps share and the dialog's wechat
 * button, idling the main looper after each step so the resulting work has run.
 */
package app.util;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.TestBackend;
import com.quanevan.meditation.module.dynamic.activity.DynamicDetailActivity;
import com.quanevan.meditation.ui.activity.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a post through the Umeng stand-in, which cannot reach WeChat here. */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {
    /**
     * Kept from start() so the test can read the server's record counts before and after the
     * share.
     */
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
        assertTrue(App.isLoggedIn());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sharingAPostReportsTheFailureAndCountsNoShare() {
        // Installs a package entry with this name in the shadow package manager, so the app sees
        // that app as installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // The count is read before acting, so the check compares against whatever earlier tests
        // left rather than against a fixed number.
        int shares = server.recordCount("shares");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class).putExtra(DynamicDetailActivity.EXTRA_DYNAMIC_ID, 3L);
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        idle();
        detail.findViewById(R.id.img_share).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_wechat).performClick();
        idle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertEquals(shares, server.recordCount("shares"));
    }
}
