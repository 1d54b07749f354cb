/*
 * Reports a user through the report screen after a password login that runs before each test.
 * report() opens the screen from a bare activity through startWithDynamic and forces the reason
 * list to lay out so its first row exists. It then clicks that row, fills the description and
 * submits. The tests check the toast and whether the screen closed, for both a known and an
 * unknown user id.
 */
package com.quanevan.meditation.ui.activity;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.TestBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reporting a post's author from the report screen. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @BeforeClass
    public static void backend() throws Exception {
        // The server reference is not kept, because no test here reads codes or settings from it.
        TestBackend.start();
    }

    @Before
    public void login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((TextView) login.findViewById(R.id.et_psd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        idle();
        // Stops each test early if the login failed, since reporting expects a session.
        assertTrue(App.isLoggedIn());
    }

    @Test
    public void reportWithAReasonReachesTheServerAndCloses() {
        ReportActivity report = report("20001");
        assertEquals("举报成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
    }

    @Test
    public void reportOfAnUnknownUserShowsTheServersRefusal() {
        ReportActivity report = report("99999");
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
    }

    /** Opens the report screen as the post detail does, picks the first reason, writes why and submits. */
    private static ReportActivity report(String userId) {
        // A bare Activity serves only as the caller of startWithDynamic, whose started intent is
        // read from its shadow.
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        ReportActivity.startWithDynamic(detail, userId, "3", 0);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        idle();
        RecyclerView reasons = report.findViewById(R.id.recycler_content);
        // Without measure and layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition(0) would return null. A fixed 1080 by 1920 size gives
        // the first row room to be bound.
        reasons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        reasons.layout(0, 0, 1080, 1920);
        reasons.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((TextView) report.findViewById(R.id.et_content)).setText("发布虚假的咨询广告");
        report.findViewById(R.id.btn_submit).performClick();
        // Lets the submit reply arrive and show its toast or finish the screen.
        idle();
        return report;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
