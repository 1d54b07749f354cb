/*
 * Exercises the course screens end to end against the stub backend: listing, buying a package with
 * balance or WeChat, giving copies, playing tracks, notes with likes and replies, and buying VIP.
 * Each flow signs in through MineSession and opens my page first, because the course screens send
 * the course token that page fetches. Screens are built with Robolectric from the intents the app
 * fires or from hand-made extras, and MineSession.idle lets each request's response land before
 * anything is checked. Helpers read rows straight from FasterAdapter, and shown() picks the most
 * recent dialog of a given type from Robolectric's record of shown dialogs. Checks that buying or
 * giving worked re-open a screen or call the API, so they read what the server now holds.
 */
package com.quanevan.meditation.module.course.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.TestBackend;
import com.quanevan.meditation.module.course.bean.CourseBean;
import com.quanevan.meditation.module.course.bean.StudyNoteItem;
import com.quanevan.meditation.module.course.dialog.CourseBuyDialog;
import com.quanevan.meditation.module.mine.dialog.RechargePayWayDialog;
import com.quanevan.meditation.module.course.dialog.CourseGiveDialog;
import com.quanevan.meditation.module.course.dialog.JournalCommentInputDialog;
import com.quanevan.meditation.module.course.view.MyJzvdStd;
import com.quanevan.meditation.module.media.aidl.PlayStatus;
import com.quanevan.meditation.module.media.play.TPLayerService;
import com.quanevan.meditation.module.mine.MineSession;
import com.quanevan.meditation.module.mine.activity.CourseGiveActivity;
import com.quanevan.meditation.module.mine.bean.VIPInfoBean;
import com.quanevan.meditation.ui.dialog.ShareDialog;
import com.umeng.socialize.media.UMWeb;

