/*
 * Tests of the fans and follows screens, run as a signed-in user. The first test takes the first
 * fan, checks that they are not yet followed, taps follow on their row, and finds them in a newly
 * built follows list. The second test types a name into each search screen and expects exactly one
 * row naming that user. list() idles the looper before it returns the RecyclerView, so loaded data
 * is bound before rows are read.
 */
package com.quanevan.meditation.module.mine.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.TestBackend;
import com.quanevan.meditation.module.mine.MineSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Fans and follows: following a fan back from my fans list, searching. */
@RunWith(RobolectricTestRunner.class)
public class MineFansListActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void followingAFanBackPutsThemInMyFollows() {
        MineSession.logIn("13800000001", "123456");
        Activity fans = Robolectric.buildActivity(MineFansListActivity.class).setup().get();
        View fan = MineSession.rows(list(fans)).get(0);
        String name = MineSession.text(fan, R.id.nickname);
        // A new MineFollowListActivity is built for each check, so it loads the follows list as it
        // stands on the server at that moment.
        assertNull(MineSession.row(list(Robolectric.buildActivity(MineFollowListActivity.class).setup().get()), R.id.nickname, name));

        MineSession.click(fan.findViewById(R.id.btn_follow));

        assertNotNull(MineSession.row(list(Robolectric.buildActivity(MineFollowListActivity.class).setup().get()), R.id.nickname, name));
    }

    @Test
    public void searchingMyFollowsAndFansListsEachMatchOnce() throws InterruptedException {
        MineSession.logIn("13800000001", "123456");
        assertEquals(1, matches(Robolectric.buildActivity(SearchFollowActivity.class).setup().get(), "林静"));
        assertEquals(1, matches(Robolectric.buildActivity(SearchFansActivity.class).setup().get(), "小雨"));
    }

    /** Rows naming the user once the search for the name has run and its list has loaded what it pages in. */
    private static int matches(Activity search, String name) throws InterruptedException {
        ((EditText) search.findViewById(R.id.et_content)).setText(name);
        // Typing alone triggers the search, so the test waits in real time for the delayed search
        // to start and then idles to deliver its results.
        Thread.sleep(1500);
        MineSession.idle();
        // The first layout may bind rows that ask for another page. The idle inside the second
        // list() call delivers that page, so the second pass reads the complete rows.
        MineSession.rows(list(search));
        int count = 0;
        for (View row : MineSession.rows(list(search))) {
            View nickname = row.findViewById(R.id.nickname);
            // Rows without a nickname view are not counted. A name that appears twice gives 2 and
            // fails the check.
            count += nickname != null && name.equals(MineSession.text(row, R.id.nickname)) ? 1 : 0;
        }
        return count;
    }

    private static RecyclerView list(Activity activity) {
        // Drains posted work first, so the adapter holds whatever has loaded before the caller
        // lays the list out.
        MineSession.idle();
        return activity.findViewById(R.id.recycler_content);
    }
}
