/*
 * Robolectric tests that drive the player screens through the taps a user makes, against
 * TestBackend, with TPLayerService bound in-process. Before each test, host resets the call state
 * and calls playerHost. playerHost marks the network as Wi-Fi, registers the server's audio URLs
 * and any downloaded files with ShadowMediaPlayer, and binds the service. The returned Player is
 * kept so tests can read the playing state and current index. The package-visible static helpers
 * open album 11 or a column page, find fragments, lay out list rows at a fixed screen size and
 * send touches. MediaPackDownloadActivityTest reuses them, and each click or tap is followed by a
 * main-looper flush.
 */
package com.quanevan.meditation.module.media.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.TestBackend;
import com.quanevan.meditation.module.index.activity.AudioColumnH5Activity;
import com.quanevan.meditation.module.media.fragment.AlbumDetailRecordFragment;
import com.quanevan.meditation.module.media.fragment.RadioAlbumHistoryFragment;
import com.quanevan.meditation.module.media.play.TPLayerService;
import com.quanevan.meditation.ui.activity.LoginActivity;

import app.adapter.FasterAdapter;
import app.api.ApiServices;
import app.agora.AgoraManager;
import app.cache.config.DiskCacheFactory;
import app.database.entity.MediaPlayHistory;
import media.aidl.Player;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import zlc.season.rxdownload2.entity.DownloadRecord;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An album's or a column's track plays through the player service, in the chosen play mode; a played track is kept in the history. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayActivityTest {
    @BeforeClass
    public static void backend() throws Exception {
        // Started once before any screen is built, so the audio URLs registered in playerHost
        // point at the running server.
        TestBackend.start();
    }

    @Before
    public void host() throws Exception {
        // no call is in progress: a call room left open by an earlier test makes the player screen drop every status
        AgoraManager.getInstance().reset();
        // Stored so tests query the same binder that playerHost registers for bindService, which
        // is the service the player screen talks to.
        player = playerHost();
    }

    /**
     * Replaced before every test by host, so a test never sees an earlier test's service.
     */
    private Player player;

    @Test
    public void albumTrackPlaysPausesAndMovesToTheNextTrack() throws Exception {
        // get() keeps only the activity; tests that need to drive the lifecycle further use the
        // returned controller instead.
        MediaPlayActivity screen = playFirstTrackOfAlbum11().get();
        assertEquals("睡前放松十分钟", screen.title.getText().toString());
        assertTrue(player.isPlaying());
        // The play button's selected state must follow the service's playing state, here and after
        // each click below.
        assertTrue(screen.btnPlayFunction.isSelected());

        click(screen, R.id.btn_play_function);
        assertFalse(player.isPlaying());
        assertFalse(screen.btnPlayFunction.isSelected());

        // Moves to the album's second track, whose title must replace the first one on the screen.
        click(screen, R.id.btn_play_next);
        assertTrue(player.isPlaying());
        assertEquals("雨声里的冥想", screen.title.getText().toString());
    }

    @Test
    public void loopModeRestartsTheTrackOnNextAndShowsItPlaying() throws Exception {
        MediaPlayActivity screen = playFirstTrackOfAlbum11().get();
        click(screen, R.id.btn_play_menu);
        Dialog playlist = ShadowDialog.getLatestDialog();
        // Two presses step the play mode twice from its starting value; the label read next must
        // then show the single-track loop mode.
        click(playlist.findViewById(R.id.btn_play_mode));
        click(playlist.findViewById(R.id.btn_play_mode));
        assertEquals("单曲循环", ((TextView) playlist.findViewById(R.id.play_mode_text)).getText().toString());
        playlist.dismiss();

        // Pauses first, then presses next: in loop mode the service must restart index 0 and
        // resume playing, and the button must show that.
        click(screen, R.id.btn_play_function);
        click(screen, R.id.btn_play_next);
        assertTrue(player.isPlaying());
        assertEquals(0, player.getPlayStatus().getCurrentIndex());
        assertEquals("睡前放松十分钟", screen.title.getText().toString());
        assertTrue(screen.btnPlayFunction.isSelected());
    }

    @Test
    public void columnTrackTappedOnTheColumnPagePlays() throws Exception {
        login(); // 13800000001 has a paid order for column 32
        // Topic 32 and course 311 are passed to columnTrackTapped, which sends the page's detail
        // call with that course id.
        MediaPlayActivity screen = columnTrackTapped(32, 311);
        assertEquals("沟通从倾听开始", screen.title.getText().toString());
        assertTrue(player.isPlaying());
        // The tapped track must be the first entry of the service's play list.
        assertEquals(0, player.getPlayStatus().getCurrentIndex());
    }

    @Test
    public void unboughtPaidColumnTrackGetsNoAudio() throws Exception {
        login(); // and none for column 31, which has a price
        MediaPlayActivity screen = columnTrackTapped(31, 302);
        assertEquals("与焦虑相处", screen.title.getText().toString());
        // The screen still shows the track's title, but playback fails on the empty data source
        // that playerHost makes throw, so nothing plays.
        assertFalse(player.isPlaying());
    }

    /** Opens the column's page and taps the track's 收听 there; returns the player screen that tap starts. */
    private static MediaPlayActivity columnTrackTapped(int topicId, int courseId) {
        AudioColumnH5Activity column = Robolectric.buildActivity(AudioColumnH5Activity.class,
                new Intent().putExtra(AudioColumnH5Activity.EXTRA_ID, topicId)).setup().get();
        // Sends the page's detail call with the course id as JSON and no callback, the same call
        // the page's listen button makes.
        column.h5Layout.getWebview().dispatch("detail", "{\"courseId\":" + courseId + "}", null);
        Intent intent = shadowOf(column).getNextStartedActivity();
        MediaPlayActivity screen = Robolectric.buildActivity(MediaPlayActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void playedTrackAppearsInPlayHistory() throws Exception {
        login();
        // Runs the player screen down to destroy before the history screen opens, so anything it
        // saves while closing is already in place.
        playFirstTrackOfAlbum11().pause().stop().destroy();

        MineHistoryActivity history = Robolectric.buildActivity(MineHistoryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // adapterData reads the list from the radio album history fragment's recycler, not from
        // the database.
        List<MediaPlayHistory> radios = adapterData(history, RadioAlbumHistoryFragment.class);
        assertEquals(1, radios.size());
        assertEquals("睡前放松十分钟", radios.get(0).getTitle());
    }

    @Test
    public void aColumnIsBoughtByAPaidOrderNotBySubscribing() throws Exception {
        login();
        Map<String, Object> subscribe = new HashMap<>();
        // The subscription request for column 31 is sent with the logged-in token and flag 0, and
        // is made to complete by blocking on it.
        subscribe.put("token", App.token);
        subscribe.put("flag", 0);
        subscribe.put("topicId", 31);
        ApiServices.getMediaApi().subscribeTopic(subscribe).blockingFirst();

        // After only subscribing, the bought marker must be absent from column 31's page.
        assertFalse(columnPage(31).contains("已购买"));
        // 13800000001 has a paid order for column 32 and has not subscribed to it
        assertTrue(columnPage(32).contains("已购买"));
    }

    /** The page the column screen loads for the signed-in user, as the server sends it. */
    private static String columnPage(int topicId) throws Exception {
        AudioColumnH5Activity column = Robolectric.buildActivity(AudioColumnH5Activity.class,
                new Intent().putExtra(AudioColumnH5Activity.EXTRA_ID, topicId)).setup().get();
        // Fetches the page over HTTP from the URL the web view was given, so the check reads the
        // server's response for this user rather than rendered content.
        try (InputStream page = new URL(column.h5Layout.getWebview().getUrl()).openStream()) {
            return new String(page.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Opens album 11 and taps its first track, as a user does; returns the player screen that tap starts. */
    static ActivityController<MediaPlayActivity> playFirstTrackOfAlbum11() {
        RadioAlbumDetailActivity album = Robolectric.buildActivity(RadioAlbumDetailActivity.class,
                new Intent().putExtra("id", 11)).setup().get();
        // Flushed so the album's track list has loaded before row 0 is laid out and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // performClick on the row view triggers its click listener directly, without the touch
        // routing that tap uses.
        row(fragment(album, AlbumDetailRecordFragment.class).recyclerContent, 0).performClick();
        Intent intent = shadowOf(album).getNextStartedActivity();
        assertEquals(MediaPlayActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is returned so callers can take the screen through pause, stop and
        // destroy.
        ActivityController<MediaPlayActivity> controller = Robolectric.buildActivity(MediaPlayActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * The host's part for the player service: the device is on Wi-Fi, the stand-in server's audio files are known to the
     * media player, and binding TPLayerService hands out the binder of a running service. Returns that binder.
     */
    public static Player playerHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected Wi-Fi network (type WIFI, subtype 0, available), so code that checks
        // the network sees Wi-Fi.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        for (String name : new String[]{"radio-1", "radio-2", "radio-3", "radio-4", "radio-5", "course-301", "course-302", "course-311"}) {
            String url = TestBackend.start().url() + "media/audio/" + name + ".wav";
            // Each URL is given a duration of 600,000 ms, ten minutes, and no preparation delay,
            // so prepare succeeds at once.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(600_000, 0));
            // a track downloaded earlier in this process plays from its file
            DownloadRecord record = DiskCacheFactory.createMediaCache().getDownloadRecord(url).blockingFirst();
            // The local path is the record's save path, a separator and its save name, matching
            // how a downloaded track is addressed.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(record.getSavePath() + File.separator + record.getSaveName()),
                    new ShadowMediaPlayer.MediaInfo(600_000, 0));
        }
        // a track without audio (a paid column's, unbought) names no file, which a device's media player refuses
        ShadowMediaPlayer.addException(DataSource.toDataSource(""), new IOException("no file"));
        Intent intent = new Intent(app, TPLayerService.class);
        // Creates a new service instance on every call and takes its binder from onBind with the
        // same intent.
        android.os.IBinder binder = Robolectric.buildService(TPLayerService.class, intent).create().get().onBind(intent);
        // From here on, any bindService for TPLayerService receives this binder, replacing the one
        // registered by an earlier call.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TPLayerService.class), binder);
        // Wraps the binder in the Player interface, so calls on it reach the service created
        // above.
        return Player.Stub.asInterface(binder);
    }

    /** Logs 13800000001 in through the app's own login screen. */
    static void login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((TextView) login.findViewById(R.id.et_psd)).setText("123456");
        // click flushes the main looper, so the login response must be handled by the time the
        // assertion runs.
        click(login, R.id.btn_login);
        assertTrue(App.isLoggedIn());
    }

    static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        F found = find(activity.getSupportFragmentManager().getFragments(), type);
        if (found == null) {
            // Failing with the type and activity names shows which screen lacked the fragment.
            throw new AssertionError("no " + type.getSimpleName() + " in " + activity);
        }
        return found;
    }

    private static <F extends Fragment> F find(List<Fragment> fragments, Class<F> type) {
        for (Fragment fragment : fragments) {
            // Searches depth-first: a fragment of the wanted type is returned, otherwise its child
            // fragments are searched, and the first match in list order wins.
            F found = type.isInstance(fragment) ? type.cast(fragment) : find(fragment.getChildFragmentManager().getFragments(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The data of the list that the given fragment of the screen shows. */
    @SuppressWarnings("unchecked")
    static <T> List<T> adapterData(FragmentActivity activity, Class<? extends Fragment> type) {
        // The fragment's view must already exist, so the activity must be set up and its looper
        // flushed before this is called.
        RecyclerView list = fragment(activity, type).getView().findViewById(R.id.recycler_content);
        return ((FasterAdapter<T>) list.getAdapter()).getData();
    }

    /** The row at data position {@code index} of a list, laid out as the screen shows it. */
    static View row(RecyclerView list, int index) {
        // Measured and laid out at an exact 1080 by 1920 so the list creates view holders for the
        // rows that fit; a row beyond that area has no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Header rows come first in the adapter. For example, with one header, data index 0 is
        // adapter position 1.
        return list.findViewHolderForAdapterPosition(((FasterAdapter<?>) list.getAdapter()).getHeaderCount() + index).itemView;
    }

    /** A finger's tap on the middle of a list's row; the views under it decide what it hits. */
    static void tap(RecyclerView list, View row) {
        long now = SystemClock.uptimeMillis();
        // Row bounds are relative to the list, so the centre point is already in the coordinates
        // the list's touch handling expects.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event follows 50 ms after the down at the same point, so the gesture is read as a
        // tap rather than a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        // Finds the view in the activity's layout and clicks it through the overload below, which
        // also flushes the looper.
        click(activity.findViewById(id));
    }

    private static void click(View view) {
        // Clicks and then flushes the main looper, so the click's posted work has run before the
        // caller's next assertion.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