import app.adapter.FasterAdapter;
import app.api.ApiServices;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import media.aidl.Player;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course list, buying a package (balance, too little balance, WeChat), gifts, paid tracks, the track buttons, notes, likes, replies. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void theCourseListShowsTheServersCourses() {
        // The screen reads its category id and title from the two extras, the same ones the app
        // puts on when it opens this list.
        HighQualityCourseActivity list = Robolectric.buildActivity(HighQualityCourseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HighQualityCourseActivity.class)
                        .putExtra("extra_id", "1").putExtra("extra_name", "精品课程")).setup().get();
        MineSession.idle();
        List<String> names = names(list.findViewById(R.id.recycler_content));
        // The names are passed as the failure message, so a failing run shows what the list
        // actually held.
        assertTrue(names.toString(), names.contains("告别焦虑的21天"));
    }

    @Test
    public void buyingWithEnoughBalancePutsThePackageInMyCourses() {
        signIn("13800000001", "123456");
        CoursePackageDetailsActivity details = openPackage(101);
        // Passing true switches the balance on in the buy dialog before confirming, so this
        // purchase is charged to the account balance.
        pay(details, true);
        assertEquals("课程购买成功", ShadowToast.getTextOfLatestToast());
        // myCourses builds a fresh my-courses screen, so the package showing up there means the
        // server recorded the purchase.
        assertTrue(myCourses().contains("告别焦虑的21天"));
    }

    @Test
    public void buyingWithTooLittleBalanceIsRefused() {
        signIn("13800000002", "abc12345");
        CoursePackageDetailsActivity details = openPackage(102);
        // This account's balance does not cover package 102, so the server refuses and the course
        // stays out of my courses.
        pay(details, true);
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertFalse(myCourses().contains("亲密关系修炼课"));
    }

    @Test
    public void aWeChatPurchaseStaysUnpaid() {
        signIn("13800000002", "abc12345");
        CoursePackageDetailsActivity details = openPackage(104);
        // Confirming without the balance leaves the dialog's WeChat choice, and no payment
        // completes in the test.
        pay(details, false);
        assertFalse(myCourses().contains("睡个好觉"));
        // A freshly opened package 104 still offers the buy label, because the unpaid order did
        // not unlock it.
        assertEquals("购买课程", MineSession.text(openPackage(104).getWindow().getDecorView(), R.id.tv_buy_course));
    }

    @Test
    public void aGivenCourseWaitsInTheGiftListAndARefreshShowsTheNextOne() {
        signIn("13800000002", "abc12345");
        // give() returns the intent of the screen opened after buying the gift, which the
        // assertions below check.
        Intent opened = give(openPackage(103));
        assertEquals("购买成功，快去赠送给好友吧", ShadowToast.getTextOfLatestToast());
        assertEquals(CourseGiveActivity.class.getName(), opened.getComponent().getClassName());
        CourseGiveActivity gifts = Robolectric.buildActivity(CourseGiveActivity.class, opened).setup().get();
        MineSession.idle();
        Fragment waiting = null;
        // The loop keeps the last fragment whose extra_type argument is 0, the list of gifts still
        // waiting to be given.
        for (Fragment fragment : gifts.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("extra_type") == 0) {
                waiting = fragment;
            }
        }
        // Names are counted before a second gift, so the assertion below compares against whatever
        // the server already held.
        List<String> before = names(waiting.getView().findViewById(R.id.recycler_content));
        assertTrue(before.toString(), before.contains("正念冥想入门"));

        // Buying one more copy of package 103 and refreshing the waiting list should grow it by
        // exactly one row.
        give(openPackage(103));
        ((RefreshLayout) waiting.getView().findViewById(R.id.swipe_recyclerView)).autoRefresh();
        MineSession.idle();
        assertEquals(before.size() + 1, names(waiting.getView().findViewById(R.id.recycler_content)).size());
    }

    /** A pull on my courses that the server refuses (an expired course token) still closes the header. */
    @Test
    public void aRefusedPullOnMyCoursesClosesItsHeader() {
        signIn("13800000001", "123456");
        MineCourseActivity mine = Robolectric.buildActivity(MineCourseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineCourseActivity.class)).setup().get();
        MineSession.idle();
        // From here on, requests carry a course authorization the server rejects, so the refresh
        // below fails.
        App.user.setAuthorization("expired");
        RefreshLayout layout = mine.findViewById(R.id.refreshLayout);
        // The first autoRefresh must return true, which proves the layout was at rest and this
        // refresh really started.
        assertTrue(layout.autoRefresh());
        MineSession.idle();
        // A second true can only come once the failed refresh has closed its header, since
        // autoRefresh does nothing while one is running.
        assertTrue("the refresh header is still spinning", layout.autoRefresh());
    }

    @Test
    @Config(shadows = CourseTest.SharedPage.class, instrumentedPackages = "com.umeng.socialize.media")
    public void eachGiftsShareButtonSharesItsOwnLink() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // A package with this name is installed in the shadow package manager, so the app sees the
        // messaging app as present when it builds share targets.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        signIn("13800000002", "abc12345");
        // Two gifts are bought here, so the waiting list has at least the two rows the loop below
        // taps.
        give(openPackage(103));
        CourseGiveActivity gifts = Robolectric.buildActivity(CourseGiveActivity.class, give(openPackage(103))).setup().get();
        MineSession.idle();
        // The first fragment is taken to be the waiting list, as in the gift test above.
        Fragment waiting = gifts.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = waiting.getView().findViewById(R.id.recycler_content);
        List<View> rows = MineSession.rows(list);
        List<String> links = new ArrayList<>();
        for (int index = 0; index < 2; index++) {
            // The share link is read from the bean behind the row before tapping its button,
            // giving the value the SDK should receive.
            links.add(((CourseBean) ((FasterAdapter<?>) list.getAdapter()).getItem(index)).getShareUrl());
            MineSession.click(rows.get(index).findViewById(R.id.btn_share));
            RecyclerView targets = shown(ShareDialog.class).findViewById(R.id.recycler_content);
            // Tapping the first share target in the dialog hands the page to the share SDK, whose
            // UMWeb constructor SharedPage records.
            MineSession.click(MineSession.rows(targets).get(0));
        }
        // The two gifts must have different links, otherwise the equality check below could pass
        // even if one link were reused.
        assertFalse(links.get(0).equals(links.get(1)));
        assertEquals(links, SharedPage.links);
    }

    /** Notes the link of each page handed to the share SDK. */
    @Implements(UMWeb.class)
    public static class SharedPage {
        /**
         * Static because each UMWeb constructor call lands in a shadow instance, and the test
         * reads the links from the class afterwards.
         */
        static final List<String> links = new ArrayList<>();

        @Implementation
        protected void __constructor__(String url) {
            // Records each link in construction order, matching the order in which the test taps
            // the rows.
            links.add(url);
        }
    }

    /** Gives one copy (the dialog's starting count) through the package's gift dialog; returns the screen that opens next. */
    private static Intent give(CoursePackageDetailsActivity details) {
        MineSession.click(details.findViewById(R.id.img_course_gift));
        Dialog dialog = shown(CourseGiveDialog.class);
        // The dialog must start at one copy, so confirming buys exactly one gift.
        assertEquals("1", MineSession.text(dialog.getWindow().getDecorView(), R.id.tv_number));
        MineSession.click(dialog.findViewById(R.id.btn_confirm));
        // Returns null if nothing was started, which makes the caller's next use fail.
        return shadowOf(details).getNextStartedActivity();
    }

    @Test
    public void anUnboughtPaidTrackWontPlay() throws Exception {
        signIn("13800000002", "abc12345");
        // The service is bound before the play screen opens, so the screen's bindService call gets
        // this binder.
        IBinder binder = playerService();
        CoursePackageDetailsActivity details = openPackage(102);
        MineSession.click(MineSession.row(details.findViewById(R.id.recycler_course), R.id.tv_title, "第2讲 冲突之后"));
        // The play screen is built from the intent that tapping the track row fired.
        Robolectric.buildActivity(CoursePlayActivity.class, shadowOf(details).getNextStartedActivity()).setup();
        MineSession.idle();
        assertEquals("需要购买后才能收听~", ShadowToast.getTextOfLatestToast());
        // The shared player stays paused, so the unbought track never started.
        assertEquals(PlayStatus.STATUS_PAUSED, Player.Stub.asInterface(binder).getPlayStatus().getPlayMode());
    }

    @Test
    public void theNextAndBackButtonsMoveThroughThePackagesTracks() throws Exception {
        signIn("13800000002", "abc12345");
        Player player = Player.Stub.asInterface(playerService());
        CoursePackageDetailsActivity details = openPackage(101);
        // Tapping the second track should set the player's zero-based index to 1; next moves it to
        // 2 and back returns it to 1.
        MineSession.click(MineSession.row(details.findViewById(R.id.recycler_course), R.id.tv_title, "第2讲 与焦虑共处"));
        CoursePlayActivity play = Robolectric.buildActivity(CoursePlayActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        MineSession.idle();
        assertEquals(1, player.getPlayStatus().getCurrentIndex());
        MineSession.click(play.findViewById(R.id.img_next));
        assertEquals(2, player.getPlayStatus().getCurrentIndex());
        MineSession.click(play.findViewById(R.id.img_back));
        assertEquals(1, player.getPlayStatus().getCurrentIndex());
    }

    @Test
    public void pausingTheCourseVideoReportsAPause() {
        signIn("13800000002", "abc12345");
        playerService();
        CoursePackageDetailsActivity details = openPackage(104);
        MineSession.click(MineSession.row(details.findViewById(R.id.recycler_course), R.id.tv_title, "第1讲 睡眠卫生"));
        CoursePlayActivity play = Robolectric.buildActivity(CoursePlayActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        MineSession.idle();
        MineSession.click(play.findViewById(R.id.tv_video));
        MyJzvdStd video = play.findViewById(R.id.JzVideo);
        List<String> reported = new ArrayList<>();
        // The callback is set after the screen is already running, so only events from this point
        // on are recorded.
        video.setVideoCallBackOnClickListener(new MyJzvdStd.VideoCallBack() {
            @Override
            public void onVideoStart() {
                reported.add("start");
            }

            @Override
            public void onVideoPause() {
                reported.add("pause");
            }

            @Override
            public void onVideoResume() {
                reported.add("resume");
            }
        });
        // the state the player enters when its start button pauses a playing video
        video.onStatePause();
        video.cancelProgressTimer();
        // Exactly one pause and no start or resume, so the pause state reports only its own event.
        assertEquals(Arrays.asList("pause"), reported);
    }

    /** The play service, bound as the app binds it. */
    private static IBinder playerService() {
        Intent service = new Intent(RuntimeEnvironment.getApplication(), TPLayerService.class);
        // onBind is called directly on a created service, giving the same binder a real bind would
        // return.
        IBinder binder = Robolectric.buildService(TPLayerService.class, service).create().get().onBind(service);
        // Registers the binder with the shadow application, so any bindService call for this
        // component receives it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), TPLayerService.class), binder);
        return binder;
    }

    @Test
    public void aWrittenNoteAppearsInTheNoteList() {
        signIn("13800000002", "abc12345");
        // The note list opened here belongs to package 103, the same list openNote later searches.
        StudyNoteListActivity list = noteList();
        MineSession.click(list.findViewById(R.id.btn_activity_study_record));
        EditStudyRecordActivity edit = Robolectric.buildActivity(EditStudyRecordActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.et_edit)).setText("呼吸时心里安静多了");
        // The confirm tap saves the note, so the note list can find it in what the server returns.
        MineSession.click(edit.findViewById(R.id.tv_confirm));

        StudyNoteDetailsActivity detail = openNote("呼吸时心里安静多了");
        MineSession.click(detail.findViewById(R.id.tv_warning));
        // Tapping like marks the button as selected and its count reads one for this new note.
        assertTrue(detail.findViewById(R.id.tv_warning).isSelected());
        assertEquals("1", MineSession.text(detail.getWindow().getDecorView(), R.id.tv_warning));

        MineSession.click(detail.findViewById(R.id.btn_quote));
        Dialog reply = shown(JournalCommentInputDialog.class);
        ((EditText) reply.findViewById(R.id.et_content)).setText("我也是");
        MineSession.click(reply.findViewById(R.id.btn_send));
        assertEquals("回复成功！", ShadowToast.getTextOfLatestToast());
        // Re-opening the note from a freshly loaded list shows the reply stored on the server,
        // prefixed with the replier's name.
        assertEquals("小雨：我也是", MineSession.text(openNote("呼吸时心里安静多了").getWindow().getDecorView(), R.id.tv_content));
    }

    /** Finds the note in package 103's note list and opens its detail, as a tap on it does. */
    private static StudyNoteDetailsActivity openNote(String text) {
        StudyNoteListActivity list = noteList();
        FasterAdapter<?> adapter = (FasterAdapter<?>) ((RecyclerView) list.findViewById(R.id.recyclerContent)).getAdapter();
        StudyNoteItem found = null;
        // Walks every item and keeps the last note whose text matches, so with duplicates the
        // later row wins.
        for (int index = 0; index < adapter.getItemSize(); index++) {
            StudyNoteItem note = (StudyNoteItem) adapter.getItem(index);
            if (text.equals(note.getNote())) {
                found = note;
            }
        }
        assertTrue(text, found != null);
        // The detail is opened with the found note as its extra rather than through a tap on the
        // row.
        return Robolectric.buildActivity(StudyNoteDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudyNoteDetailsActivity.class)
                        .putExtra("extra_note_info", found)).setup().get();
    }

    private static StudyNoteListActivity noteList() {
        StudyNoteListActivity list = Robolectric.buildActivity(StudyNoteListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudyNoteListActivity.class)
                        .putExtra("extra_extra_id", "103").putExtra("extra_type", 1)).setup().get();
        MineSession.idle();
        return list;
    }

    /** Signs in; my page, as it shows, fetches the course token the course screens send. */
    private static void signIn(String phone, String password) {
        MineSession.logIn(phone, password);
        MineSession.openMyPage();
        MineSession.idle();
    }

    private static CoursePackageDetailsActivity openPackage(long id) {
        Parcel parcel = Parcel.obtain();
        // Reading a bean from an empty parcel leaves its fields at whatever that read produces;
        // only the id is then set, and the details screen is opened with it.
        CourseBean bean = new CourseBean(parcel);
        parcel.recycle();
        bean.setId(id);
        CoursePackageDetailsActivity details = Robolectric.buildActivity(CoursePackageDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CoursePackageDetailsActivity.class)
                        .putExtra("extra_course", bean)).setup().get();
        // Idling delivers the details request, so buttons such as buy and gift reflect the
        // server's state when the caller uses them.
        MineSession.idle();
        return details;
    }

    /** Taps buy, then in the pay dialog turns the balance on (or keeps WeChat) and confirms. */
    private static void pay(CoursePackageDetailsActivity details, boolean balance) {
        MineSession.click(details.findViewById(R.id.tv_buy_course));
        Dialog dialog = shown(CourseBuyDialog.class);
        // When balance is false the switch is left as it is, so the dialog keeps WeChat.
        if (balance) {
            ((android.widget.CompoundButton) dialog.findViewById(R.id.switchview_balance)).setChecked(true);
        }
        MineSession.click(dialog.findViewById(R.id.btn_confirm));
    }

    /** The last shown dialog of the type (the home page may show its coupon dialog meanwhile). */
    private static Dialog shown(Class<? extends Dialog> type) {
        Dialog found = null;
        // Keeps the last matching dialog in the order Robolectric recorded them; the result is
        // null when none was shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) {
                found = dialog;
            }
        }
        return found;
    }

    private static List<String> myCourses() {
        MineCourseActivity mine = Robolectric.buildActivity(MineCourseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineCourseActivity.class)).setup().get();
        MineSession.idle();
        // A new screen on each call, so the names reflect the server at that moment.
        return names(mine.findViewById(R.id.recycler_content));
    }

    private static List<String> names(View recycler) {
        FasterAdapter<?> adapter = (FasterAdapter<?>) ((RecyclerView) recycler).getAdapter();
        List<String> names = new ArrayList<>();
        for (int index = 0; index < adapter.getItemSize(); index++) {
            Object item = adapter.getItem(index);
            // Rows that are not course beans are skipped, so only course names are compared.
            if (item instanceof CourseBean) {
                names.add(((CourseBean) item).getName());
            }
        }
        return names;
    }

    @Test
    public void vipFromACoursePageStaysUnpaidAndABalanceThatSufficesPaysIt() throws Exception {
        // start is called again here to get the stub server's handle for counting records.
        StubServer server = TestBackend.start();
        signIn("13800000001", "123456");
        // The count before the purchase lets the check below expect exactly one new member order.
        int orders = server.recordCount("memberOrders");
        MineSession.click(openPackage(101).findViewById(R.id.tv_buy_vip));
        // Choosing Alipay places an order that nobody pays in the test, so membership stays off.
        MineSession.click(shown(RechargePayWayDialog.class).findViewById(R.id.btn_pay_alipay));
        assertEquals(orders + 1, server.recordCount("memberOrders"));
        assertFalse(memberInfo().isMember());

        // 500 diamonds (50 yuan) first, so the balance covers the 98 whether or not a course was bought from it
        Map<String, Object> diamonds = new HashMap<>();
        diamonds.put("token", App.token);
        diamonds.put("diamond", 500);
        ApiServices.getApi().deductDiamond(diamonds).blockingFirst();
        Map<String, Object> vip = new HashMap<>();
        // The member config id is read from the server's own member info rather than hard-coded.
        vip.put("memberConfigId", memberInfo().getMemberConfigId());
        vip.put("count", 1);
        vip.put("buyType", "SELF_USE");
        vip.put("originType", 2);
        vip.put("type", 1);
        vip.put("useBalance", true);
        // With useBalance set and the topped-up balance covering the price, the server reports the
        // balance as the pay channel.
        assertEquals("BALANCE", ApiServices.getApi().payMemberOrder(vip, App.TOKEN, App.headToken, App.user.getAuthorization())
                .blockingFirst().getData().getPayChannelEnum());
        // Membership now turns on, as the balance payment completed the order.
        assertTrue(memberInfo().isMember());
    }

    private static VIPInfoBean memberInfo() {
        // Sends an empty query with the app's tokens and blocks for the first response.
        return ApiServices.getMainApi().getMemberInfo(new HashMap<>(), App.TOKEN, App.headToken).blockingFirst().getData();
    }
}
