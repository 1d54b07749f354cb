/*
 * Exercises the main screen's home pages under Robolectric against one stub backend per class:
 * banners, mentor and question sections, the new-user coupon dialog, forum paging and the heart
 * poll on the main looper. openHomeTab and openMainPage build MainActivity and dig the wanted
 * fragment out of the fragment managers, keeping the activity in main and, for openMainPage, the
 * controller in mainScreen. Tests that need an account log in through the real login screen;
 * coupon and forum tests also call the API directly to set up or read back server state. Helpers
 * walk view trees and the looper's message queue to check what is shown or queued.
 */
package com.quanevan.meditation.module.index.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.TestBackend;
import com.quanevan.meditation.module.dynamic.bean.DynamicItemBean;
import com.quanevan.meditation.module.index.bean.BannerListV2Bean;
import com.quanevan.meditation.module.media.activity.RadioActivity;
import com.quanevan.meditation.module.pour.bean.CouponItem;
import com.quanevan.meditation.module.pour.dialog.GetCouponDialog;
import com.quanevan.meditation.ui.activity.CouponWebActivity;
import com.quanevan.meditation.ui.activity.LoginActivity;
import com.quanevan.meditation.ui.activity.MainActivity;

import app.adapter.FasterAdapter;
import app.api.ApiServices;
import app.chat.message.MessageUtils;
import app.forum.fragment.ForumFragment;
import app.util.SpUtils;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import stubserver.StubServer;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's sections from the server, and the new-user coupons it offers. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * Kept for tests that read or change stub state: SMS codes and whether the index sends
     * banners.
     */
    private static StubServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = TestBackend.start();
    }

    @Before
    public void consentGiven() {
        // Marks the privacy protocol as already agreed before each test, so the app starts past
        // the first-install prompt.
        SpUtils.putBoolean("first_install_protocol", false);
    }

    @Test
    public void homeTabShowsTheServersMentorsAndBanners() {
        IndexFragment2 home = openHomeTab();
        List<BannerListV2Bean> banners = home.bannerView.getBannerList();
        assertEquals(3, banners.size());
        assertEquals("https://h5.sample.example/activity/sleep", banners.get(0).getJumpUrl());
        assertTrue(shows(home.llCommentMentorContainer, "林静"));
        assertTrue(shows(home.llCommentMentorContainer, "周远"));
        // The third name must be absent, so the section shows only the mentors the stub picks, not
        // every mentor.
        assertFalse(shows(home.llCommentMentorContainer, "陈安"));
        assertEquals(View.GONE, home.cover.getVisibility());
    }

    @Test
    public void theServiceAccountTheHomeTabsLoadLeavesTheUsersOwnImAccount() {
        logIn("13800000001", "123456");
        openHomeTab();
        // Opening the home tab loads a service account; the user's own IM account, encoded from id
        // 10001, must still be in App.userInfo afterwards.
        assertEquals(MessageUtils.toEncodedId(10001), App.userInfo.getImAccount());
    }

    @Test
    public void claimingTheNewUserCouponsStoresThemAndOpensTheirPage() throws Exception {
        logIn("13800000001", "123456");
        openHomeTab();
        // The dialog is shown after a delay from another thread, so it is polled for rather than
        // read at once.
        Dialog dialog = awaitCouponDialog();

        dialog.findViewById(R.id.img_get_coupon1).performClick();
        idle();
        assertEquals("优惠券领取成功~", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // A successful claim closes the dialog and starts the coupon web page, recorded on the
        // application.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CouponWebActivity.class.getName(), page.getComponent().getClassName());
        List<CouponItem> owned = ApiServices.getApi().getUserCouponList(new HashMap<>(), App.token, App.headToken)
                .blockingFirst().getData().getRecords();
        assertEquals(3, owned.size());
    }

    @Test
    public void aRefusedClaimShowsTheServersMessageAndOpensNothing() throws Exception {
        logIn("13800000002", "abc12345");
        openHomeTab();
        Dialog dialog = awaitCouponDialog();
        // the same coupons are claimed elsewhere (another screen or device) while the dialog is open
        Map<String, Object> params = new HashMap<>();
        params.put("couponIds", "1,2,");
        // Claims through the API ahead of the dialog, so the dialog's own claim comes second and
        // the server refuses it.
        ApiServices.getApi().receiveCoupon(params, App.token, App.headToken, App.deviceId).blockingFirst();

        dialog.findViewById(R.id.img_get_coupon1).performClick();
        idle();
        assertEquals("您已经领取该优惠券", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // openHomeTab cleared earlier started intents, so any intent here would have come from the
        // refused claim.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anAnsweredQuestionShowsTheAnsweringConsultantsYearsAndTitle() {
        IndexFragment2 home = openHomeTab();
        // Years of practice are counted from 2019 to the current year so the expected text stays
        // right in any year; the sixth year after 2019 gives 6.
        int years = Calendar.getInstance().get(Calendar.YEAR) - 2019;
        assertTrue(shows(home.llOnlineQuestionsContainer, "从业" + years + "年|心理学硕士"));
    }

    @Test
    public void theRadioBannerOpensTheRadioScreen() {
        IndexFragment2 home = openHomeTab();
        // Banner index 2 is the radio banner, whose click must start RadioActivity.
        home.onBannerClick(2);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RadioActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A mentor with more posts than one page: scrolling the forum to its end adds the rest, none left out. */
    @Test
    public void theForumsSecondPageFollowsItsFirstWithNoPostLeftOut() {
        // the mentor posts from the expert app, signed in there by SMS code
        Map<String, Object> phone = new HashMap<>();
        phone.put("mobile", "13900000001");
        phone.put("type", 3);
        // The mentor signs in by SMS: a code is requested, read back from the stub, and sent with
        // the login; the returned key serves as the mentor's token.
        ApiServices.getApi().sendMessageCode(phone).blockingFirst();
        phone.put("code", server.smsCodeFor("13900000001"));
        String mentor = ApiServices.getApi().doLogin(phone, App.headToken).blockingFirst().getData().getKey();
        // Nineteen posts push the mentor past one forum page, as the method's own comment
        // describes.
        for (int i = 1; i <= 19; i++) {
            Map<String, Object> post = new HashMap<>();
            post.put("content", "心理圈第" + i + "条");
            ApiServices.getApi().addDynamic(post, mentor, App.headToken).blockingFirst();
        }
        Map<String, Object> all = new HashMap<>();
        all.put("label", 0);
        all.put("onlyTeacher", 1);
        all.put("limit", 100);
        // The expected total comes from one page of up to 100 with the same label and mentor-only
        // filter, so it counts every mentor post, older ones included.
        int mentorPosts = ApiServices.getApi().getDynamicList(all, null, App.headToken).blockingFirst().getData().getRecords().size();

        ForumFragment forum = openMainPage(ForumFragment.class);
        RecyclerView list = forum.getView().findViewById(R.id.recycler_content);
        // Calls the load-more handler directly, as reaching the list's end would; the count then
        // takes only post rows, skipping other row types the adapter holds.
        forum.onLoadMore(forum.getView().findViewById(R.id.srl));
        idle();
        int shown = 0;
        for (Object row : ((FasterAdapter<?>) list.getAdapter()).getList()) {
            if (row instanceof DynamicItemBean) shown++;
        }
        assertEquals(mentorPosts, shown);
        // the home tab's other cases read the latest posts: the mentor takes these down again
        for (Object row : ((FasterAdapter<?>) list.getAdapter()).getList()) {
            if (row instanceof DynamicItemBean && ((DynamicItemBean) row).getContent().startsWith("心理圈第")) {
                Map<String, Object> post = new HashMap<>();
                post.put("dynamicId", ((DynamicItemBean) row).getId());
                ApiServices.getApi().deleteDynamic(post, mentor, App.headToken).blockingFirst();
            }
        }
    }

    @Test
    public void aPullDownWithTheHeartRoomsOpenLeavesOneHeartPoll() {
        IndexFragment home = openMainPage(IndexFragment.class);
        // After a pull-down with the page open exactly one poll run may wait; two would mean the
        // refresh queued another without dropping the first.
        home.onRefresh();
        idle();
        assertEquals(1, queuedPolls(home));
    }

    @Test
    public void closingTheMainScreenLeavesNoHeartPollQueued() {
        IndexFragment home = openMainPage(IndexFragment.class);
        home.onRefresh();
        idle();
        // Destroying through the stored controller must also take the poll off the queue.
        mainScreen.destroy();
        assertEquals(0, queuedPolls(home));
    }

    /** How many runs of the home page's heart poll wait in the main looper's queue. */
    private static int queuedPolls(IndexFragment home) {
        int polls = 0;
        // Walks the queue's pending message chain through the private mMessages and next fields,
        // counting messages whose callback is this page's pollRunnable.
        for (Message queued = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); queued != null;
             queued = ReflectionHelpers.getField(queued, "next")) {
            if (queued.getCallback() == home.pollRunnable) polls++;
        }
        return polls;
    }

    @Test
    public void anIndexWithoutBannersStillShowsTheLatestQuestions() {
        // The stub leaves banners out here; the finally block restores them so the later tests
        // still get three.
        server.setHomeIndexSendsBanners(false);
        try {
            IndexFragment home = openMainPage(IndexFragment.class);
            int years = Calendar.getInstance().get(Calendar.YEAR) - 2019;
            assertTrue(shows(home.llOnlineQuestionsContainer, "从业" + years + "年|心理学硕士"));
        } finally {
            server.setHomeIndexSendsBanners(true);
        }
    }

    /**
     * main is set by both openers and read by awaitCouponDialog; mainScreen is set only by
     * openMainPage, for the destroy in the poll test.
     */
    private FragmentActivity main;
    private ActivityController<MainActivity> mainScreen;

    /** The main screen as the launcher opens it, and the page of the given type inside one of its tabs. */
    private <T extends Fragment> T openMainPage(Class<T> type) {
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainScreen.get();
        idle();
        T found = null;
        // Pages sit one level down, in each tab's child fragment manager; the last match wins, and
        // null comes back if none matches.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (type.isInstance(page)) found = type.cast(page);
            }
        }
        return found;
    }

    /** The main screen as the launcher opens it, switched to tab 1 (IndexFragment2). */
    private IndexFragment2 openHomeTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_discover).performClick();
        idle();
        // Only a visible IndexFragment2 counts; started intents are cleared so tests see only what
        // happens after this point.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexFragment2 && fragment.isVisible()) {
                shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
                return (IndexFragment2) fragment;
            }
        }
        throw new AssertionError("tab 1 is not the home fragment");
    }

    /** The coupon offer is asked for 2.5 s after the tabs open (each home fragment asks on its own thread). */
    private Dialog awaitCouponDialog() throws InterruptedException {
        // Waits up to 10 s of real time, idling the looper and sleeping 100 ms between checks,
        // because the offer is posted from another thread.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // A coupon dialog counts only while showing and only over this test's main
                // activity; getShownDialogs can still hold dialogs from earlier tests.
                if (dialog instanceof GetCouponDialog && dialog.isShowing() && shownOver(dialog, main)) {
                    return dialog;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no coupon dialog");
    }

    private static void logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        ((TextView) login.findViewById(R.id.et_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.et_psd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        idle();
        assertTrue(App.isLoggedIn());
        assertNotNull(App.token);
    }

    /** A dialog left by an earlier test's thread belongs to that test's activity, not this one. */
    private static boolean shownOver(Dialog dialog, Activity activity) {
        Context context = dialog.getContext();
        // Unwraps ContextWrapper layers, such as a theme wrapper around the activity, until the
        // activity is reached or the chain ends.
        while (context != activity && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == activity;
    }

    private static boolean shows(View view, String text) {
        // A text match counts only if isShown() holds, so a hidden label is no match; groups are
        // searched depth-first and the first shown match wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
