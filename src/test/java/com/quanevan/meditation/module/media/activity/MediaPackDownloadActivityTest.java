/*
 * Robolectric tests of downloading an album's and a column's tracks from MediaPackDownloadActivity
 * and finding them again under MineDownloadActivity. They reuse MediaPlayActivityTest's static
 * helpers: playerHost prepares the network, media info and player binding; login signs in; row and
 * tap press laid-out list rows; fragment finds a tab's fragment. Downloads finish off the main
 * thread, so awaitDownload polls the media cache's download record until it is COMPLETED. The main
 * looper is then flushed before the next screen reads the cache.
 */
package com.quanevan.meditation.module.media.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.TestBackend;
import com.quanevan.meditation.module.media.fragment.DownloadedAudioColumnFragment;
import com.quanevan.meditation.module.media.fragment.DownloadedRadioAlbumFragment;

import app.cache.config.DiskCacheFactory;
import app.adapter.FasterAdapter;
import media.aidl.Player;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import zlc.season.rxdownload2.entity.DownloadFlag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Downloading an album's tracks completes and lists the album as downloaded; a tap on a row opens the album and a track of it plays. */
@RunWith(RobolectricTestRunner.class)
public class MediaPackDownloadActivityTest {
    @BeforeClass
    public static void backend() throws Exception {
        // Started before any screen is built, so each later TestBackend.start().url() call names
        // the server the downloads come from.
        TestBackend.start();
    }

