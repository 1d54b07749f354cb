/*
 * Robolectric tests of the media player, driven through the Player that
 * MediaPlayActivityTest.playerHost() returns. Each test builds a playlist of PlayRecords that
 * point at WAV files on the test backend. It then idles the main looper so the player acts, and
 * checks which record is current and whether it plays. The second test covers a list that is
 * queued without starting and then begins on resume().
 */
package com.quanevan.meditation.module.media.play;

import android.os.Looper;

import com.google.gson.Gson;
import com.quanevan.meditation.TestBackend;
import com.quanevan.meditation.module.media.activity.MediaPlayActivityTest;
import com.quanevan.meditation.module.media.aidl.PlayRecord;
import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean;

import media.aidl.Player;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The player service refuses a paid track (type 3) that is not bought and keeps playing the current one. */
@RunWith(RobolectricTestRunner.class)
public class TPLayerServiceTest {
    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void paidTrackNotBoughtStaysLocked() throws Exception {
        Player player = MediaPlayActivityTest.playerHost();
        // The playlist has two tracks: index 0 is type 0 and starts at once, and index 1 is type
        // 3. The last argument, true here, starts playback; the second test passes false to only
        // queue the list.
        player.setPlaylist(Arrays.asList(record(1, 0, "radio-1"), record(2, 3, "radio-2")), false, 0, false, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());

        player.next();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("需要购买后才能收听~", ShadowToast.getTextOfLatestToast());
        // The index stays at 0 and playback continues, so refusing the paid track did not stop the
        // current one.
        assertEquals(0, player.getPlayStatus().getCurrentIndex());
        assertTrue(player.isPlaying());
    }

    @Test
    public void aListQueuedWithoutPlayingStartsOnRewindAfterAnotherTrackPlayed() throws Exception {
        Player player = MediaPlayActivityTest.playerHost();
        player.setPlaylist(Arrays.asList(record(1, 0, "radio-1")), false, 0, false, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());

        // the no-Wi-Fi path: the list is only queued, and confirming the dialog calls resume()
        player.setPlaylist(Arrays.asList(record(3, 0, "radio-3")), false, 0, false, false);
        shadowOf(Looper.getMainLooper()).idle();
        // resume() starts the queued list, so radio-3 plays instead of the earlier radio-1.
        player.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        // The record's sign is its media URL (see record), so its ending names the file being
        // played.
        assertTrue(player.getPlayStatus().getCurrentRecord().getSign().endsWith("radio-3.wav"));
    }

    /**
     * Builds a PlayRecord whose sign is the audio URL and whose title carries the bean as JSON, so
     * the id and type travel with the record. For example, record(2, 3, "radio-2") gives a type 3
     * item for …/media/audio/radio-2.wav.
     */
    private static PlayRecord record(int id, int type, String audio) throws Exception {
        MediaExtraJsonBean bean = new MediaExtraJsonBean();
        bean.setId(id);
        bean.setType(type);
        bean.setMediaUrl(TestBackend.start().url() + "media/audio/" + audio + ".wav");
        return PlayRecord.createWithSignAndTitle(bean.getMediaUrl(), new Gson().toJson(bean));
    }
}
