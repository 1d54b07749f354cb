/*
 * Drives the mentor article list screen against the test backend, which backend() starts once
 * before any screen is built. A plain activity calls the screen's start method, Robolectric
 * captures the intent it fires, and the list screen is built from that intent. The main looper is
 * then idled so the opening refresh's response reaches the adapter. One test drags up past the end
 * of the list to load the next page. The other opens a mentor the server refuses and checks that
 * the refresh header has come back to rest.
 */
package com.quanevan.meditation.module.consult.activity;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.TestBackend;
import com.quanevan.meditation.module.index.bean.GrowthJournalV2Bean;

import app.adapter.FasterAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A mentor's article list: the refresh on opening shows the server's first page, a pull up at its end appends the second. */
@RunWith(RobolectricTestRunner.class)
public class MentorJournalListActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void refreshShowsPageOneAndLoadMoreAppendsPageTwo() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MentorJournalListActivity.start(from, 303L);
        // getNextStartedActivity hands back the intent that start fired, so the screen receives
        // the mentor id exactly as start packed it.
        MentorJournalListActivity screen = Robolectric.buildActivity(MentorJournalListActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        idle();
        RecyclerView list = screen.findViewById(R.id.recycler_content);
        FasterAdapter<GrowthJournalV2Bean> adapter = (FasterAdapter<GrowthJournalV2Bean>) list.getAdapter();
        // The opening refresh fills ten rows, and the first of them carries the highest number in
        // its title.
        assertEquals(10, adapter.size());
        assertEquals("家庭沟通练习11", adapter.getItem(0).getTitle());

        // Scrolling far past the content parks the list at its bottom, where an upward drag loads
        // more instead of scrolling.
        list.scrollBy(0, 100000);
        pullUp(screen.findViewById(R.id.refreshLayout));
        // Eleven rows with the same first title show that the second page, here a single article,
        // was appended rather than replacing the list.
        assertEquals(11, adapter.size());
        assertEquals("家庭沟通练习11", adapter.getItem(0).getTitle());
        assertEquals("家庭沟通练习1", adapter.getItem(10).getTitle());
    }

    @Test
    public void aFailedRefreshClosesTheHeader() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MentorJournalListActivity.start(from, 999L); // no such mentor: the server refuses the list
        MentorJournalListActivity screen = Robolectric.buildActivity(MentorJournalListActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the header shows its result, then closes
        // autoRefresh starts a refresh, and returns true, only when the layout is at rest, so true
        // here means the failed refresh's header has closed.
        assertTrue("the refresh header is still spinning", ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoRefresh());
    }

    /** A finger pulling the layout up well past its footer and letting go. */
    private static void pullUp(View layout) {
        long now = SystemClock.uptimeMillis();
        // The drag goes down at y 600, moves through 560, 440, 320 and 200, and lifts at 200: 400
        // pixels upward, so the release can start loading more.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 600, 0));
        for (int y = 560; y >= 200; y -= 120) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 200, 0));
        // Runs the posted load-more request and its response, so the adapter already holds the
        // appended page when pullUp returns.
        idle();
    }

    private static void idle() {
        // Runs every task that is due now on the paused main looper; delayed tasks, such as the
        // header closing after its result, need idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
