/*
 * Runs the wallet screens under Robolectric against a stub backend and checks that they agree with
 * the server. Each test logs in through MineSession, drives real screens by clicking their views,
 * and opens each following screen from the intent the previous screen started. Values shown on
 * screen are read through figure, which first lets the main looper run for two seconds. Server
 * state is read back through the app's own API client with App.token, and the stub server is
 * queried for the SMS code that the bank-card binding needs. The backend is started once per
 * class, so later tests see the orders and balances left by earlier ones.
 */
package com.quanevan.meditation.module.mine.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.TestBackend;
import com.quanevan.meditation.module.mine.MineSession;
import com.quanevan.meditation.module.mine.bean.RechargeHistoryBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.ApiServices;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet: recharge, diamond exchange, bank card and withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class MineAssetActivityTest {
    /**
     * Kept so the withdrawal test can ask the stub for the SMS code it issued to a phone number.
     */
    private static StubServer server;

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once for the whole class, so every test shares one backend state; the assertions
        // compare against figures read at the start of each test instead of fixed amounts.
        server = TestBackend.start();
    }

    @Test
    public void weChatRechargeStaysUnpaidWhileADiamondExchangeChangesBothFigures() {
        MineSession.logIn("13800000001", "123456");
        Activity asset = Robolectric.buildActivity(MineAssetActivity.class).setup().get();
        // Read before anything else so the later checks can be relative to it, whatever earlier
        // tests left in the account.
        double balance = figure(asset, R.id.tv_balance);

        MineSession.click(asset.findViewById(R.id.btn_recharge_balance));
        // Building the recharge screen from the intent the wallet started gives it the same extras
        // a real navigation would.
        Activity recharge = Robolectric.buildActivity(RechargeMoneyActivity.class, shadowOf(asset).getNextStartedActivity()).setup().get();
        ((EditText) recharge.findViewById(R.id.et_content)).setText("30");
        MineSession.click(recharge.findViewById(R.id.tv_btn));
        // The list is requested with type 1, and the assertion takes its first entry to be the
        // order the click above just placed.
        Map<String, Object> balanceOrders = new HashMap<>();
        balanceOrders.put("type", 1);
        List<RechargeHistoryBean> orders = ApiServices.getApi().getRechargeList(balanceOrders, App.token, App.headToken).blockingFirst().getData();
        assertEquals("待支付", orders.get(0).getStatus());
        // The recharge was only placed and never paid, so the wallet's balance must not move.
        assertEquals(balance, figure(asset, R.id.tv_balance), 0.001);

        MineSession.click(asset.findViewById(R.id.btn_exchange_diamond));
        ActivityController<ExchangeDiamondActivity> exchange =
                Robolectric.buildActivity(ExchangeDiamondActivity.class, shadowOf(asset).getNextStartedActivity()).setup();
        // Lets the exchange screen's requests finish so the diamond figure and the package list
        // are loaded before they are read.
        MineSession.idle();
        double diamonds = figure(exchange.get(), R.id.tv_diamond);
        RecyclerView packages = exchange.get().findViewById(R.id.recycler_content);
        MineSession.click(MineSession.row(packages, R.id.item_left, "100.0钻").findViewById(R.id.btn_exchange));
        // The exchange only goes through once the confirmation dialog's confirm view is clicked.
        MineSession.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // One 100-diamond package takes exactly 100 from the shown count, for example 350.0
        // becomes 250.0.
        assertEquals(diamonds - 100, figure(exchange.get(), R.id.tv_diamond), 0.001);
        // After the exchange, the 8000-diamond package's button is expected to be disabled.
        assertFalse(MineSession.row(packages, R.id.item_left, "8000.0钻").findViewById(R.id.btn_exchange).isEnabled());
        // The exchange screen is taken through pause, stop and destroy before the wallet is read
        // again; the expected gain of 10 is what this 100-diamond exchange adds to the balance,
        // for example 50.0 becomes 60.0.
        exchange.pause().stop().destroy();
        assertEquals(balance + 10, figure(asset, R.id.tv_balance), 0.001);
    }

    @Test
    public void withdrawalNeedsABankCardThenLowersTheBalanceAndShowsInTheHistory() {
        MineSession.logIn("13800000001", "123456");
        Activity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        MineSession.idle();
        // Read after idle so the available amount comes from the server's reply and not from the
        // layout's placeholder.
        double balance = figure(withdraw, R.id.price_available);
        ((EditText) withdraw.findViewById(R.id.et_content)).setText("10");
        MineSession.click(withdraw.findViewById(R.id.btn_withdraw));
        // With no bank card bound, the withdrawal is refused with a toast asking for one, and the
        // screen starts the binding screen that the next step opens.
        assertEquals("请绑定银行卡", ShadowToast.getTextOfLatestToast());

        Intent bindScreen = shadowOf(withdraw).getNextStartedActivity();
        Activity bind = Robolectric.buildActivity(BindBankcardActivity.class, bindScreen).setup().get();
        ((EditText) bind.findViewById(R.id.input_name)).setText("晨风");
        ((EditText) bind.findViewById(R.id.input_idcard_code)).setText("11010119900101123X");
        ((EditText) bind.findViewById(R.id.et_bankcard_code)).setText("6222020000000000001");
        ((EditText) bind.findViewById(R.id.input_phone)).setText("13800000001");
        // Asking for a code makes the stub issue one for the phone; smsCodeFor reads it back so
        // the test can type it.
        MineSession.click(bind.findViewById(R.id.btn_getcode));
        ((EditText) bind.findViewById(R.id.et_code)).setText(server.smsCodeFor("13800000001"));
        MineSession.click(bind.findViewById(R.id.btn_bind));
        assertTrue(bind.isFinishing());
        // The withdrawal screen is not rebuilt, so the bank name must reach it through the bind
        // screen finishing.
        assertEquals("中国工商银行", text(withdraw, R.id.bankcard_name));

        ((EditText) withdraw.findViewById(R.id.et_content)).setText("0.5");
        MineSession.click(withdraw.findViewById(R.id.btn_withdraw));
        // 0.5 is refused by the minimum-amount check before any withdrawal is made.
        assertEquals("提现金额必须大于1元", ShadowToast.getTextOfLatestToast());
        ((EditText) withdraw.findViewById(R.id.et_content)).setText("10");
        MineSession.click(withdraw.findViewById(R.id.btn_withdraw));
        Dialog submitted = ShadowDialog.getLatestDialog();
        // A showing dialog is how this screen signals that the withdrawal was submitted.
        assertTrue(submitted.isShowing());
        // A fresh screen re-reads the available amount from the server, so the drop of 10 is
        // confirmed by the backend and not only by the old screen.
        Activity again = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        MineSession.idle();
        assertEquals(balance - 10, figure(again, R.id.price_available), 0.001);
        Activity history = Robolectric.buildActivity(WithdrawHistoryActivity.class).setup().get();
        MineSession.idle();
        // The history row shows the amount with two decimals, so a withdrawal of 10 appears as ¥
        // 10.00.
        assertNotNull(MineSession.row(history.findViewById(R.id.recycler_content), R.id.price, "¥ 10.00"));
    }

    /** A pull on the money history that the server refuses (session ended elsewhere) still closes the header. */
    @Test
    public void aRefusedPullOnTheMoneyHistoryClosesItsHeader() {
        MineSession.logIn("13800000001", "123456");
        Activity asset = Robolectric.buildActivity(MineAssetActivity.class).setup().get();
        MineSession.click(asset.findViewById(R.id.btn_asset_history));
        Activity history = Robolectric.buildActivity(MineAssetHistoryActivity.class, shadowOf(asset).getNextStartedActivity()).setup().get();
        MineSession.idle();
        // Ends the session on the server while App.token still holds the old token, so the next
        // refresh request is refused.
        ApiServices.getApi().logout(new HashMap<>(), App.token, App.headToken).blockingFirst();
        SmartRefreshLayout layout = history.findViewById(R.id.swipe_layout);
        // autoRefresh returns true only when it actually starts a refresh, so this call opens the
        // header.
        assertTrue(layout.autoRefresh());
        // Two seconds of main-looper time lets the refused reply arrive and the header finish
        // closing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A second autoRefresh can start a refresh only if the first one has ended, so true here
        // shows that the header was closed after the failure.
        assertTrue("the refresh header is still spinning", layout.autoRefresh());
    }

    /** The number a figure shows, once its count-up has run. */
    private static double figure(Activity activity, int id) {
        // Two seconds lets the count-up animation settle on its final value. Every character
        // except digits and dots is then stripped, for example "¥ 1,234.50" becomes "1234.50",
        // which parses to 1234.5; a minus sign would be stripped as well, and text left with no
        // digits makes parseDouble throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return Double.parseDouble(text(activity, id).replaceAll("[^0-9.]", ""));
    }

    /**
     * The view must be a TextView; any other view type fails the cast.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
