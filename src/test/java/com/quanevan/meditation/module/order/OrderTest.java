/*
 * Tests the order screens end to end under Robolectric against a stub backend. The tests log in
 * through the real login screen, build order, refund, review, detail and payment screens from
 * intents, click their views and drain the main looper after each step. Orders are created, paid
 * and read back directly through the app's API client with App.token, so each test can check the
 * server's status codes next to what the screens show. The list, tab and rows helpers get at
 * RecyclerView contents: they select a pager tab, find its fragment by status argument, or force a
 * layout so rows exist. login skips itself when a session already exists, so the login state and
 * the backend state carry over from one test to the next.
 */
package com.quanevan.meditation.module.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.TestBackend;
import com.quanevan.meditation.module.bean.MentorAppointScheduleBean;
import com.quanevan.meditation.module.consult.MentorConsultTest;
import com.quanevan.meditation.module.mine.MineSession;
import com.quanevan.meditation.module.index.activity.AudioColumnH5Activity;
import com.quanevan.meditation.module.order.activity.ApplyMentorServiceRefundActivity;
import com.quanevan.meditation.module.order.activity.EvaluateMentorServiceOrderActivity;
import com.quanevan.meditation.module.order.activity.MentorServiceOrderDetailActivity;
import com.quanevan.meditation.module.order.activity.MentorServiceRefundDetailActivity;
import com.quanevan.meditation.module.order.activity.MineOrderActivity;
import com.quanevan.meditation.module.order.activity.PayForOrderActivity;
import com.quanevan.meditation.module.order.activity.PayForOrderSuccessActivity;
import com.quanevan.meditation.module.order.bean.MentorServiceOrderDetailBean;
import com.quanevan.meditation.module.order.bean.OrderListBean;
import com.quanevan.meditation.module.order.dialog.ReselectAppointDateDialog;
import com.quanevan.meditation.module.order.fragment.OrderPagerFragment;
import com.quanevan.meditation.ui.activity.LoginActivity;
import com.quanevan.meditation.view.TRatingbar;

