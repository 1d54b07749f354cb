/*
 * Compares the server's latest version code with the app's, and downloads and opens the new
 * package. Each check sets the code on the server, builds a MainActivity, idles the looper and
 * searches the shown dialogs for a visible UpdateDialog. An equal code gives no dialog and a code
 * one higher gives one. The download test clicks update, then polls for up to ten seconds for an
 * install intent, because the download finishes in real time.
 */
package com.quanevan.meditation.ui.dialog;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.quanevan.meditation.R;
import com.quanevan.meditation.TestBackend;
import com.quanevan.meditation.ui.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen checks the server's latest version (the manifest's versionCode is 108); the update downloads
 * the package and hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    private static StubServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = TestBackend.start();
    }

    /**
     * Each call builds a new main screen, so each call makes a fresh version check; an
     * UpdateDialog from an earlier call counts only while it is still showing.
     */
    private static UpdateDialog shownUpdateDialog() {
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UpdateDialog && dialog.isShowing()) {
                return (UpdateDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndTheSameVersionDoesNot() {
        // 108 is checked first, so that no update dialog is showing yet when the null check runs.
        server.setLatestVersionCode(108);
        assertNull(shownUpdateDialog());
        server.setLatestVersionCode(109);
        assertNotNull(shownUpdateDialog());
    }

    @Test
    public void updateDownloadsThePackageAndOpensTheInstaller() throws Exception {
        server.setLatestVersionCode(109);
        shownUpdateDialog().findViewById(R.id.btn_update).performClick();

        Application app = RuntimeEnvironment.getApplication();
        Intent install = null;
        long deadline = System.currentTimeMillis() + 10_000;
        while (install == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // Drains every started intent each round and keeps the one whose type is the
            // package-archive MIME type; any others are dropped.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if ("application/vnd.android.package-archive".equals(next.getType())) {
                    install = next;
                }
            }
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer receives a content URI from the app's file provider rather than a file
        // path.
        assertEquals("content://com.quanevan.meditation.fileProvider/files/meditation_1.0.8.apk", install.getData().toString());
        // The downloaded package must exist in the files directory and be non-empty.
        assertTrue(new File(app.getFilesDir(), "meditation_1.0.8.apk").length() > 0);
    }
}
