/*
 * Buys VIP from the membership page as a signed-in user. The open button first shows its
 * not-yet-member label. Clicking it must bring up a PayDialog, and confirming that dialog must
 * raise the success toast, switch the button to its renew label and put a validity line on the
 * status view. Every label is read from the activity's decor view after each step.
 */
package com.quanevan.meditation.module.mine.activity;

import android.app.Activity;
import android.app.Dialog;

import com.quanevan.meditation.R;
import com.quanevan.meditation.TestBackend;
import com.quanevan.meditation.module.mine.MineSession;
import com.quanevan.meditation.ui.dialog.PayDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Buying VIP from the membership page. */
@RunWith(RobolectricTestRunner.class)
public class VIPWebViewActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void payingFromTheBalanceMakesTheUserAMember() {
        MineSession.logIn("13800000001", "123456");
        Activity vip = Robolectric.buildActivity(VIPWebViewActivity.class).setup().get();
        // The drain lets the page's membership state arrive before the button label is checked.
        MineSession.idle();
        assertEquals("立即开通", MineSession.text(vip.getWindow().getDecorView(), R.id.tv_open));

        MineSession.click(vip.findViewById(R.id.tv_open));
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof PayDialog);
        MineSession.click(pay.findViewById(R.id.btn_confirm));

        assertEquals("VIP购买成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("立即续费", MineSession.text(vip.getWindow().getDecorView(), R.id.tv_open));
        assertTrue(MineSession.text(vip.getWindow().getDecorView(), R.id.tv_vip_status).startsWith("会员有效期至"));
    }
}
