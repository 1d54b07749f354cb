/*
 * Checks that unfollowing from my follows list lowers the follow count on my page. The count is
 * read from a page view opened first. The list is then driven through its follow button and
 * confirm dialog, destroyed, and the main looper drained before that same page view is read again.
 */
package com.quanevan.meditation.module.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.TestBackend;
import com.quanevan.meditation.module.mine.MineSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** My follows: unfollowing from the list reaches my page's count once the list closes. */
@RunWith(RobolectricTestRunner.class)
public class MineFollowListActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void unfollowingFromMyFollowsLowersMyPagesCount() {
        MineSession.logIn("13800000001", "123456");
        View page = MineSession.openMyPage();
        int follows = Integer.parseInt(MineSession.text(page, R.id.tv_follow));
        // setup() runs create, start and resume, so the list has already sent its row request when
        // the row lookup below drains the looper.
        ActivityController<MineFollowListActivity> list = Robolectric.buildActivity(MineFollowListActivity.class).setup();
        MineSession.click(MineSession.row(list(list.get()), R.id.nickname, "林静").findViewById(R.id.btn_follow));
        MineSession.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // The page view is read again without being reopened, so the new count has to reach that
        // existing view after the list's destroy and the queued main-thread work.
        list.pause().stop().destroy();
        MineSession.idle();
        assertEquals(String.valueOf(follows - 1), MineSession.text(page, R.id.tv_follow));
    }

    /**
     * Drains the main looper first so the loaded rows are bound before the recycler is searched.
     */
    private static RecyclerView list(MineFollowListActivity activity) {
        MineSession.idle();
        return activity.findViewById(R.id.recycler_content);
    }
}
