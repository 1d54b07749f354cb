/*
 * Robolectric tests of the call screens against a stub server, which is kept in a static field so
 * a test can count its stored records. Each test logs in through ChatTest.login(). It then reaches
 * a call screen either from an IM custom message or through the app's own launch helpers,
 * capturing the started intent from the shadow application or activity and building the activity
 * from that intent. Handlers are then called directly, with ChatTest.idle() between steps.
 * floatingWindow() must run before a TRTC screen is backgrounded, so its bind to the
 * floating-window service resolves and the overlay check passes.
 */
package com.quanevan.meditation.module.chat.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.TestBackend;
import com.quanevan.meditation.module.chat.floatChat.service.ChatRoomTRTCFloatingViewService;
import com.quanevan.meditation.module.chat.floatChat.service.PourTRTCFloatingViewService;
import com.quanevan.meditation.module.pour.activity.PourChatRoomAgoraActivity;
import com.quanevan.meditation.module.pour.activity.PourChatRoomTRTCActivity;
import com.quanevan.meditation.module.pour.activity.PublishPourActivity;
import com.quanevan.meditation.module.pour.activity.PublishPourWaitActivity;
import com.quanevan.meditation.module.pour.bean.PublishPourDetailsBean;
import com.quanevan.meditation.ui.activity.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.ImCloud;
import com.tencent.imsdk.v2.V2TIMManager;

