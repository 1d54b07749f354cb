/*
 * Robolectric tests that drive the post-feed screens against a test backend, which is started once
 * for the class, after logging in through the real login form before each test. Each test hosts a
 * fragment in a bare FragmentActivity with host(), reads rows from its FasterAdapter, and clicks
 * views inside laid-out rows. It then runs the main looper with idle() so queued work and
 * responses are handled. Results are checked in the adapter and also on the server, which
 * serverFeed() and serverPost() query directly through ApiServices with the current token.
 */
package app.dynamic.base;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.TestBackend;
import com.quanevan.meditation.module.dynamic.bean.DynamicItemBean;
import com.quanevan.meditation.module.dynamic.fragment.MineDynamicCommentFragment;
import com.quanevan.meditation.module.dynamic.fragment.MineDynamicReleaseFragment;
import com.quanevan.meditation.ui.activity.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter.FasterAdapter;
import app.api.ApiServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The latest feed (newest first, warming a post, a guest's tap) and deleting a post from my list. */
@RunWith(RobolectricTestRunner.class)
public class DynamicFeedTest {

    /**
     * Runs once before any test, so every screen load and API call in this class reaches the same
     * backend.
     */
    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @Before
    public void login() {
        // Fills in LoginActivity's own form, ticking the checkbox before the login button is
        // clicked, exactly as a user would.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((TextView) login.findViewById(R.id.et_psd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // The login response is only handled once the main looper runs, so App.isLoggedIn() would
        // still be false without this idle.
        idle();
        assertTrue(App.isLoggedIn());
    }

    @Test
    public void feedListsNewestFirstAndWarmRaisesTheCount() {
        RecyclerView list = host(new DynamicFragment());
        FasterAdapter<DynamicItemBean> adapter = adapter(list);
        // Only ids up to 4 are collected, in displayed order, so other posts in the feed cannot
        // break the newest-first check.
        List<Long> seeded = new ArrayList<>();
        for (DynamicItemBean bean : adapter.getDataList()) {
            if (bean.getId() <= 4) {
                seeded.add(bean.getId());
            }
        }
        assertEquals(Arrays.asList(4L, 3L, 2L, 1L), seeded);

        // The position is looked up by id rather than assumed, because other posts may be listed
        // above post 4; positionOf throws if it is missing.
        int position = positionOf(adapter, 4);
        int before = adapter.getListItem(position).getWarmNum();
        // row() needs a bound view holder at this position, which exists only because host() laid
        // the list out at 1080x1920.
        row(list, position).findViewById(R.id.btn_warm).performClick();
        idle();
        assertEquals(before + 1, adapter.getListItem(position).getWarmNum());
        assertTrue(adapter.getListItem(position).isHasWarm());
        // The count must rise by exactly one both in the adapter's item and in the server's copy
        // read afterwards.
        assertEquals(before + 1, serverPost(4).getWarmNum());
    }

    @Test
    public void aGuestsWarmTapAsksForLoginAndLeavesThePostUnwarmed() {
        // Logging out before the feed is hosted makes the tap a guest's tap.
        App.logout();
        DynamicFragment feed = new DynamicFragment();
        RecyclerView list = host(feed);
        CheckBox warm = row(list, 0).findViewById(R.id.btn_warm);
        warm.performClick();
        idle();
        // The checkbox must stay unchecked, and the next started activity must be LoginActivity.
        assertFalse(warm.isChecked());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(feed.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletingMyPostRemovesItAndAnotherUsersIsRefused() {
        Map<String, Object> post = new HashMap<>();
        post.put("content", "要删掉的动态");
        post.put("anonymous", 1);
        // The post is created straight through the API, and blockingFirst() waits for the reply,
        // so the fragment's first load below already includes it at position 0.
        ApiServices.getApi().addDynamic(post, App.token, App.headToken).blockingFirst();
        RecyclerView list = host(new DynamicMineFragment());
        FasterAdapter<DynamicItemBean> adapter = adapter(list);
        DynamicItemBean mine = adapter.getListItem(0);
        assertEquals("要删掉的动态", mine.getContent());

        row(list, 0).findViewById(R.id.btn_delete).performClick();
        // The delete button opens a dialog; clicking its tv_del view confirms the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_del).performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        for (DynamicItemBean bean : adapter.getDataList()) {
            assertFalse(bean.getId() == mine.getId());
        }
        // The server check reads only the first page of 50 posts, as serverFeed() requests.
        for (DynamicItemBean bean : serverFeed()) {
            assertFalse(bean.getId() == mine.getId());
        }

        DynamicMineFragment fragment = new DynamicMineFragment();
        host(fragment);
        // onDeleteClick is called directly with the server's post 3, which the test expects to
        // belong to another user. The refusal toast must show, and post 3 must still be on the
        // server.
        fragment.onDeleteClick(serverPost(3), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_del).performClick();
        idle();
        assertEquals("只能删除自己的动态", ShadowToast.getTextOfLatestToast());
        assertEquals(3L, serverPost(3).getId());
    }

    @Test
    public void aPullDownOnMyPostsReloadsThemFromTheNewest() {
        MineDynamicReleaseFragment fragment = new MineDynamicReleaseFragment();
        FasterAdapter<DynamicItemBean> adapter = adapter(host(fragment));
        int shown = adapter.getDataList().size();
        Map<String, Object> post = new HashMap<>();
        post.put("content", "刚发的动态");
        post.put("anonymous", 1);
        // The post is added after the list has loaded, so only a refresh can bring it in.
        ApiServices.getApi().addDynamic(post, App.token, App.headToken).blockingFirst();

        // autoRefresh() starts the pull-down programmatically; the reload completes during the
        // idle that follows.
        fragment.swipeLayout.autoRefresh();
        idle();
        assertEquals(shown + 1, adapter.getDataList().size());
        assertEquals("刚发的动态", adapter.getListItem(0).getContent());
    }

    @Test
    public void aPullDownOnMyWarmedPostsShowsTheOneJustWarmed() {
        MineDynamicCommentFragment fragment = new MineDynamicCommentFragment();
        FasterAdapter<DynamicItemBean> adapter = adapter(host(fragment));
        int shown = adapter.getDataList().size();
        Map<String, Object> warm = new HashMap<>();
        warm.put("dynamicId", 2);
        // Warms post 2 through the main API, outside the hosted screen, before refreshing.
        ApiServices.getMainApi().likeDynamic(warm, App.token, App.headToken).blockingFirst();

        fragment.swipeLayout.autoRefresh();
        idle();
        assertEquals(shown + 1, adapter.getDataList().size());
        // Serves as an assertion: positionOf throws AssertionError if post 2 is not listed.
        positionOf(adapter, 2);
    }

    private static RecyclerView host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow() attaches the fragment synchronously, so requireView() below has a view to
        // return.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        RecyclerView list = fragment.requireView().findViewById(R.id.recycler_content);
        // Measuring and laying out at a fixed 1080x1920 makes the RecyclerView bind rows; without
        // this, findViewHolderForAdapterPosition returns null and row() fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @SuppressWarnings("unchecked")
    private static FasterAdapter<DynamicItemBean> adapter(RecyclerView list) {
        // The cast is unchecked; it assumes every hosted list uses a FasterAdapter of
        // DynamicItemBean.
        return (FasterAdapter<DynamicItemBean>) list.getAdapter();
    }

    private static View row(RecyclerView list, int position) {
        // Returns the row for a position that has been laid out; an off-screen position has no
        // view holder and throws NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int positionOf(FasterAdapter<DynamicItemBean> adapter, long id) {
        // Linear scan by id over the adapter's current data, returning the first match.
        for (int position = 0; position < adapter.getDataList().size(); position++) {
            if (adapter.getListItem(position).getId() == id) {
                return position;
            }
        }
        throw new AssertionError("post " + id + " not listed");
    }

    private static List<DynamicItemBean> serverFeed() {
        Map<String, Object> query = new HashMap<>();
        // Page 1 with limit 50 and label 0; posts beyond the first 50 are never seen, so
        // serverPost() reports them as absent.
        query.put("thisPage", 1);
        query.put("limit", 50);
        query.put("label", 0);
        return ApiServices.getApi().getDynamicList(query, App.token, App.headToken).blockingFirst().getData().getRecords();
    }

    private static DynamicItemBean serverPost(long id) {
        for (DynamicItemBean bean : serverFeed()) {
            if (bean.getId() == id) {
                return bean;
            }
        }
        throw new AssertionError("post " + id + " not on the server");
    }

    private static void idle() {
        // Runs every task currently queued on the paused main looper, including posted callbacks
        // and response handling.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
