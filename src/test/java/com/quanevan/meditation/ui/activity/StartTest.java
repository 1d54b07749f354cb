/*
 * Robolectric tests that drive the launcher screens against the backend started by TestBackend,
 * one route per test. The stored "first_install_protocol" flag picks the route: while it is unset,
 * SplashActivity shows the consent dialog; once it is false, the splash goes straight to its
 * countdown. openMain polls until the splash starts its next activity, then builds MainActivity
 * from that intent. visibleTab then reports which tab is showing. Permissions are granted before
 * every test, so only the test that denies them reaches the explanation dialog.
 */
package com.quanevan.meditation.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quanevan.meditation.R;
import com.quanevan.meditation.TestBackend;
import com.quanevan.meditation.module.index.fragment.IndexBaseFragment;
import com.quanevan.meditation.ui.dialog.CommonDialog;
import com.quanevan.meditation.ui.dialog.SplashDialog;

import app.util.SpUtils;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher path: consent on a first start, the countdown later, then the main screen and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once before any test, so every screen built below has a backend to reach.
        TestBackend.start();
    }

    @Before
    public void userAllowsPermissions() {
        // Without these grants the countdown would stop at the permission explanation, as the last
        // test shows by denying them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void firstStartAsksConsentAndAgreeingReachesTheHomeTab() throws Exception {
        // setup() takes the activity through create, start and resume, so the splash has already
        // decided what to show.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the consent dialog itself: a late reply to an earlier test's screens may show another dialog meanwhile
        Dialog consent = ShadowDialog.getShownDialogs().stream().filter(SplashDialog.class::isInstance).findFirst().get();
        assertTrue(consent.isShowing());
        // No activity has been started yet, so the splash is waiting for the user's answer.
        assertNull(shadowOf(splash).getNextStartedActivity());

        consent.findViewById(R.id.tv_accept).performClick();
        // The default true means a key that was never written fails here; only accepting stores
        // false.
        assertFalse(SpUtils.getBoolean("first_install_protocol", true));
        FragmentActivity main = openMain(splash);
        assertEquals(IndexBaseFragment.class, visibleTab(main).getClass());
    }

    @Test
    public void laterStartGoesThroughTheCountdownToTheMainScreen() throws Exception {
        // Stored false, this start acts as a later start and skips the consent dialog.
        SpUtils.putBoolean("first_install_protocol", false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Either no dialog was ever shown or the latest one, perhaps left from an earlier screen,
        // is already closed.
        assertTrue(dialog == null || !dialog.isShowing());
        assertNotNull(openMain(splash));
    }

    @Test
    public void aLoginOnlyTabOpensTheLoginScreenWhileLoggedOut() {
        SpUtils.putBoolean("first_install_protocol", false);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_message).performClick();
        // Runs the work the click posted to the main thread, so the started activity is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Without the permissions the countdown ends in the explanation dialog: agreeing ("同意") asks the system for them. */
    @Test
    public void agreeingToThePermissionExplanationAsksForThePermissions() throws Exception {
        SpUtils.putBoolean("first_install_protocol", false);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Polls for up to 10 s, running posted work every 100 ms, until the countdown ends in the
        // CommonDialog.
        long end = System.currentTimeMillis() + 10_000;
        while (!(ShadowDialog.getLatestDialog() instanceof CommonDialog) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records a permission request as a started activity with this action, so the
        // intent shows the system was asked.
        assertEquals("agreeing went on without asking", "android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(splash).getNextStartedActivity().getAction());
    }

    private static FragmentActivity openMain(Activity splash) throws InterruptedException {
        // Sleeps in real time between idles so that timers and background replies can post their
        // results; it gives up after 10 s.
        long end = System.currentTimeMillis() + 10_000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(100);
        }
        assertNotNull("the splash never moved on", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built from the splash's own intent, so MainActivity receives whatever extras the splash
        // passed.
        FragmentActivity main = (FragmentActivity) Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Lets pending fragment transactions finish, so a tab is visible before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Fragment visibleTab(FragmentActivity main) {
        // Fragments are checked in the manager's order; the first visible one wins, and null comes
        // back when none is visible.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
