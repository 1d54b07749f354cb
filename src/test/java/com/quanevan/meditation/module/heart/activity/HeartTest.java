/*
 * Drives the heart screens under Robolectric against one stub backend started for the whole class.
 * Each test first logs in through the real login screen, then builds an activity and runs the main
 * looper with idle() so queued callbacks and network results land before checks. enterPourRoom
 * fetches the first listed room from the server and hands it in as the extra_room_info extra; the
 * join, message, leave and report tests all start from it. Server state such as the reminder flag
 * and the report count is read back through blocking ApiServices calls, so assertions compare the
 * screen with the backend.
 */
package com.quanevan.meditation.module.heart.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.TestBackend;
import com.quanevan.meditation.ui.activity.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;

import com.google.gson.Gson;
import com.quanevan.meditation.module.heart.bean.EvlaZaHouse;
import com.quanevan.meditation.module.heart.bean.HeartPourBean;
import com.quanevan.meditation.module.heart.dialog.HeartPourSearchInfoDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.ImCloud;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.api.ApiServices;
import app.chat.message.MessageUtils;
import app.evlaza.room.LiveRoomManager;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The heart main screen and its rooms, through the app's screens and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HeartTest {

    /**
     * Shared by every test in the class; only the report test reads it, through recordCount.
     */
    private static StubServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once before any @Before login, so every API call in every test reaches this same
        // stub instance.
        server = TestBackend.start();
    }

    @Before
    public void logIn() {
        // the user agreed to the privacy protocol on the first start, which sets up the SDKs (IM among them)
        App.initSdksAfterConsent();
        // Fills the fields a user would; the helpers below reuse the App.token and App.headToken
        // this login leaves behind.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_psd)).setText("123456");
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // Runs the main looper's pending tasks so the login response is handled before
        // App.isLoggedIn() is checked.
        idle();
        assertTrue(App.isLoggedIn());
    }

    private static boolean serverRemind() {
        // Reads the reminder flag straight from the backend, blocking on the first emission, so
        // the switch test can compare server state before and after the tap independently of the
        // screen.
        return ApiServices.getMainApi().getHeartStatus(new HashMap<>(), App.token, App.headToken).blockingFirst().getData().getRemind();
    }

    @Test
    public void mainScreenShowsOpenRoomsAndTheSwitchChangesTheReminder() {
        HeartMainActivity main = Robolectric.buildActivity(HeartMainActivity.class).setup().get();
        // setup() takes the activity through create, start and resume; idling then lets both room
        // lists load before their adapters are counted.
        idle();
        RecyclerView pour = main.findViewById(R.id.recycler_pour);
        RecyclerView live = main.findViewById(R.id.recycler_live);
        // The assertions expect the stub to serve exactly one row to each list.
        assertEquals(1, pour.getAdapter().getItemCount());
        assertEquals(1, live.getAdapter().getItemCount());
        // The starting flag is read rather than assumed, so the test holds for either initial
        // value; the tap must flip both the server flag and the switch's selected state.
        boolean before = serverRemind();
        main.findViewById(R.id.tv_open_switch).performClick();
        idle();
        assertEquals(!before, serverRemind());
        assertEquals(!before, main.findViewById(R.id.tv_open_switch).isSelected());
    }

    /** Pulling the pour record list reloads its first page and closes the header. */
    @Test
    public void pullingThePourRecordListReloadsItsRowsAndClosesTheHeader() {
        HeartPourListActivity list = Robolectric.buildActivity(HeartPourListActivity.class).setup().get();
        idle();
        RecyclerView rows = list.findViewById(R.id.recyclerContent);
        // The row count after the first load; the refresh must reload the first page to the same
        // count rather than append to it.
        int shown = rows.getAdapter().getItemCount();
        SmartRefreshLayout layout = list.findViewById(R.id.refreshLayout);
        layout.autoRefresh();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the header shows its result, then closes
        assertEquals(shown, rows.getAdapter().getItemCount());
        // autoRefresh() starts a refresh only when none is running, so a true result shows the
        // earlier refresh finished and its header closed.
        assertTrue("the refresh header is still spinning", layout.autoRefresh());
    }

    /** Opens the live room of the open pour room (101) as the main screen's list hands it on. */
    private static HeartPourLiveHouseActivity enterPourRoom() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 2);
        // The first record the server lists for these parameters must be room 101, which later
        // tests address by that id.
        HeartPourBean room = ApiServices.getMainApi().getHeartRoomList(params, App.token, App.headToken).blockingFirst().getData().getRecords().get(0);
        assertEquals(101, room.getId());
        // The bean travels under the extra_room_info key, the same key the summary later fills for
        // room 102.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeartPourLiveHouseActivity.class).putExtra("extra_room_info", room);
        HeartPourLiveHouseActivity activity = Robolectric.buildActivity(HeartPourLiveHouseActivity.class, intent).setup().get();
        // Idling lets the room join finish, so LiveRoomManager and the IM group membership are set
        // when tests check them.
        idle();
        return activity;
    }

    private static RecyclerView.Adapter<?> messages(HeartPourLiveHouseActivity room) {
        // Looked up on each call so counts taken before and after a message come from the live
        // adapter.
        return ((RecyclerView) room.findViewById(R.id.recycler_message)).getAdapter();
    }

    /** 13800000001 is no member: the join dialog offers the member price of room 101 (2.0 a minute), 80% of it. */
    @Test
    public void theJoinDialogOffersANonMemberTheRoomsMemberPrice() {
        HeartPourLiveHouseActivity room = enterPourRoom();
        room.findViewById(R.id.tv_pour).performClick();
        idle();
        // The dialog is taken as the most recent one Robolectric recorded, so no other dialog may
        // be shown between the tap and this line.
        Dialog join = ShadowDialog.getLatestDialog();
        assertEquals("VIP优惠价：1.6元/分钟", ((TextView) join.findViewById(R.id.tv_vip_price)).getText().toString());
    }

    @Test
    public void joiningARoomEntersItAndASentLineShowsInTheMessageList() {
        HeartPourLiveHouseActivity room = enterPourRoom();
        assertEquals("101", LiveRoomManager.getRoomId());
        // Entering must both set the live room id and make the logged-in IM user a member of group
        // 101 in ImCloud.
        assertNotNull(ImCloud.member("101", ImCloud.loginUser()));
        int before = messages(room).getItemCount();
        room.findViewById(R.id.tv_input).performClick();
        // Read without idling: the tap is expected to show the input dialog at once.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_content)).setText("大家好");
        input.findViewById(R.id.btn_send).performClick();
        idle();
        // One sent line must add exactly one row to the message list.
        assertEquals(before + 1, messages(room).getItemCount());
    }

    @Test
    public void leavingThroughTheConfirmDialogShowsTheSessionSummaryWhoseRoomsCanBeJoined() throws Exception {
        HeartPourLiveHouseActivity room = enterPourRoom();
        room.findViewById(R.id.img_close).performClick();
        // btn_right confirms leaving in the dialog the close tap opened; confirming is what starts
        // the summary screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        idle();
        // Robolectric records started intents instead of launching them, so the summary is built
        // by hand from the intent the room sent.
        Intent end = shadowOf(room).getNextStartedActivity();
        assertNotNull("leaving opened no screen", end);
        HeartPourEndActivity summary = Robolectric.buildActivity(HeartPourEndActivity.class, end).setup().get();
        idle();
        assertEquals("林静", ((TextView) summary.findViewById(R.id.tv_mentor_name)).getText().toString());
        // Only non-empty text is required of the two counters.
        assertFalse(((TextView) summary.findViewById(R.id.tv_love_num)).getText().toString().isEmpty());
        assertFalse(((TextView) summary.findViewById(R.id.tv_audit_num)).getText().toString().isEmpty());

        // the summary offers the other live room (102); tapping it joins that room
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ((RecyclerView) summary.findViewById(R.id.recycler_content)).getChildAt(0).performClick();
        Intent next = null;
        // The join's result can arrive from another thread, so the loop idles and sleeps up to 100
        // times, 50 ms apart (about 5 s in all), until a started intent shows up.
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            next = shadowOf(summary).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        assertNotNull("tapping a record opened no room", next);
        // The next room must be 102, carried under the same extra key enterPourRoom uses.
        assertEquals(102, ((HeartPourBean) next.getSerializableExtra("extra_room_info")).getId());
    }

    /** Offline, a signed-in listener's tap on a live record of the summary goes on to join it (asking for the microphone), not to the login page. */
    @Test
    public void anOfflineTapOnASummaryLiveRecordDoesNotSendASignedInUserToLogin() {
        HeartPourLiveHouseActivity room = enterPourRoom();
        room.findViewById(R.id.img_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        idle();
        HeartPourEndActivity summary = Robolectric.buildActivity(HeartPourEndActivity.class, shadowOf(room).getNextStartedActivity()).setup().get();
        idle();
        // Clearing the active network makes the device look offline to any code that asks
        // ConnectivityManager.
        shadowOf((ConnectivityManager) summary.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((RecyclerView) summary.findViewById(R.id.recycler_content)).getChildAt(0).performClick();
        idle();
        // The expected action is the platform's permission-request intent: the tap went on to ask
        // for the microphone rather than opening login.
        assertEquals("an offline tap sent a signed-in user to login", "android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(summary).getNextStartedActivity().getAction());
    }

    @Test
    public void reportingAnotherListenersLineRecordsAReport() {
        HeartPourLiveHouseActivity room = enterPourRoom();
        int before = messages(room).getItemCount();
        // The custom message carries a heart chat payload from user 10002 serialized to JSON
        // bytes, as another listener's line would arrive.
        V2TIMMessage line = V2TIMManager.getMessageManager().createCustomMessage(
                new Gson().toJson(EvlaZaHouse.heartChatMessage(401, 10002L, "小雨", "", 0, false, "有点难过", 0)).getBytes());
        // The sender joins group 101 first, so ImCloud delivers its line as a member's message to
        // the room.
        ImCloud.addGroupMember("101", MessageUtils.toEncodedId(10002));
        ImCloud.sendAs(MessageUtils.toEncodedId(10002), line, null, "101");
        idle();
        assertEquals(before + 1, messages(room).getItemCount());
        // The new line sits at index before, just past the rows that were there already; clicking
        // it opens the info dialog for that line.
        room.onItemClick(null, null, before);
        HeartPourSearchInfoDialog menu = (HeartPourSearchInfoDialog) ShadowDialog.getLatestDialog();
        // The count is read just before the menu tap, so reports recorded by earlier tests don't
        // affect the check.
        int reports = server.recordCount("heartReports");
        // Item 0 is the menu action whose effect this test counts as a new heartReports record.
        menu.onItemClick(null, null, 0);
        idle();
        assertEquals(reports + 1, server.recordCount("heartReports"));
    }

    private static void idle() {
        // Runs every task due now on the paused main looper; delayed tasks need idleFor instead,
        // as the refresh test does.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
