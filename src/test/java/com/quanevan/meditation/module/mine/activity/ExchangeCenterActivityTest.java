/*
 * Tests the exchange centre screen with a signed-in user. A known code opens ExchangeSucDialog,
 * and an unknown code shows the server's message as a toast without opening another dialog.
 */
package com.quanevan.meditation.module.mine.activity;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.quanevan.meditation.R;
import com.quanevan.meditation.TestBackend;
import com.quanevan.meditation.module.mine.MineSession;
import com.quanevan.meditation.module.mine.dialog.ExchangeSucDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The exchange centre: a code is redeemed once; an unknown one gets the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeCenterActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void aValidCodeOpensTheSuccessDialogAndAnUnknownOneShowsTheServersMessage() {
        MineSession.logIn("13800000002", "abc12345");
        Activity exchange = Robolectric.buildActivity(ExchangeCenterActivity.class).setup().get();

        redeem(exchange, "VIP30DAYS");
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result instanceof ExchangeSucDialog && result.isShowing());
        // Closes the success dialog with its delete icon, so the next check can tell that no
        // dialog was reopened.
        MineSession.click(result.findViewById(R.id.img_del));

        redeem(exchange, "NOSUCHCODE");
        assertEquals("兑换码不存在", ShadowToast.getTextOfLatestToast());
        // The latest dialog is still the closed success dialog, so the unknown code opened none.
        assertTrue(ShadowDialog.getLatestDialog() == result && !result.isShowing());
    }

    /**
     * Types the code and taps confirm. click() idles the looper, so the server's answer has
     * reached the screen when this returns.
     */
    private static void redeem(Activity exchange, String code) {
        ((EditText) exchange.findViewById(R.id.et_content)).setText(code);
        MineSession.click(exchange.findViewById(R.id.btn_confirm));
    }
}
