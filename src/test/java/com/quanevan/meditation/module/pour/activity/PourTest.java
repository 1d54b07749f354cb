/*
 * Runs the pour flow through real screens: publishing, cancelling with a reason, the waiting
 * screen's poll, picking the first applicant, the call room, balance charges and coupons. Every
 * test signs in through the login screen first. Afterwards cancelOpenRequest destroys any picker
 * and call room the test built, and cancels the published request if the server still holds it
 * open. The fields published, picker and callRoom carry that state from a test to its cleanup.
 * server is used to count stored records, which proves a publish reached it.
 */
package com.quanevan.meditation.module.pour.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.TestBackend;
import com.quanevan.meditation.module.pour.bean.PublishPourDetailsBean;
import com.quanevan.meditation.module.pour.dialog.AccountRechargeDialog;
import com.quanevan.meditation.ui.activity.LoginActivity;

import com.quanevan.meditation.module.consult.bean.PourOutBean;
import com.quanevan.meditation.module.pour.bean.PourSelectMentorItemBean;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Collections;

import app.adapter.FasterAdapter;
import app.agora.AgoraManager;
import app.api.ApiServices;
import io.agora.rtc.AgoraCloud;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a pour request, cancelling it, calling an applicant, the call charged to the balance and picking a coupon, through the app's screens and the backend stand-in. */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
public class PourTest {
    /**
     * Set once in startBackend and shared by all tests for record counts.
     */
    private static StubServer server;
    /**
     * Id of the request the current test published, or null when it published none.
     */
    private String published;
    private ActivityController<PourChatRoomAgoraActivity> callRoom;
    private ActivityController<PourSelectMentorActivity> picker;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = TestBackend.start();
    }

    @Before
    public void logIn() {
        // Runs before every test. The low-balance test signs in again as another account on top of
        // this session.
        logIn("13800000001", "123456");
    }

    private static void logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_psd)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        idle();
        assertTrue(App.isLoggedIn());
    }

    /** A request a test left open would refuse the next publish ("in progress"): cancel it through the app's API.
     *  The picker is destroyed too, so its 1 s poll stops before the next test signs in. */
    @After
    public void cancelOpenRequest() {
        if (picker != null) {
            picker.pause().stop().destroy();
        }
        if (callRoom != null) {
            // Hangs up through the room's own handler before the lifecycle teardown, so the call
            // is ended first.
            callRoom.get().onHangup(null);
            callRoom.pause().stop().destroy();
        }
        // Cancels only when the server still reports the request open; one the test already
        // cancelled is skipped.
        if (published != null && signInfo(published).isHasPourout()) {
            ApiServices.getApi().cancelPourOutOrder(Collections.singletonMap("pouroutId", published), App.token, App.headToken)
                    .blockingFirst();
        }
    }

    /** Publishes from the publish page and returns the waiting screen's intent. */
    private Intent publish() {
        PublishPourActivity publish = Robolectric.buildActivity(PublishPourActivity.class).setup().get();
        idle();
        // Counting before the click means the count must grow by exactly one from this publish.
        int before = server.recordCount("pouroutIntentions");
        publish.findViewById(R.id.tv_public).performClick();
        idle();
        assertEquals(before + 1, server.recordCount("pouroutIntentions"));
        Intent next = shadowOf(publish).getNextStartedActivity();
        assertNotNull("publishing opened no screen", next);
        assertEquals(PublishPourWaitActivity.class.getName(), next.getComponent().getClassName());
        // The waiting screen's extra is a PublishPourDetailsBean, and its id is kept so cleanup
        // can cancel the request.
        published = ((PublishPourDetailsBean) next.getParcelableExtra(PublishPourWaitActivity.EXTRA_POUR_OUT_ID)).getId();
        return next;
    }

    @Test
    public void publishingCreatesTheRequestAndOpensTheWaitingScreen() {
        Intent wait = publish();
        PublishPourDetailsBean details = wait.getParcelableExtra(PublishPourWaitActivity.EXTRA_POUR_OUT_ID);
        assertNotNull(details.getId());
    }

    @Test
    public void cancellingWithAReasonClosesTheRequestOnTheServer() {
        PublishPourDetailsBean details = publish().getParcelableExtra(PublishPourWaitActivity.EXTRA_POUR_OUT_ID);
        CancelPourReasonActivity cancel = Robolectric.buildActivity(CancelPourReasonActivity.class,
                new Intent().putExtra("pour_out_id", details.getId())).setup().get();
        assertTrue(signInfo(details.getId()).isHasPourout());
        cancel.findViewById(R.id.img_submit).performClick();
        idle();
        assertFalse(signInfo(details.getId()).isHasPourout());
    }

    /** Calls the first consultant who signed up to the request; returns the call room once the consultant joined its channel. */
    private PourChatRoomAgoraActivity callFirstApplicant(PublishPourDetailsBean details) throws InterruptedException {
        // Real time passes so the first consultant's sign-up reaches the server before the picker
        // loads its applicants.
        Thread.sleep(2500);
        picker = Robolectric.buildActivity(PourSelectMentorActivity.class,
                new Intent().putExtra(PourSelectMentorActivity.POUR_OUT_ID_EXTRA, details)).setup();
        PourSelectMentorActivity select = picker.get();
        idle();
        FasterAdapter<PourSelectMentorItemBean> applicants = (FasterAdapter<PourSelectMentorItemBean>) select.recyclerContent.getAdapter();
        // Calls the picker's handler for row 0 directly instead of tapping the row. The room
        // intent is then read from the application's shadow, where it was started.
        select.onCallMentor(applicants.getItem(0), 0);
        idle();
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PourChatRoomAgoraActivity.class.getName(), room.getComponent().getClassName());

        // Granted before the room is built, so its setup does not stop for the audio permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        callRoom = Robolectric.buildActivity(PourChatRoomAgoraActivity.class, room).setup();
        idle();
        // Reads the channel the room configured, then joins a remote user to that channel so the
        // room reaches its in-call state.
        String channel = AgoraManager.getRoomConfig().getChannelId();
        assertNotNull(channel);
        AgoraCloud.remoteJoin(channel, 4242, false);
        idle();
        return callRoom.get();
    }

    @Test
    public void pickingAnApplicantStartsTheCallRoomOnItsChannel() throws Exception {
        PourChatRoomAgoraActivity call = callFirstApplicant(publish().getParcelableExtra(PublishPourWaitActivity.EXTRA_POUR_OUT_ID));
        assertEquals("正在通话", call.roomTip.getText().toString());
    }

    /** 13800000002 holds 20.00, the ten minutes' minimum at the default 2 a minute: the call's first minute leaves too little. */
    @Test
    public void reportedCallTimeLowersTheBalanceAndALowBalanceBringsTheTopUpDialog() throws Exception {
        logIn("13800000002", "abc12345");
        callFirstApplicant(publish().getParcelableExtra(PublishPourWaitActivity.EXTRA_POUR_OUT_ID));
        PublishPourActivity again = Robolectric.buildActivity(PublishPourActivity.class).setup().get();
        idle();
        // A second publish with that lowered balance must bring up the top-up dialog.
        again.findViewById(R.id.tv_public).performClick();
        idle();
        // The top-up dialog shows 18.00: the starting 20.00 less one minute at 2 a minute.
        assertEquals("18.00", ((AccountRechargeDialog) ShadowDialog.getLatestDialog()).tvMoney.getText().toString());
    }

    @Test
    public void aClaimedCouponIsPickedOnThePublishPage() {
        PublishPourActivity offer = Robolectric.buildActivity(PublishPourActivity.class).setup().get();
        idle();
        // The new-user coupons are offered until this user has claimed them (another test may have already).
        if (offer.imgGetCoupon.getVisibility() == View.VISIBLE) {
            offer.imgGetCoupon.performClick();
            idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.view_receive).performClick();
            idle();
        }
        // A second page is built so the coupon state is loaded again from the server, not from the
        // first page's dialog.
        PublishPourActivity publish = Robolectric.buildActivity(PublishPourActivity.class).setup().get();
        idle();
        assertEquals("使用15分钟体验券", publish.tvType.getText().toString());
    }

    private static PourOutBean signInfo(String pouroutId) {
        // Blocking read of the request's sign info; isHasPourout is what this class treats as the
        // request still being open.
        return ApiServices.getApi().getPourOutSignInfo(Collections.singletonMap("pouroutId", pouroutId), App.token, App.headToken)
                .blockingFirst().getData();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first consultant signs up about 2 s after publishing; the waiting screen's 1 s poll sees it and opens the picker.
     *  The finished screen is then destroyed and the seconds after run: no late poll result may reach it. */
    @Test
    public void theWaitingScreenOpensThePickerWhenAConsultantSignsUp() throws Exception {
        // Every data source gets a 1000 ms duration, so the chime can prepare and play under
        // ShadowMediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0)); // the sign-up chime
        ActivityController<PublishPourWaitActivity> waiting = Robolectric.buildActivity(PublishPourWaitActivity.class, publish()).setup();
        Intent next = null;
        // Up to 200 rounds of 50 ms, about 10 s, draining the looper each round until the waiting
        // screen has started another activity.
        for (int wait = 0; wait < 200 && next == null; wait++) {
            Thread.sleep(50);
            idle();
            next = shadowOf(waiting.get()).getNextStartedActivity();
        }
        assertNotNull("the waiting screen never moved on", next);
        assertEquals(PourSelectMentorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(waiting.get().isFinishing());
        Throwable[] uncaught = new Throwable[1];
        // Records any uncaught throwable from this thread during the drains below, so it can be
        // reported through the assertion at the end.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> uncaught[0] = e); // on a device: the app ends
        waiting.pause().stop().destroy();
        // Keeps draining for about 2.5 s after destroy, longer than the 1 s poll, so a reply still
        // in flight arrives.
        for (int wait = 0; wait < 50; wait++) {
            Thread.sleep(50);
            idle();
        }
        // The handler is removed before asserting, so it does not outlive this test.
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertNull("a late poll result reached the destroyed waiting screen", uncaught[0]);
    }
}
