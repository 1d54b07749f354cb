/*
 * Runs the app's launch path under Robolectric with native graphics. SplashActivity is built, a
 * consent dialog is accepted if one shows, permissions are granted, and the main looper is polled
 * until the splash starts its next activity. That intent is used to build MainActivity. The
 * visible fragment in container_main is printed as the current tab, and the decor view is drawn
 * into a 1080x1920 bitmap saved as a PNG.
 */
package com.quanevan.meditation;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quanevan.meditation.ui.activity.MainActivity;
import com.quanevan.meditation.ui.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start (README): the backend stand-in, then the app launched as a tap launches it: the
 * Application from the manifest, SplashActivity (consent on a first run, countdown), then MainActivity. Prints the
 * screen reached and its tab, and writes a PNG of it to target/screen.png.
 * Run with {@code mvn -B test -Dtest=AppLauncher}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @BeforeClass
    public static void backend() throws Exception {
        // Starting the stub server here, before any activity is built, sets the API host before
        // the app reads it.
        System.out.println("backend stand-in at " + TestBackend.start().url());
    }

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        // The dialog is tapped only when one exists and is showing; otherwise the test goes
        // straight on to the permissions.
        if (consent != null && consent.isShowing()) {
            System.out.println("first start: the consent dialog is shown; agreeing");
            consent.findViewById(R.id.tv_accept).performClick();
        }
        // the user allows storage and phone state when the system asks
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Polls for up to 10 seconds. A null result means no next activity was started in that
        // time, so the test ends after printing the screen it stayed on.
        Intent next = waitForNextActivity(splash, 10_000);
        if (next == null) {
            System.out.println("stayed on " + splash.getClass().getSimpleName());
            return;
        }
        // MainActivity is built from the very intent the splash started, so any extras it carried
        // reach it.
        FragmentActivity main = (FragmentActivity) Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String tab = "";
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only a visible fragment hosted in container_main counts as the tab. If several
            // match, the last one listed wins; if none does, tab stays empty.
            if (fragment.isVisible() && fragment.getId() == R.id.container_main) {
                tab = fragment.getClass().getSimpleName();
            }
        }
        System.out.println("reached " + main.getClass().getSimpleName() + ", tab shown: " + tab);
        File png = new File("target/screen.png");
        writePng(main.getWindow().getDecorView(), png);
        System.out.println("screen written to " + png.getAbsolutePath());
    }

    static Intent waitForNextActivity(Activity activity, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        // Each pass runs pending main-looper tasks, checks for a started activity, then sleeps 100
        // ms, so a 10,000 ms timeout allows roughly 100 passes.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    static void writePng(View root, File file) throws Exception {
        int width = 1080;
        int height = 1920;
        // The view is measured and laid out at exactly 1080x1920 before drawing, so the PNG has
        // that size whatever size the view had before.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/ when it is missing. The result of mkdirs is not checked, so a failure
        // would surface as an exception when the stream is opened below.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
