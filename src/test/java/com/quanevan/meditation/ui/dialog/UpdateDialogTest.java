package com.quanevan.meditation.ui.dialog;

import android.app.Dialog;
import android.os.Looper;

import com.quanevan.meditation.TestBackend;
import com.quanevan.meditation.ui.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 20: the main screen checks the server's latest version (the manifest's versionCode is 108). */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    private static StubServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = TestBackend.start();
    }

    private static boolean updateDialogShown() {
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UpdateDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndTheSameVersionDoesNot() {
        server.setLatestVersionCode(108);
        assertFalse(updateDialogShown());
        server.setLatestVersionCode(109);
        assertTrue(updateDialogShown());
    }
}
