/*
 * Robolectric tests that open the radio album detail screen for album 11 against the test backend.
 * The first test signs in, subscribes, and then checks that a newly built subscriptions screen
 * lists that album. The second test checks that the album's track list shows durations. Both tests
 * set up the player through MediaPlayActivityTest helpers and idle the main looper after each
 * step, so posted work runs before anything is read.
 */
package com.quanevan.meditation.module.media.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.TestBackend;
import com.quanevan.meditation.module.media.bean.SubscriptionRadioAlbumBean;
import com.quanevan.meditation.module.media.fragment.AlbumDetailRecordFragment;
import com.quanevan.meditation.module.media.fragment.SubscriptionRadioAlbumFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Subscribing to an album puts it in my subscriptions. */
@RunWith(RobolectricTestRunner.class)
public class RadioAlbumDetailActivityTest {
    /**
     * Starts the test backend before any test runs, so that the screens' requests have a server to
     * reach.
     */
    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void subscribingPutsTheAlbumInMySubscriptions() throws Exception {
        MediaPlayActivityTest.playerHost();
        // Only this test signs in; the track-length test builds the same screen without login().
        MediaPlayActivityTest.login();
        RadioAlbumDetailActivity album = Robolectric.buildActivity(RadioAlbumDetailActivity.class,
                new Intent().putExtra("id", 11)).setup().get();
        // Runs the work posted to the main looper, so the album's data has reached the screen
        // before the button label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("订阅", album.btnSubscriptionView.getText().toString());

        MediaPlayActivityTest.click(album, R.id.btn_subscription);
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已订阅", album.btnSubscriptionView.getText().toString());

        // A separate subscriptions screen is built, so it loads its own list instead of reading
        // the album screen's state.
        MineSubscriptionActivity mine = Robolectric.buildActivity(MineSubscriptionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the data behind the SubscriptionRadioAlbumFragment's adapter on that screen.
        // Exactly one item with id 11 shows that the subscription made above reached the backend.
        List<SubscriptionRadioAlbumBean.Item> albums = MediaPlayActivityTest.adapterData(mine, SubscriptionRadioAlbumFragment.class);
        assertEquals(1, albums.size());
        assertEquals(11, albums.get(0).getId());
        assertEquals("夜听电台", albums.get(0).getTitle());
    }

    @Test
    public void theAlbumsTracksShowTheirDurations() throws Exception {
        MediaPlayActivityTest.playerHost();
        RadioAlbumDetailActivity album = Robolectric.buildActivity(RadioAlbumDetailActivity.class,
                new Intent().putExtra("id", 11)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the first row of the record fragment's list. Its length field should read 10:00,
        // which is a ten-minute track.
        View first = MediaPlayActivityTest.row(MediaPlayActivityTest.fragment(album, AlbumDetailRecordFragment.class).recyclerContent, 0);
        assertEquals("时长：10:00", ((TextView) first.findViewById(R.id.length)).getText().toString());
    }
}
