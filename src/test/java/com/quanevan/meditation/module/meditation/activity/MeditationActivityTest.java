/*
 * Robolectric tests of the meditation screen. The screen loads the recommended meditation from the
 * test backend and plays it, and a chosen 5-minute countdown stops it whether the screen is still
 * open or has been closed. RxJava's computation scheduler is replaced with a TestScheduler, so
 * advancing that clock fires the countdown without waiting. ShadowMediaPlayer records every
 * MediaPlayer it creates, so the test can check the one that plays. playForFiveMinutes sets all of
 * this up and must run before the clock is advanced.
 */
package com.quanevan.meditation.module.meditation.activity;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.TestBackend;
import com.quanevan.meditation.module.chat.floatChat.service.MedicationService;

import app.cache.config.DiskCacheFactory;
import app.util.AudioPlayer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import zlc.season.rxdownload2.entity.DownloadRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The meditation screen plays the recommended meditation and the chosen countdown stops it, on the screen or after it is closed. */
@RunWith(RobolectricTestRunner.class)
public class MeditationActivityTest {
    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @After
    public void computationBack() {
        // Restores the default computation scheduler after each test, so the test clock does not
        // carry over into later tests in the same process.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /**
     * A virtual clock that is handed to RxJava as its computation scheduler; it only moves when
     * advanceTimeBy is called.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Every MediaPlayer created during the test, in creation order. Index 0 is the meditation
     * player, because playForFiveMinutes asserts that there is exactly one.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Test
    public void playsTheRecommendedMeditationUntilTheCountdownEnds() throws Exception {
        MeditationActivity screen = playForFiveMinutes().get();
        assertEquals("暂停", ((TextView) screen.findViewById(R.id.btn_play)).getText().toString());

        // Five minutes on the virtual clock is the countdown picked with tv_duration_5. The media
        // is registered as 600 000 ms, or ten minutes, so it is the countdown that stops playback
        // and not the end of the track.
        clock.advanceTimeBy(5, TimeUnit.MINUTES);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(players.get(0).isPlaying());
        assertEquals("播放", ((TextView) screen.findViewById(R.id.btn_play)).getText().toString());
    }

    @Test
    public void theCountdownStopsTheMeditationAfterTheScreenIsClosed() throws Exception {
        ActivityController<MeditationActivity> controller = playForFiveMinutes();
        // The back button is tapped and the activity is destroyed, so the player has to be stopped
        // by work that outlives the screen.
        controller.get().findViewById(R.id.btn_back).performClick();
        controller.pause().stop().destroy();

        clock.advanceTimeBy(5, TimeUnit.MINUTES);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(players.get(0).isPlaying());
    }

    /** Opens the meditation screen, plays the recommended meditation and picks the 5-minute countdown, as a user does. */
    private ActivityController<MeditationActivity> playForFiveMinutes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Routes bindService for MedicationService to a service instance set up by Robolectric, so
        // the screen binds to it as it would on a device.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MedicationService.class),
                Robolectric.setupService(MedicationService.class).onBind(new Intent(app, MedicationService.class)));
        // Must happen before the screen is built, so that its timers are scheduled on the test
        // clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        AudioPlayer.getInstance().release();
        // Adds each MediaPlayer to players as Robolectric creates it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        ActivityController<MeditationActivity> controller = Robolectric.buildActivity(MeditationActivity.class).setup();
        MeditationActivity screen = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The recommended meditation has loaded from the backend once its name shows.
        assertEquals("睡前身体扫描", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());

        String url = TestBackend.start().url() + "media/audio/meditation-1.wav";
        // ShadowMediaPlayer needs media info registered for a data source before that source can
        // be prepared. Here the length is 600 000 ms with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        // a meditation downloaded earlier in this process plays from its file
        DownloadRecord record = DiskCacheFactory.createSoundCache().getDownloadRecord(url).blockingFirst();
        // The same info is registered for the saved file's path, so playback works whether the
        // screen uses the URL or the file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(record.getSavePath() + File.separator + record.getSaveName()),
                new ShadowMediaPlayer.MediaInfo(600_000, 0));
        screen.findViewById(R.id.btn_play).performClick();
        screen.findViewById(R.id.tv_duration_5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one player was created, so the assertions read the player the screen actually
        // uses.
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
        return controller;
    }
}
