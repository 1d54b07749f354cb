/*
 * Robolectric tests that drive the consultation screens end to end: the mentor list with its
 * gender filter and paging, search with stored history, the reviews screen, the detail screen,
 * booking, paying and the article list. Each test builds real activities, sends clicks, text and
 * touch gestures, then runs the main looper so queued work finishes before asserting on adapters,
 * views and started intents. Login, balance and order status go through the app's own login screen
 * and API client. Signing in is global app state, so tests after the first reuse it.
 */
package com.quanevan.meditation.module.consult;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.TestBackend;
import com.quanevan.meditation.dao.DiscoverSearchHistoryDao;
import com.quanevan.meditation.module.consult.activity.CustomerSayActivity;
import com.quanevan.meditation.module.consult.activity.MentorDetailActivity;
import com.quanevan.meditation.module.consult.activity.MentorSearchActivity;
import com.quanevan.meditation.module.consult.bean.MentorServiceBean;
import com.quanevan.meditation.module.consult.dialog.MentorServiceDialog;
import com.quanevan.meditation.module.consult.view.MentorDetailEvaluateView;
import com.quanevan.meditation.module.consult.view.MentorServiceConsultView;
import com.quanevan.meditation.module.index.activity.JournalDetailActivity;
import com.quanevan.meditation.module.index.activity.JournalIndexActivity;
import com.quanevan.meditation.module.index.bean.CustomerSayBean;
import com.quanevan.meditation.module.index.bean.MentorsV2Bean;
import com.quanevan.meditation.module.order.activity.PayForOrderActivity;
import com.quanevan.meditation.module.order.activity.PayForOrderSuccessActivity;
import com.quanevan.meditation.ui.activity.LoginActivity;
import com.kyleduo.switchbutton.SwitchButton;

import app.adapter.FasterAdapter;
import app.api.ApiServices;
import app.database.DatabaseManager;
import com.quanevan.meditation.App;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The consultant list and its filter, search with history, the detail, booking and paying, articles. */
@RunWith(RobolectricTestRunner.class)
public class MentorConsultTest {
    /**
     * Runs once before any test in the class, so every test shares whatever it starts and any
     * state earlier tests leave there.
     */
    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void listShowsTheServersMentorsAndTheGenderFilterNarrowsIt() {
        MentorListFragment list = Robolectric.buildActivity(MentorListFragment.class).setup().get();
        // The list fills only after queued main-looper work runs, so the count is read after
        // idling.
        idle();
        assertEquals(3, mentorNames(list, R.id.recycler_connect).size());

        FasterAdapter<?> sex = (FasterAdapter<?>) ((RecyclerView) list.findViewById(R.id.recycle_sex)).getAdapter();
        // Calls the fragment's item listener directly with the sex adapter, a null view and
        // position 2, instead of tapping a row.
        list.onItemClick(sex, null, 2); // 女性
        click(list, R.id.tv_dialog_confirm_sex);
        assertEquals(2, mentorNames(list, R.id.recycler_connect).size());
        assertTrue(mentorNames(list, R.id.recycler_connect).contains("林静"));
        assertTrue(mentorNames(list, R.id.recycler_connect).contains("陈安"));
        assertEquals("女性", ((TextView) list.findViewById(R.id.tv_age_and_sex)).getText().toString());
    }

    @Test
    public void aPullUpAtTheListsEndAsksForTheNextPageAndTheFooterCloses() {
        MentorListFragment list = Robolectric.buildActivity(MentorListFragment.class).setup().get();
        idle();
        // Dragging from y=600 up to y=200 is a pull-up at the list's end, which asks for the next
        // page.
        pull(list.findViewById(R.id.swipe_layout), 600, 200);
        // Advances the clock one second so delayed work, such as the footer closing, also runs; a
        // plain idle only runs tasks due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, mentorNames(list, R.id.recycler_connect).size());
        // A translation of zero shows the list has slid back after the footer closed.
        assertEquals(0f, list.findViewById(R.id.recycler_connect).getTranslationY(), 0f);
    }

    @Test
    public void searchFindsTheMentorAndKeepsTheKeywordInHistory() {
        MentorSearchActivity search = Robolectric.buildActivity(MentorSearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.et_content);
        input.setText("周远");
        // Sends the keyboard's search action, the same path as pressing search on the soft
        // keyboard.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(1, mentorNames(search, R.id.recycler_content).size());
        assertEquals("周远", mentorNames(search, R.id.recycler_content).get(0));
        // Sorting by Id descending puts the newest history row first, so the keyword just searched
        // must be there.
        assertEquals("周远", DatabaseManager.getInstance().getDiscoverSearchHistoryDao().queryBuilder()
                .orderDesc(DiscoverSearchHistoryDao.Properties.Id).list().get(0).getKeyword());

        MentorSearchActivity again = Robolectric.buildActivity(MentorSearchActivity.class).setup().get();
        idle();
        // A fresh search screen reads history from the database; at least one row is expected,
        // since earlier searches may also be stored.
        assertTrue(((RecyclerView) again.findViewById(R.id.recycler_history)).getAdapter().getItemCount() >= 1);
    }