    @Test
    public void downloadCompletesAndListsTheTracksAsDownloaded() throws Exception {
        // Run first so the network reads as Wi-Fi and the player service binding is in place
        // before the download screen opens.
        MediaPlayActivityTest.playerHost();
        MediaPlayActivityTest.login();
        // EXTRA_TYPE 1 with id 11 opens the album; the column test below passes type 0 with id 32.
        MediaPackDownloadActivity pack = Robolectric.buildActivity(MediaPackDownloadActivity.class, new Intent()
                .putExtra(MediaPackDownloadActivity.EXTRA_ID, 11).putExtra(MediaPackDownloadActivity.EXTRA_TYPE, 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The episode count label is filled from the server's data only after the main looper is
        // flushed.
        assertEquals("共3集", pack.count.getText().toString());

        // Selecting all first, then tapping row 0 twice, checks that the select-all state follows
        // each row being taken out and put back.
        MediaPlayActivityTest.click(pack, R.id.btn_select_all);
        MediaPlayActivityTest.tap(pack.recyclerContent, MediaPlayActivityTest.row(pack.recyclerContent, 0)); // a tap on a row takes it out
        assertFalse(pack.btnSelectAll.isSelected());
        MediaPlayActivityTest.tap(pack.recyclerContent, MediaPlayActivityTest.row(pack.recyclerContent, 0)); // and a second puts it back
        assertTrue(pack.btnSelectAll.isSelected());
        MediaPlayActivityTest.click(pack, R.id.btn_download);
        // The last of the three tracks is kept in a variable for the explicit completion check
        // after the waits.
        String url = TestBackend.start().url() + "media/audio/radio-4.wav";
        awaitDownload(TestBackend.start().url() + "media/audio/radio-1.wav"); // the album counts completed tracks only
        awaitDownload(TestBackend.start().url() + "media/audio/radio-3.wav");
        awaitDownload(url);
        // awaitDownload returns silently at its deadline, so this assertion is what fails if the
        // last track never completed.
        assertEquals(DownloadFlag.COMPLETED, DiskCacheFactory.createMediaCache().getDownloadRecord(url).blockingFirst().getFlag());
        // Lets main-thread callbacks from the finished downloads run before MineDownloadActivity
        // reads the downloaded list.
        shadowOf(Looper.getMainLooper()).idle();

        MineDownloadActivity mine = Robolectric.buildActivity(MineDownloadActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // fragment searches nested fragment managers too, so the album tab's fragment is found
        // even when it sits inside a pager or parent fragment.
        RecyclerView albums = MediaPlayActivityTest.fragment(mine, DownloadedRadioAlbumFragment.class).getView().findViewById(R.id.recycler_content);
        assertEquals(1, ((FasterAdapter<?>) albums.getAdapter()).getData().size());
        View album = MediaPlayActivityTest.row(albums, 0);
        assertEquals("夜听电台", ((TextView) album.findViewById(R.id.title)).getText().toString());
        // Three episodes must be counted, which needs all three downloads awaited above to be
        // complete.
        assertEquals("3期", ((TextView) album.findViewById(R.id.count)).getText().toString());

        MediaPlayActivityTest.tap(albums, album); // a tap on the album's row opens its tracks
        // Robolectric records the started intent but does not launch it, so the next screen is
        // built from it by hand.
        Intent tracks = shadowOf(mine).getNextStartedActivity();
        assertEquals(DownloadedMediaItemActivity.class.getName(), tracks.getComponent().getClassName());

        DownloadedMediaItemActivity album11 = Robolectric.buildActivity(DownloadedMediaItemActivity.class, tracks).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayActivityTest.tap(album11.recyclerContent, MediaPlayActivityTest.row(album11.recyclerContent, 0)); // a tap on a track plays it
        // The track screen is built from the recorded intent, and its first row must start
        // MediaPlayActivity.
        assertEquals(MediaPlayActivity.class.getName(), shadowOf(album11).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadedColumnTrackShowsItsLengthAndPlaysFromTheDownloadList() throws Exception {
        MediaPlayActivityTest.playerHost();
        MediaPlayActivityTest.login(); // 13800000001 has bought column 32
        MediaPackDownloadActivity pack = Robolectric.buildActivity(MediaPackDownloadActivity.class, new Intent()
                .putExtra(MediaPackDownloadActivity.EXTRA_ID, 32).putExtra(MediaPackDownloadActivity.EXTRA_TYPE, 0)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The row's length label is read before anything is downloaded, so it comes from the track
        // list the screen loaded.
        assertEquals("10:10", ((TextView) MediaPlayActivityTest.row(pack.recyclerContent, 0).findViewById(R.id.length)).getText().toString());
        MediaPlayActivityTest.click(pack, R.id.btn_select_all);
        MediaPlayActivityTest.click(pack, R.id.btn_download);
        String url = TestBackend.start().url() + "media/audio/course-311.wav";
        awaitDownload(url);
        shadowOf(Looper.getMainLooper()).idle();
        // Called again after the download so the file path from the new download record is
        // registered with the shadow media player and a fresh service is bound; the returned
        // binder is the one checked at the end.
        Player player = MediaPlayActivityTest.playerHost(); // now with the downloaded file

        MineDownloadActivity mine = Robolectric.buildActivity(MineDownloadActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView columns = MediaPlayActivityTest.fragment(mine, DownloadedAudioColumnFragment.class).getView().findViewById(R.id.recycler_content);
        MediaPlayActivityTest.tap(columns, MediaPlayActivityTest.row(columns, 0)); // the column's row opens its tracks
        // Builds the track list from the intent the column row started; the intent is consumed by
        // this call.
        DownloadedMediaItemActivity column32 = Robolectric.buildActivity(DownloadedMediaItemActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayActivityTest.tap(column32.recyclerContent, MediaPlayActivityTest.row(column32.recyclerContent, 0)); // a tap on the track plays it
        Intent play = shadowOf(column32).getNextStartedActivity();
        MediaPlayActivity screen = Robolectric.buildActivity(MediaPlayActivity.class, play).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("沟通从倾听开始", screen.title.getText().toString());
        // Checks the player binder registered after the download, since that is the service the
        // player screen binds to.
        assertTrue(player.isPlaying());
    }

    /** Waits up to 10 s for the download of url to complete. */
    private static void awaitDownload(String url) throws InterruptedException {
        // Polls every 50 ms for up to 10 s, building a media cache and blocking on the record's
        // first emission each round. On timeout it returns without failing, so callers must assert
        // the flag themselves.
        long deadline = System.currentTimeMillis() + 10_000;
        while (DiskCacheFactory.createMediaCache().getDownloadRecord(url).blockingFirst().getFlag() != DownloadFlag.COMPLETED
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
    }
}