import app.adapter.FasterAdapter;
import app.api.ApiServices;
import app.consult.psytip.AppointPagerAdapter;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders by state, the order detail and its reselect dialog, cancelling, refunds with their history, reviews, buying a column. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @BeforeClass
    public static void backend() throws Exception {
        // The server handle is not kept here because no test in this class needs an SMS code.
        TestBackend.start();
    }

    @Test
    public void myOrdersAreListedByState() {
        login();
        MineOrderActivity orders = Robolectric.buildActivity(MineOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineOrderActivity.class)).setup().get();
        // Index 4 is the tab whose fragment has status 5; every order it lists must have that
        // status, and the fixture order 2 must be among them.
        List<OrderListBean.OrderInfo> finished = tab(orders, 4); // 已完成
        assertTrue(contains(finished, 2L));
        for (OrderListBean.OrderInfo order : finished) {
            assertEquals(5, order.getStatus());
        }
        // Index 1 maps to status 0 through the table in tab, and order 2, finished, must not
        // appear there.
        List<OrderListBean.OrderInfo> unpaid = tab(orders, 1); // 待付款
        assertFalse(contains(unpaid, 2L));
        for (OrderListBean.OrderInfo order : unpaid) {
            assertEquals(0, order.getStatus());
        }
    }

    /** A failed order list's retry reloads that screen's list, though another order screen was opened before it. */
    @Test
    public void aRetryOnAFailedOrderListReloadsThatList() {
        login();
        // The first order screen opens with a valid session; the logout right after it invalidates
        // the token on the server, so the second screen's lists fail to load.
        Robolectric.buildActivity(MineOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), MineOrderActivity.class)).setup();
        ApiServices.getApi().logout(new HashMap<>(), App.token, App.headToken).blockingFirst();
        MineOrderActivity orders = Robolectric.buildActivity(MineOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineOrderActivity.class)).setup().get();
        // The failed load leaves the finished tab empty.
        assertTrue(tab(orders, 4).isEmpty());
        // Logging in again gives App a fresh token, so the retry that follows can succeed.
        MineSession.logIn("13800000001", "123456");
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            // Only the second screen's fragment with status 5, the finished tab, has its retry
            // view clicked.
            if (fragment instanceof OrderPagerFragment && fragment.getArguments().getInt(OrderPagerFragment.ARG_STATUS) == 5) {
                fragment.getView().findViewById(R.id.tv_onRefresh).performClick();
            }
        }
        idle();
        // The finished tab of that same second screen now holds order 2, which shows that the
        // retry reloaded this screen's list.
        assertTrue(contains(tab(orders, 4), 2L));
    }

    @Test
    public void cancellingAnUnpaidOrderClosesIt() {
        login();
        MentorServiceOrderDetailActivity detail = openDetail(1L);
        // Order 1 is unpaid in the fixture, so its detail shows the unpaid title and offers
        // cancelling as its first action.
        assertEquals("待付款", ((TextView) detail.findViewById(R.id.title_status)).getText().toString());
        click(detail, R.id.btn_function_1); // 取消订单
        // Cancelling only happens once the confirmation dialog is confirmed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        idle();
        // The server now reports status 6 for the order.
        assertEquals(6, orderInfo(1L).getStatus());
    }

    @Test
    public void anAppliedRefundShowsInTheRefundDetailWithItsHistoryAndCanBeWithdrawn() {
        login();
        // Starts from a fresh order at status 2, so the refund does not depend on what earlier
        // tests did to the fixture orders.
        long orderId = paidOrder();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyMentorServiceRefundActivity.class)
                .putExtra(ApplyMentorServiceRefundActivity.EXTRA_ID, orderId)
                .putExtra(ApplyMentorServiceRefundActivity.EXTRA_PRICE, 45.0)
                .putExtra(ApplyMentorServiceRefundActivity.EXTRA_MENTOR_ID, 20001L);
        ApplyMentorServiceRefundActivity apply = Robolectric.buildActivity(ApplyMentorServiceRefundActivity.class, intent).setup().get();
        // The full refund is chosen before confirming; the server then reports status 7 for the
        // order.
        click(apply, R.id.btn_refund_all);
        click(apply, R.id.btn_confirm);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(7, orderInfo(orderId).getStatus());

        MentorServiceRefundDetailActivity refund = Robolectric.buildActivity(MentorServiceRefundDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MentorServiceRefundDetailActivity.class)
                        .putExtra(MentorServiceRefundDetailActivity.ID, orderId)).setup().get();
        idle();
        // The refund detail's history list must hold at least one entry once its reply has
        // arrived.
        assertTrue(((RecyclerView) refund.findViewById(R.id.recycler_content)).getAdapter().getItemCount() >= 1);

        click(refund, R.id.tv_cancel);
        assertTrue(refund.isFinishing());
        // Withdrawing the refund closes the screen and puts the order back at status 2, the paid
        // status it had before.
        assertEquals(2, orderInfo(orderId).getStatus());
    }

    @Test
    public void cancellingTheRefundBeforeItsDetailHasLoadedLeavesTheScreenOpen() {
        login();
        MentorServiceRefundDetailActivity refund = Robolectric.buildActivity(MentorServiceRefundDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MentorServiceRefundDetailActivity.class)
                        .putExtra(MentorServiceRefundDetailActivity.ID, 2L)).setup().get();
        // The click comes before any idle, while the detail request's reply is still queued.
        refund.findViewById(R.id.tv_cancel).performClick(); // the detail's reply is still queued
        idle();
        // Once the queued work has run, the screen is still open, so a cancel pressed before the
        // detail arrives does not close it.
        assertFalse(refund.isFinishing());
    }

    @Test
    public void aReviewReachesTheServerAndTheOrderShowsReviewed() {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateMentorServiceOrderActivity.class)
                .putExtra(EvaluateMentorServiceOrderActivity.EXTRA_ID, 2L)
                .putExtra(EvaluateMentorServiceOrderActivity.EXTRA_NAME, "周远");
        EvaluateMentorServiceOrderActivity evaluate = Robolectric.buildActivity(EvaluateMentorServiceOrderActivity.class, intent).setup().get();
        idle();
        TRatingbar stars = evaluate.findViewById(R.id.evaluate_star);
        // Both events share one down time; the up event comes 50 ms later at the same point, the
        // right edge minus one pixel at half height, which lands on the last star.
        long now = SystemClock.uptimeMillis(); // a tap on the last star
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, stars.getWidth() - 1, stars.getHeight() / 2f, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, stars.getWidth() - 1, stars.getHeight() / 2f, 0));
        // The last star gives the top rating's label, and the score checked below is 5.0.
        assertEquals("超赞，非常满意", evaluate.evaluateStarText.getText().toString());
        ((TextView) evaluate.findViewById(R.id.et_content)).setText("很专业，谢谢老师");
        click(evaluate, R.id.btn_confirm);
        // The server now marks the order as reviewed and keeps the score from the tap.
        assertEquals(1, orderInfo(2L).getHasEvaluate());
        assertEquals(5.0, orderInfo(2L).getEvaluateList().get(0).getScore(), 0);

        MentorServiceOrderDetailActivity detail = openDetail(2L);
        assertEquals("咨询完成", ((TextView) detail.findViewById(R.id.title_status)).getText().toString());
        // A height above zero shows that the detail lays out its rating bar for a reviewed order.
        assertTrue(detail.findViewById(R.id.evaluate_star).getHeight() > 0);
    }

    @Test
    public void theDetailShowsConsultantServiceAndTimeAndReselectingListsTheMentorsTimes() {
        login();
        // The booking uses the first of tomorrow's hours, so the order's appointment is known to
        // be one the mentor offers.
        List<MentorAppointScheduleBean> tomorrow = mentorTimesOfDay(1);
        long orderId = appointOrder(tomorrow.get(0).getDate());
        MentorServiceOrderDetailActivity detail = openDetail(orderId);
        assertEquals("林静", text(detail.llMentorInfoContainer, R.id.header_title));
        assertEquals("预约咨询", text(detail.llMentorInfoContainer, R.id.menu_name_layout));
        assertEquals("图文+语音条", text(detail.menuServiceStyleLayout, R.id.content));
        // rows forces a layout first, because without one the list has no child views to read.
        View appointment = rows(detail.llAppointContainer.recyclerviewAppoint).get(0);
        // The appointment row must show the same time text that the server returns for the order.
        assertEquals(orderInfo(orderId).getAppointmentList().get(0).getTime(), text(appointment, R.id.item));

        appointment.findViewById(R.id.btn_reselect).performClick();
        idle();
        ReselectAppointDateDialog dialog = (ReselectAppointDateDialog) ShadowDialog.getLatestDialog();
        // Moves the dialog's pager to page 1 without picking any slot.
        dialog.viewpager.setCurrentItem(1);
        idle();
        dialog.findViewById(R.id.btn_confirm).performClick();
        idle();
        // Confirming with no slot chosen shows a toast asking for a new time and leaves the dialog
        // open.
        assertEquals("请选择新的预约时间", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // The times are fetched again after booking, so each slot's enabled state can be compared
        // with the server's current clickable flag.
        List<MentorAppointScheduleBean> offered = mentorTimesOfDay(1);
        RecyclerView page = page(dialog.viewpager, offered.get(0).getDate());
        @SuppressWarnings("unchecked")
        List<AppointPagerAdapter.Slot> slots = ((FasterAdapter<AppointPagerAdapter.Slot>) page.getAdapter()).getDataList();
        assertEquals(offered.size(), slots.size());
        for (int index = 0; index < slots.size(); index++) {
            assertEquals(offered.get(index).getDate(), slots.get(index).startTime);
            // Each slot must match the server's hour at the same index, enabled exactly when
            // clickable is 1.
            assertEquals(offered.get(index).getClickable() == 1, slots.get(index).enabled);
        }
        // The first hour of tomorrow, the one booked above, is expected to be disabled.
        assertFalse(slots.get(0).enabled);
        // Picking the second row and then confirming is the accepted path, and it closes the
        // dialog.
        rows(page).get(1).findViewById(R.id.item).performClick();
        dialog.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aColumnBoughtFromItsPageWithTheBalanceShowsBoughtAndLowersTheBalance() throws Exception {
        login();
        AudioColumnH5Activity column = Robolectric.buildActivity(AudioColumnH5Activity.class,
                new Intent().putExtra(AudioColumnH5Activity.EXTRA_ID, 31)).setup().get();
        // The page address is saved now and compared after paying.
        String page = column.h5Layout.getWebview().getUrl();
        // the page shown is forgotten: after paying it shows again only if the screen loads it again
        column.h5Layout.getWebview().loadUrl("about:blank");
        // Calls the page's buyTopic bridge with the JSON the page would send, priced at 19.9.
        column.h5Layout.getWebview().dispatch("buyTopic",
                "{\"topicId\":31,\"title\":\"情绪管理课\",\"name\":\"林静\",\"price\":19.9,\"courseAmount\":2}", null);
        PayForOrderActivity pay = Robolectric.buildActivity(PayForOrderActivity.class, shadowOf(column).getNextStartedActivity()).setup().get();
        idle();
        // Read before paying so the drop can be checked relative to it.
        double before = MentorConsultTest.balance();
        click(pay, R.id.btn_confirm);
        assertEquals(PayForOrderSuccessActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // Paying from the balance takes exactly the column's price, for example 100.0 becomes
        // 80.1.
        assertEquals(before - 19.9, MentorConsultTest.balance(), 0.001);
        assertEquals(page, column.h5Layout.getWebview().getUrl());
        // The page is fetched again straight from its address and must now contain the bought
        // label.
        try (InputStream shown = new URL(page).openStream()) {
            assertTrue(new String(shown.readAllBytes(), StandardCharsets.UTF_8).contains("已购买"));
        }
    }

    /** A consultation order of 30 minutes with 林静, paid from the balance through the app's API client. */
    private static long paidOrder() {
        // methodId 3, mentor 20001, type 4 and a timeLength of 1800 seconds (30 times 60) describe
        // the order.
        Map<String, Object> create = new HashMap<>();
        create.put("methodId", 3);
        create.put("timeLength", 1800);
        create.put("mentorId", 20001);
        create.put("type", 4);
        long id = ApiServices.getApi().createConsultOrder(create, App.token, App.headToken).blockingFirst().getData().getId();
        Map<String, Object> pay = new HashMap<>();
        pay.put("consultationId", id);
        pay.put("payChannelEnum", "BALANCE");
        // Paid with the BALANCE channel; the check below requires the server to report status 2
        // before the id is returned.
        ApiServices.getApi().payConsultOrder(pay, App.token, App.headToken).blockingFirst();
        assertEquals(2, orderInfo(id).getStatus());
        return id;
    }

    /** The mentor 林静's bookable hours, from mentor/times, on the day that many days from today. */
    private static List<MentorAppointScheduleBean> mentorTimesOfDay(int days) {
        // Midnight of today is shifted by days, so for 1 the window starts at tomorrow's midnight.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, days);
        Map<String, Object> params = new HashMap<>();
        // These times are requested with mentorId 301, while the orders in this class use mentor
        // 20001.
        params.put("mentorId", 301);
        List<MentorAppointScheduleBean> hours = new ArrayList<>();
        for (MentorAppointScheduleBean hour : ApiServices.getApi().getMentorTimes(params, App.token, App.headToken).blockingFirst().getData()) {
            // Keeps hours that fall at or after the window start and before start plus 86,400,000
            // ms, that is one day, with the upper end excluded.
            if (hour.getDate() >= day.getTimeInMillis() && hour.getDate() < day.getTimeInMillis() + 24 * 60 * 60 * 1000) {
                hours.add(hour);
            }
        }
        return hours;
    }

    /** An unpaid appointment of one hour with 林静 in text and voice. */
    private static long appointOrder(long hour) {
        Map<String, Object> create = new HashMap<>();
        create.put("methodId", 3);
        create.put("mentorId", 20001);
        create.put("type", 3);
        // The appointment is sent as the first entry of appointmentTimes, in epoch milliseconds as
        // returned by mentorTimesOfDay.
        create.put("appointmentTimes[0]", hour);
        return ApiServices.getApi().createConsultOrder(create, App.token, App.headToken).blockingFirst().getData().getId();
    }

    /** The dialog's page of time slots whose first slot starts at firstSlot. */
    @SuppressWarnings("unchecked")
    private static RecyclerView page(ViewGroup pager, long firstSlot) {
        // Only pages the ViewPager currently has as child views are searched, so a page that has
        // not been created is not found and ends in the AssertionError.
        for (int index = 0; index < pager.getChildCount(); index++) {
            List<AppointPagerAdapter.Slot> slots = ((FasterAdapter<AppointPagerAdapter.Slot>) ((RecyclerView) pager.getChildAt(index)).getAdapter()).getDataList();
            // A page with a null or empty slot list is skipped, because it has no first slot to
            // compare.
            if (slots != null && !slots.isEmpty() && slots.get(0).startTime == firstSlot) {
                return (RecyclerView) pager.getChildAt(index);
            }
        }
        throw new AssertionError("no page starts at " + firstSlot);
    }

    /** The list's rows, laid out as on a phone screen. */
    private static List<View> rows(RecyclerView list) {
        // An exact measure and layout of 1080 by 5000 pixels makes the RecyclerView create its
        // rows; only rows that fit in those 5000 pixels appear in the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<>();
        for (int index = 0; index < list.getChildCount(); index++) {
            rows.add(list.getChildAt(index));
        }
        return rows;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Reads the order's detail from the server by consultationId, so assertions see the backend's
     * state and not a screen's.
     */
    private static MentorServiceOrderDetailBean orderInfo(long id) {
        Map<String, Object> params = new HashMap<>();
        params.put("consultationId", id);
        return ApiServices.getApi().getUserOrderInfo(params, App.token, App.headToken).blockingFirst().getData();
    }

    private static MentorServiceOrderDetailActivity openDetail(long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MentorServiceOrderDetailActivity.class)
                .putExtra(MentorServiceOrderDetailActivity.EXTRA_DATA, String.valueOf(id));
        MentorServiceOrderDetailActivity detail = Robolectric.buildActivity(MentorServiceOrderDetailActivity.class, intent).setup().get();
        idle();
        return detail;
    }

    /** The orders the tab at index shows once it is selected. */
    @SuppressWarnings("unchecked")
    private static List<OrderListBean.OrderInfo> tab(MineOrderActivity orders, int index) {
        ((ViewPager) orders.findViewById(R.id.viewpager)).setCurrentItem(index);
        // The idle lets the selected page's fragment load its list before the adapter is read.
        idle();
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            // Tab index maps to fragment status through this table: 0 to -1, 1 to 0, 2 to 2, 3 to
            // -2, 4 to 5.
            if (fragment instanceof OrderPagerFragment && fragment.getArguments().getInt(OrderPagerFragment.ARG_STATUS) == new int[]{-1, 0, 2, -2, 5}[index]) {
                RecyclerView list = fragment.getView().findViewById(R.id.recycler_content);
                // This returns the adapter's own list, not a copy taken at this moment.
                return ((FasterAdapter<OrderListBean.OrderInfo>) list.getAdapter()).getDataList();
            }
        }
        throw new AssertionError("no tab " + index);
    }

    /**
     * Linear search by id; an empty list gives false.
     */
    private static boolean contains(List<OrderListBean.OrderInfo> orders, long id) {
        for (OrderListBean.OrderInfo order : orders) {
            if (order.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /** Logs 13800000001 in through the app's login screen and its AccountLoginPresenter. */
    private static void login() {
        // Returns early on an existing session, so a test may run with the login left from an
        // earlier test instead of a fresh one.
        if (App.isLoggedIn()) {
            return;
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((TextView) login.findViewById(R.id.et_psd)).setText("123456");
        click(login, R.id.btn_login);
        // Fails the test at once if the login screen did not create a session.
        assertTrue(App.isLoggedIn());
    }

    private static void click(Activity activity, int id) {
        // Every click is followed by an idle, so the posted work and the stub's replies are
        // handled before the next assertion.
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        // Runs only the main-looper tasks due now, without advancing the clock, so delayed work
        // such as animations is left pending.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