import app.adapter.FasterAdapter;
import app.chat.message.MessageUtils;
import app.util.ChatRoomLauncher;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import stubserver.StubServer;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An incoming call invite opens the call room and hanging up ends it; the call history. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    /**
     * Kept from backend() so the cancel test can read recordCount("callRecords") before and after.
     */
    private static StubServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = TestBackend.start();
    }

    @Test
    public void inviteOpensTheCallRoomAndHangingUpEndsIt() throws Exception {
        App.initSdksAfterConsent(); // the privacy terms were agreed, so the IM SDK starts and the login signs in to it
        ChatTest.login();
        Robolectric.buildActivity(MainActivity.class).setup();
        ChatTest.idle();
        // Earlier started activities are cleared, so the first one found after the invite is the
        // screen the invite opened.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // A custom IM message sent as user 20001 to the logged-in user; the test expects it to
        // start ChatRoomAgoraActivity.
        String invite = "{\"cmd\":200,\"channelId\":\"990001\",\"userId\":20001,\"isKefu\":0}";
        ImCloud.sendAs(MessageUtils.toEncodedId(20001),
                V2TIMManager.getMessageManager().createCustomMessage(invite.getBytes(StandardCharsets.UTF_8)),
                V2TIMManager.getInstance().getLoginUser(), null);
        Intent room = null;
        // Polls for the started screen: each round idles the main looper and then checks. After a
        // miss it sleeps 50 ms, for up to 100 rounds, which is about 5 seconds.
        for (int i = 0; i < 100 && room == null; i++) {
            ChatTest.idle();
            room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (room == null) Thread.sleep(50);
        }
        assertNotNull(room);
        assertEquals(ChatRoomAgoraActivity.class.getName(), room.getComponent().getClassName());

        // Built from the captured intent so the call config it carries reaches the screen; answer
        // and hang-up are invoked with null views.
        ChatRoomAgoraActivity call = Robolectric.buildActivity(ChatRoomAgoraActivity.class, room).setup().get();
        ChatTest.idle();
        call.onAnswer(null);
        ChatTest.idle();
        call.onHangup(null);
        ChatTest.idle();
        assertTrue(call.isFinishing());
    }

    /** The caller's cancel closes the screen at once; the channel the server opens for the call afterwards is left too. */
    @Test
    public void aCallerWhoCancelsBeforeTheChannelArrivesLeavesItWhenItComes() {
        ChatTest.login();
        PublishPourActivity publish = Robolectric.buildActivity(PublishPourActivity.class).setup().get();
        ChatTest.idle();
        // Clicking tv_public publishes and starts the wait screen, whose intent carries the pour
        // details used to launch the room.
        publish.findViewById(R.id.tv_public).performClick();
        ChatTest.idle();
        PublishPourDetailsBean pour = shadowOf(publish).getNextStartedActivity().getParcelableExtra(PublishPourWaitActivity.EXTRA_POUR_OUT_ID);
        ChatRoomLauncher.startPourChatRoom("301", "20001", MessageUtils.toEncodedId(20001), pour, false);
        // The audio permission is granted before the room is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Only create() is run; the room is neither started nor resumed when the caller cancels.
        ActivityController<PourChatRoomAgoraActivity> call = Robolectric.buildActivity(PourChatRoomAgoraActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create();
        // The stored call-record count is read before the cancel, so the check below is relative
        // to this value.
        int records = server.recordCount("callRecords");
        call.get().onCancel(null); // the channel config is asked for and delivered only when the main looper runs
        ChatTest.idle();
        assertTrue(call.get().isFinishing());
        // The first argument is the failure message. The assertion requires exactly one new
        // callRecords record once the looper has run, meaning the caller left the channel that
        // arrived after the cancel.
        assertEquals("the caller is still in the channel", records + 1, server.recordCount("callRecords"));
        // The controller is destroyed so the room goes through its full teardown.
        call.destroy();
    }

    @Test
    public void historyListsTheServersRecordsWithAMentor() {
        ChatTest.login();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // launch() only records an intent on the plain activity; the record screen is then built
        // from that intent.
        CallRecordActivity.launch(from, 20001L, false);
        Intent intent = shadowOf(from).getNextStartedActivity();
        CallRecordActivity screen = Robolectric.buildActivity(CallRecordActivity.class, intent).setup().get();
        ChatTest.idle();
        RecyclerView list = screen.findViewById(R.id.recycler_content);
        // Exactly one record is expected, and the first child row must show its length as 12
        // minutes 30 seconds.
        assertEquals(1, ((FasterAdapter<?>) list.getAdapter()).size());
        assertEquals("12分钟30秒", ((TextView) list.getChildAt(0).findViewById(R.id.tv_total_time)).getText().toString());
        // each row has a tv_total_time too (the record's own length), so the screen's total is read from its root
        ViewGroup root = (ViewGroup) screen.findViewById(R.id.swipe_layout).getParent();
        TextView total = null;
        for (int i = 0; i < root.getChildCount(); i++) {
            // Keeps the last direct child of the root with that id; if none exists, total stays
            // null and the assertion below throws NullPointerException.
            if (root.getChildAt(i).getId() == R.id.tv_total_time) total = (TextView) root.getChildAt(i);
        }
        assertEquals("累计：00小时12分", total.getText().toString());
    }

    @Test
    public void historyCanBePulledAgainOnceItsFirstPageIsIn() {
        ChatTest.login();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CallRecordActivity.launch(from, 20001L, false);
        CallRecordActivity screen = Robolectric.buildActivity(CallRecordActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ChatTest.idle();
        // Advances the main looper's clock by two seconds, so delayed tasks scheduled within that
        // time run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the header shows its result, then closes
        SmartRefreshLayout swipe = screen.findViewById(R.id.swipe_layout);
        // The assertion requires autoRefresh() to return true, meaning a new refresh could start.
        assertTrue("the refresh header is still spinning", swipe.autoRefresh());
    }

    @Test
    public void theCallScreenReopenedWithoutACallClosesItself() {
        ChatTest.login();
        // as the call's floating window reopens it: no call config in the intent
        Intent bare = new Intent(RuntimeEnvironment.getApplication(), ChatRoomAgoraActivity.class);
        // setup() runs the whole start-up with no extras, and the screen must already be finishing
        // by the end of it.
        ChatRoomAgoraActivity call = Robolectric.buildActivity(ChatRoomAgoraActivity.class, bare).setup().get();
        assertTrue(call.isFinishing());
    }

    @Test
    public void aCallScreenClosedWhileInTheFloatingWindowUnbindsIt() {
        ChatTest.login();
        // Prepared before the launch, so the bind made when the screen is backgrounded connects to
        // a real service binder.
        Application app = floatingWindow(ChatRoomTRTCFloatingViewService.class);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ChatRoomTRTCActivity.launch(from, "20001", null, "990002", false, false);
        ActivityController<ChatRoomTRTCActivity> call = Robolectric.buildActivity(ChatRoomTRTCActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        ChatTest.idle();
        call.pause().stop(); // the user leaves the screen: the call shrinks to the floating window
        ChatTest.idle();
        // The connection object is read before destroy, and the assertion checks that this same
        // object was passed to unbind.
        ServiceConnection connection = call.get().floatingConnection;
        call.destroy();
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(connection));
    }

    @Test
    public void aPourCallClosedWhileInTheFloatingWindowUnbindsIt() {
        ChatTest.login();
        Application app = floatingWindow(PourTRTCFloatingViewService.class);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PourChatRoomTRTCActivity.launchChatRoom(from, "1", "20001", MessageUtils.toEncodedId(20001), "1", "1");
        ActivityController<PourChatRoomTRTCActivity> call = Robolectric.buildActivity(PourChatRoomTRTCActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        ChatTest.idle();
        call.pause().stop(); // the user leaves the screen: the call shrinks to the floating window
        ChatTest.idle();
        // Same check as the chat call, but on the pour room's own connection field.
        ServiceConnection connection = call.get().floatServiceConnection;
        call.destroy();
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(connection));
    }

    /** Lets calls shrink into the floating window: overlays allowed, and binding reaches the given window service. */
    private static Application floatingWindow(Class<? extends Service> service) {
        // Maps the service's ComponentName to the binder returned by onBind of a Robolectric-built
        // instance, so bindService calls for it connect. Overlays are then allowed, so the
        // permission check passes.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, service),
                Robolectric.setupService(service).onBind(new Intent(app, service)));
        ShadowSettings.setCanDrawOverlays(true);
        return app;
    }
}
