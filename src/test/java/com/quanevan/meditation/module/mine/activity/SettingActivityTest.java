/*
 * Exercises the settings screen. One test turns the mobile-data play tip off and checks that a
 * freshly built settings screen still shows it off, while the download tip stays on. The other
 * tests reach the feedback screen through the settings' button and add pictures by answering the
 * album request with a 4x4 PNG from the activity cache; then they either submit the form or delete
 * a picture. Taps on the switch and on picture cells are real down/up touch events, so the views'
 * own touch handling runs rather than performClick.
 */
package com.quanevan.meditation.module.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.TestBackend;
import com.quanevan.meditation.module.mine.MineSession;
import com.quanevan.meditation.view.SwitchView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: the mobile-data switches and the feedback form. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void aSwitchedOffTipStaysOffWhenSettingsOpenAgain() {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchView playTip = settings.findViewById(R.id.switch_no_wifi_play_tip);
        assertTrue(playTip.isOpened());
        tap(playTip);
        // The tap must have cleared the app-wide flag, not only the switch's drawn state.
        assertFalse(App.tipNoWifiPlay);

        // A new activity instance, so its switch can only show off if the first tap's change
        // outlived the first screen's views.
        Activity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((SwitchView) again.findViewById(R.id.switch_no_wifi_play_tip)).isOpened());
        assertTrue(((SwitchView) again.findViewById(R.id.switch_no_wifi_download_tip)).isOpened());
    }

    @Test
    public void feedbackWithAPictureFromTheSettingsReachesTheServer() throws Exception {
        Activity feedback = openFeedback();
        MineSession.click(feedback.findViewById(R.id.tv_check2));
        ((EditText) feedback.findViewById(R.id.et_content)).setText("播放页希望加上定时关闭");
        ((EditText) feedback.findViewById(R.id.et_contact)).setText("13800000001");
        RecyclerView images = feedback.findViewById(R.id.recycler_content);
        tap(MineSession.rows(images).get(0)); // the add cell opens the album
        MineSession.idle();
        File image = picture(feedback);
        ShadowActivity shadow = shadowOf(feedback);
        // Answers the request the add cell started with a file URI to the cached PNG. After the
        // drain the list holds the picture plus the add cell, hence the count of 2 below.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        MineSession.idle();
        assertEquals(2, images.getAdapter().getItemCount());
        MineSession.click(feedback.findViewById(R.id.btn_submit));
        // the picture goes up on the upload service's own thread
        for (int wait = 0; wait < 100 && !feedback.isFinishing(); wait++) {
            Thread.sleep(50);
            MineSession.idle();
        }

        assertEquals("上传成功，感谢您的反馈！", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aQuickDoubleTapOnAPicturesDeleteRemovesOnlyThatPicture() throws Exception {
        Activity feedback = openFeedback();
        RecyclerView images = feedback.findViewById(R.id.recycler_content);
        File image = picture(feedback);
        ShadowActivity shadow = shadowOf(feedback);
        // Each pass taps the last row, which is the add cell after any pictures, and answers with
        // the same file; two pictures plus the add cell give 3 items.
        for (int picked = 0; picked < 2; picked++) {
            List<View> rows = MineSession.rows(images);
            tap(rows.get(rows.size() - 1)); // the add cell
            MineSession.idle();
            shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
            MineSession.idle();
        }
        assertEquals(3, images.getAdapter().getItemCount());

        View delete = MineSession.rows(images).get(0).findViewById(R.id.img_del);
        // Two clicks back to back with no looper drain between them, on the first picture's
        // delete; the count must fall by one only, from 3 to 2.
        delete.performClick();
        delete.performClick();
        MineSession.idle();
        assertEquals(2, images.getAdapter().getItemCount());
    }

    /** Signs in and opens the feedback screen from the settings, as the user does. */
    private static Activity openFeedback() {
        MineSession.logIn("13800000001", "123456");
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        MineSession.click(settings.findViewById(R.id.btn_feedback));
        // The feedback screen is built from the exact intent the settings' button started, so it
        // receives whatever extras the settings put there.
        return Robolectric.buildActivity(FeedBackActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    /** A small PNG in the screen's cache, for the album to hand back. */
    private static File picture(Activity feedback) throws Exception {
        // Uses a fixed name in the given activity's cache dir, so repeated calls overwrite the
        // same file.
        File image = new File(feedback.getCacheDir(), "player.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return image;
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Both events are at (5, 5) inside the view and share one down time; the up event is
        // stamped 50 ms later, so the view sees a short tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }
}
