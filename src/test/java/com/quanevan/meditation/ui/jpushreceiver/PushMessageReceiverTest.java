/*
 * Sends broadcasts with the push receive-message action, carrying a kind and a JSON extras string,
 * and checks how the app's receiver reacts. A password login runs before each test. push idles the
 * main looper after sending so the receiver's work is done before any assertion. An opened
 * notification is expected to start a screen, and an arrived one to raise the unread count.
 */
package com.quanevan.meditation.ui.jpushreceiver;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.TestBackend;
import com.quanevan.meditation.module.consult.activity.MentorDetailActivity;
import com.quanevan.meditation.ui.activity.LoginActivity;

import app.chat.message.UnreadPrefs;
import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushes from the JPush stand-in reach the app's receiver. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    @BeforeClass
    public static void backend() throws Exception {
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
        assertTrue(App.isLoggedIn());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * kind chooses between an opened and an arrived notification; extras holds the JSON with type
     * and id.
     */
    private static void push(String kind, String extras) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_RECEIVE_MESSAGE)
                .putExtra(JPushInterface.EXTRA_KIND, kind).putExtra("extras", extras));
        idle();
    }

    @Test
    public void tappedMentorPushOpensTheConsultantsDetail() {
        // An opened notification of type 20 with id "20001" opens the mentor detail, and the id
        // passes through unchanged as a string extra.
        push(JPushInterface.KIND_NOTIFICATION_OPENED, "{\"type\":20,\"id\":\"20001\"}");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MentorDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("20001", next.getStringExtra("extra_mentor_id"));
    }

    @Test
    public void arrivingPushRaisesTheUnreadCount() {
        // The count is read before the push and exactly one more is expected, so counts left by
        // earlier pushes don't matter; for example, 4 before gives 5 after.
        int before = UnreadPrefs.getPlatformSystemUnreadCount();
        push(JPushInterface.KIND_NOTIFICATION_ARRIVED, "{\"type\":20,\"id\":\"20001\"}");
        assertEquals(before + 1, UnreadPrefs.getPlatformSystemUnreadCount());
    }
}