    @Test
    public void aPullDownReloadsTheResultsForTheTypedText() {
        MentorSearchActivity search = Robolectric.buildActivity(MentorSearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.et_content);
        input.setText("周远");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        input.setText("林静");
        // Pulling down from y=100 to y=800 refreshes using the field's current text, without
        // pressing search again.
        pull(search.findViewById(R.id.swipe_layout), 100, 800);
        assertEquals(singletonList("林静"), mentorNames(search, R.id.recycler_content));
    }

    @Test
    public void theReviewsScreenOpensOnAllReviews() {
        CustomerSayActivity says = Robolectric.buildActivity(CustomerSayActivity.class).setup().get();
        idle();
        FasterAdapter<?> adapter = (FasterAdapter<?>) ((RecyclerView) says.findViewById(R.id.recyclerContent)).getAdapter();
        List<String> reviewers = new ArrayList<>();
        // Every adapter item is cast to CustomerSayBean, so any other item type would fail the
        // test with a ClassCastException.
        for (Object item : adapter.getDataList()) {
            reviewers.add(((CustomerSayBean) item).getNickname());
        }
        assertTrue(reviewers.contains("小雨"));
    }

    @Test
    public void detailShowsTheReviewsAndTheBookingDialogItsServices() {
        login();
        MentorDetailActivity detail = openDetail("20001");
        RecyclerView reviews = detail.findViewById(R.id.rv_evaluate);
        assertEquals(1, reviews.getAdapter().getItemCount());
        // A positive height shows the star row was actually laid out inside the first review.
        assertTrue(reviews.getChildAt(0).findViewById(R.id.evaluate_star).getHeight() > 0);
        RecyclerView album = detail.findViewById(R.id.rv_album);
        // An album cell narrower than the list shows the cells are sized to share the width.
        assertTrue(album.getChildAt(0).getWidth() < album.getWidth());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_comment_mentor_container).getVisibility());

        click(detail, R.id.tv_mentor_order);
        MentorServiceDialog services = serviceDialog();
        assertTrue(services.isShowing());
        assertEquals("林静", ((TextView) services.findViewById(R.id.mentor_name)).getText().toString());
    }

    /** A signed-in user taps "more reviews" before the mentor's details have arrived: nothing opens, nothing fails. */
    @Test
    public void moreReviewsTappedBeforeTheDetailsArriveDoesNothing() {
        login();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The view is built by hand outside any layout, so no mentor data is ever bound to it
        // before the tap.
        MentorDetailEvaluateView reviews = new MentorDetailEvaluateView(host);
        reviews.setActivity(host);
        reviews.findViewById(R.id.tv_evaluate_more).performClick();
        idle();
        // A null next intent means the tap started no activity.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void thePricePerMinuteKeepsItsCents() {
        MentorServiceBean.PriceArrayBean mode = new MentorServiceBean.PriceArrayBean();
        mode.setMethod("通话");
        mode.setMinMinutes(30);
        mode.setUnitMinutes(10);
        // With a price of 1.25, the label must read with both decimals, so rounding to whole units
        // would fail.
        mode.setPrice(1.25);
        MentorServiceBean service = new MentorServiceBean();
        service.setPriceArray(new ArrayList<>(singletonList(mode)));
        MentorServiceConsultView page = new MentorServiceConsultView(Robolectric.buildActivity(Activity.class).setup().get());
        // The no-op listener ignores callbacks; only the bound price label is checked.
        page.bindServiceData(service, values -> { });
        assertEquals("¥1.25/分钟", page.consultUnitPrice.getText().toString());
    }

    @Test
    public void bookingPaidByTheBalanceIsPaidAndOpensTheSuccessScreen() {
        login();
        PayForOrderActivity pay = book("20001");
        // The balance is read before confirming, so the check below measures only this payment.
        double before = balance();
        click(pay, R.id.btn_confirm);
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayForOrderSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The balance is expected to drop by 45; the 0.001 tolerance absorbs floating-point
        // rounding in the subtraction.
        assertEquals(before - 45, balance(), 0.001);
        // The test expects status 2 for an order paid from the balance.
        assertEquals(2, latestOrderStatus());
    }

    @Test
    public void bookingPaidByWeChatStaysUnpaid() {
        login();
        PayForOrderActivity pay = book("20001");
        ((SwitchButton) pay.findViewById(R.id.switchview_balance)).setChecked(false);
        // With the balance switch off, the WeChat option is chosen as the payment method.
        click(pay, R.id.img_weChat);
        click(pay, R.id.btn_confirm);
        // No screen opens after confirming, unlike the balance path.
        assertEquals(null, shadowOf(pay).getNextStartedActivity());
        // The test expects status 0 for this order, compared with 2 when paid from the balance.
        assertEquals(0, latestOrderStatus());
    }

    @Test
    public void anArticleOpensFromTheJournalList() {
        JournalIndexActivity index = Robolectric.buildActivity(JournalIndexActivity.class).setup().get();
        idle();
        RecyclerView articles = index.findViewById(R.id.recycler_content);
        assertNotNull(articles);
        // Measuring and laying out the list at 1080×1920 creates its child rows, so getChildAt(0)
        // is not null.
        articles.measure(0, 0);
        articles.layout(0, 0, 1080, 1920);
        articles.getChildAt(0).performClick();
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(JournalDetailActivity.class.getName(), next.getComponent().getClassName());
        // The article screen is built from the intent the list produced, so it receives the same
        // extras.
        JournalDetailActivity article = Robolectric.buildActivity(JournalDetailActivity.class, next).setup().get();
        idle();
        assertEquals("亲密关系里的三种沟通误区", ((TextView) article.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) article.findViewById(R.id.tv_content)).getText().length() > 0);
    }

    /** The detail screen, the booking dialog's first page (consultation, 30 minutes), confirmed: the pay screen. */
    private static PayForOrderActivity book(String mentorUserId) {
        MentorDetailActivity detail = openDetail(mentorUserId);
        click(detail, R.id.tv_mentor_order);
        MentorServiceDialog services = serviceDialog();
        services.tabLayout.getTabAt(0).performClick(); // 咨询 (the dialog opens on the pour tab)
        idle();
        services.findViewById(R.id.btn_confirm).performClick();
        idle();
        // The pay intent is started by the detail activity, not the dialog, so it is read from the
        // detail's shadow.
        Intent payIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayForOrderActivity.class.getName(), payIntent.getComponent().getClassName());
        // The pay screen is built from that captured intent, because Robolectric records started
        // activities but does not launch them.
        PayForOrderActivity pay = Robolectric.buildActivity(PayForOrderActivity.class, payIntent).setup().get();
        idle();
        return pay;
    }

    private static MentorServiceDialog serviceDialog() {
        MentorServiceDialog found = null;
        // The loop keeps overwriting, so the last MentorServiceDialog in the shown list wins if
        // several were opened.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MentorServiceDialog) {
                found = (MentorServiceDialog) dialog;
            }
        }
        assertNotNull(found);
        return found;
    }

    private static MentorDetailActivity openDetail(String mentorUserId) {
        MentorsV2Bean mentor = new MentorsV2Bean();
        // The id is sent twice, as the string extra and as an int inside the base-data bean; a
        // non-numeric id throws NumberFormatException here.
        mentor.setUserId(Integer.parseInt(mentorUserId));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MentorDetailActivity.class)
                .putExtra(MentorDetailActivity.EXTRA_MENTOR_ID, mentorUserId)
                .putExtra(MentorDetailActivity.EXTRA_MENTOR_BASE_DATA, mentor);
        MentorDetailActivity detail = Robolectric.buildActivity(MentorDetailActivity.class, intent).setup().get();
        idle();
        return detail;
    }

    /** The signed-in user's balance, read through the app's API client. */
    public static double balance() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token);
        // blockingFirst waits on the calling thread for the first response, so the value is
        // current when returned.
        return ApiServices.getApi().getBalance(params, App.token, App.headToken).blockingFirst().getData().getBalance();
    }

    /** The status of the user's newest order, as the server lists it. */
    private static int latestOrderStatus() {
        Map<String, Object> params = new HashMap<>();
        params.put("thisPage", 1);
        params.put("status", -1);
        // Takes the first record of page 1; this throws if the user has no orders.
        return ApiServices.getApi().getUserOrderList(params, App.token, App.headToken).blockingFirst()
                .getData().getRecords().get(0).getStatus();
    }

    private static List<String> mentorNames(Activity activity, int recyclerId) {
        FasterAdapter<?> adapter = (FasterAdapter<?>) ((RecyclerView) activity.findViewById(recyclerId)).getAdapter();
        List<String> names = new ArrayList<>();
        for (Object item : adapter.getDataList()) {
            // Every item is cast to MentorsV2Bean, and the real name is what the tests compare.
            names.add(((MentorsV2Bean) item).getRealName());
        }
        return names;
    }

    /** Logs 13800000001 in through the app's login screen and its AccountLoginPresenter. */
    private static void login() {
        // Sign-in persists in App, so later calls return at once without rebuilding the login
        // screen.
        if (App.isLoggedIn()) {
            return;
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((TextView) login.findViewById(R.id.et_psd)).setText("123456");
        click(login, R.id.btn_login);
        // The click plus idle must finish signing in synchronously; otherwise this fails before
        // any test step relies on the token.
        assertTrue(App.isLoggedIn());
    }

    /** A finger dragging the layout from fromY to toY and letting go. */
    private static void pull(View layout, int fromY, int toY) {
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        // The sign of step sets the drag direction: for pull(layout, 600, 200) step is -100, so
        // moves go to 500, 400, 300 and 200, then the finger lifts at 200.
        int step = toY > fromY ? 100 : -100;
        // If fromY equals toY, the first y already fails the check, so only down and up are sent.
        for (int y = fromY + step; step > 0 ? y <= toY : y >= toY; y += step) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, toY, 0));
        // Idles so that any refresh or load started by the release runs before the caller asserts.
        idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper that is due now, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
