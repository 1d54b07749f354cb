/*
 * Checks my page for signed-in and signed-out users. For a signed-in user, the nickname, ID and
 * three counts are compared against what the app's own API client fetches with the same tokens.
 * For a signed-out user, the login block shows, the fans count reads 0 and the fans entry starts
 * the login screen. A third test raises the anchor flag on the cached user and reopens the page,
 * checking that the nickname then carries a compound drawable.
 */
package com.quanevan.meditation.module.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.TestBackend;
import com.quanevan.meditation.module.mine.MineSession;
import com.quanevan.meditation.module.mine.bean.UserInfoBean;
import com.quanevan.meditation.ui.activity.LoginActivity;

import app.api.ApiServices;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static com.quanevan.meditation.module.mine.MineSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My page (tab 4 of the main screen) for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void myPageShowsTheSignedInUserWithTheServersCounts() {
        MineSession.logIn("13800000001", "123456");
        View page = MineSession.openMyPage();

        assertEquals("晨风", text(page, R.id.tv_nickname));
        assertEquals("ID：10001", text(page, R.id.tv_id));
        // Blocking calls with the same API and tokens the page used, so the expected counts follow
        // the server's current data rather than fixed numbers.
        UserInfoBean me = ApiServices.getApi().getUserInfo(new HashMap<>(), App.token, App.headToken).blockingFirst().getData();
        Object posts = ApiServices.getApi().getDynamicCount(new HashMap<>(), App.token, App.headToken).blockingFirst().getData();
        assertEquals(String.valueOf(me.getBeAttention()), text(page, R.id.tv_fans));
        assertEquals(String.valueOf(me.getAttention()), text(page, R.id.tv_follow));
        // The post count comes back untyped, so it is cast to Number and compared by its int
        // value.
        assertEquals(String.valueOf(((Number) posts).intValue()), text(page, R.id.tv_dynamic));
    }

    @Test
    public void signedOutMyPageOffersLoginAndItsEntriesOpenTheLoginScreen() {
        View page = MineSession.openMyPage();

        assertEquals(View.VISIBLE, page.findViewById(R.id.login_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.user_info_layout).getVisibility());
        assertEquals("0", text(page, R.id.tv_fans));
        MineSession.click(page.findViewById(R.id.ll_fans));
        // The page's context is its hosting activity, whose shadow records the intent the fans
        // entry started.
        Intent next = shadowOf((Activity) page.getContext()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void onlyAnAnchorsNicknameCarriesTheAnchorMark() {
        MineSession.logIn("13800000001", "123456");
        assertFalse(marked(MineSession.openMyPage()));
        // Changes only the cached App.userInfo, then opens the page again so the nickname is bound
        // from that object.
        App.userInfo.setIsMentorAnchor(2);
        assertTrue(marked(MineSession.openMyPage()));
    }

    /**
     * True when any of the nickname's left, top, right or bottom compound drawables is set.
     */
    private static boolean marked(View page) {
        for (Drawable drawable : ((TextView) page.findViewById(R.id.tv_nickname)).getCompoundDrawables()) {
            if (drawable != null) {
                return true;
            }
        }
        return false;
    }
}
