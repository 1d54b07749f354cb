/*
 * Lists meditation audio by category in tabbed pages and shows one chosen item with its cover and
 * name. Play, pause and the countdown are driven through the shared MeditationManager. On open,
 * the activity adopts any item passed in the intent and loads the categories through the
 * presenter; if no item was passed, it falls back to the recommended one. Two flags carry state
 * between calls: started means the item has been handed to the manager, and playing mirrors the
 * button. The activity registers as the manager's listener for progress and countdown callbacks,
 * reacts to bus events that start, pause or end playback, and on leaving while playing posts an
 * event to show the floating bar.
 */
package com.quanevan.meditation.module.meditation.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.meditation.bean.MeditationBase;
import com.quanevan.meditation.module.meditation.bean.MeditationItem;
import com.quanevan.meditation.view.tablayout.SmartTabLayout;

import app.base.TabFragmentAdapter;
import app.event.Event;
import app.event.EventBusHelper;
import app.image.loader.ImageLoaderFacade;
import app.meditation.index.MeditationIndexPresenter;
import app.meditation.playback.MeditationManager;
import app.meditation.recommend.contract.MeditationContract;
import app.meditation.recommend.view.MeditationListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 冥想页：按分类列出冥想音频，播放选中的一条，可选冥想时长，倒计时结束后停止播放
 */
public class MeditationActivity extends MVPActivity<MeditationIndexPresenter>
        implements MeditationContract.RecommendView, MeditationManager.PlaybackListener, View.OnClickListener {

    /**
     * Intent key for the Parcelable MeditationItem that initData reads back.
     */
    public static final String EXTRA_ITEM = "meditation_item";
    /**
     * 可选的冥想时长（分钟），与 tv_duration_* 一一对应
     */
    private static final int[] DURATIONS = {5, 10, 15, 30, 60};
    /**
     * Must stay index-aligned with DURATIONS: tapping DURATION_VIEWS[i] sets DURATIONS[i] minutes,
     * so index 3 is tv_duration_30 and 30 minutes.
     */
    private static final int[] DURATION_VIEWS = {R.id.tv_duration_5, R.id.tv_duration_10, R.id.tv_duration_15,
            R.id.tv_duration_30, R.id.tv_duration_60};

    private ImageView imgCover;
    private TextView tvName;
    private TextView btnPlay;
    private ProgressBar progress;
    private SmartTabLayout tabLayout;
    private ViewPager viewpager;

    private MeditationItem item;
    /**
     * item 已交给 MeditationManager 播放过
     */
    private boolean started;
    /**
     * Mirrors the play button: true shows the pause label in the selected state, false shows the
     * play label.
     */
    private boolean playing;

    /**
     * 打开冥想页，item 已由调用方开始播放
     */
    public static void start(Activity activity, MeditationItem item) {
        // overridePendingTransition is called right after startActivity so the slide animation
        // applies to this launch.
        activity.startActivity(new Intent(activity, MeditationActivity.class).putExtra(EXTRA_ITEM, item));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * 回到正在播放 item 的冥想页
     */
    public static void openMeditation(Activity activity, MeditationItem item) {
        // Behaves exactly like start; MeditationFloatView calls it to reopen the page for its
        // item.
        start(activity, item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meditation;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        imgCover = findViewById(R.id.img_cover);
        tvName = findViewById(R.id.tv_name);
        btnPlay = findViewById(R.id.btn_play);
        progress = findViewById(R.id.progress);
        tabLayout = findViewById(R.id.tab_layout);
        viewpager = findViewById(R.id.viewpager);
        // One listener serves back, play and all five duration views; onClick branches on the view
        // id.
        findViewById(R.id.btn_back).setOnClickListener(this);
        btnPlay.setOnClickListener(this);
        for (int id : DURATION_VIEWS) {
            findViewById(id).setOnClickListener(this);
        }

        MeditationItem extra = getIntent().getParcelableExtra(EXTRA_ITEM);
        if (extra != null) {
            // 由首页或浮窗打开时，该条目已在播放
            started = MeditationManager.peekInstance() != null && MeditationManager.getPlayingItem() != null;
            // started is tested first, so peekInstance is known to be non-null when isPlaying is
            // called.
            playing = started && MeditationManager.peekInstance().isPlaying();
            // playing is set before showItem so the button text matches the current playback
            // state.
            showItem(extra);
            if (started) {
                // The listener is registered here only when playback already exists; otherwise
                // play registers it.
                MeditationManager.getInstance().listener = this;
            }
        }
        // Categories load whether or not an extra came in; the result arrives in
        // showRecommendList.
        presenter.loadData();
    }

    @Override
    public void showRecommendList(List<? extends MeditationBase> dataList, @Nullable MeditationItem recommendData) {
        // The recommendation is shown only when the intent brought no item, so a passed item is
        // never replaced. If both are missing, item stays null and the play button does nothing.
        if (item == null && recommendData != null) {
            showItem(recommendData);
        }
        // Builds one tab per category. Titles and fragments are added in the same loop so they
        // stay index-aligned, and each fragment receives its category's subjects.
        List<String> titles = new ArrayList<>(dataList.size());
        List<Fragment> fragments = new ArrayList<>(dataList.size());
        for (MeditationBase base : dataList) {
            titles.add(base.getName());
            fragments.add(MeditationListFragment.newInstance(base.getSubjects()));
        }
        // Each time the list arrives, a new adapter replaces any earlier one.
        viewpager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), titles, fragments));
        tabLayout.setViewPager(viewpager);
    }

    private void showItem(MeditationItem meditationItem) {
        // Only records the item and updates the views, never the manager; the button state comes
        // from the playing field.
        item = meditationItem;
        tvName.setText(item.getName());
        ImageLoaderFacade.withActivity(this).load(item.getCover()).into(imgCover);
        btnPlay.setSelected(playing);
        btnPlay.setText(playing ? "暂停" : "播放");
    }

    /**
     * Hands the item to the manager from scratch: initialize with the item, register as listener,
     * set both flags and refresh the views, start the item, then reset the progress bar to 0.
     */
    private void play(MeditationItem meditationItem) {
        MeditationManager manager = MeditationManager.getInstance();
        manager.init(getApplicationContext(), meditationItem);
        manager.listener = this;
        playing = true;
        started = true;
        showItem(meditationItem);
        manager.playItem(meditationItem);
        progress.setProgress(0);
    }

    /**
     * Updates only the flag and the button; each caller makes its own manager call.
     */
    private void setPlaying(boolean isPlaying) {
        playing = isPlaying;
        btnPlay.setSelected(playing);
        btnPlay.setText(playing ? "暂停" : "播放");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_play) {
            // There is nothing to play until an intent item or a recommendation has been shown.
            if (item == null) {
                return;
            }
            // Handles three states: not yet handed over leads to a full play, playing leads to
            // stop, and handed over but paused leads to resume.
            if (!started) {
                play(item);
            } else if (playing) {
                // Pause uses stop and unpause uses resume on the same manager, without calling
                // play again.
                MeditationManager.getInstance().stop();
                setPlaying(false);
            } else {
                MeditationManager.getInstance().resume();
                setPlaying(true);
            }
        } else {
            // Every duration view is deselected except the tapped one, even before anything has
            // started.
            for (int i = 0; i < DURATION_VIEWS.length; i++) {
                // A duration reaches the manager only after playback has started. For example,
                // tapping tv_duration_15 while started gives progress 0, setDuration(15) and the
                // pause label.
                if (id == DURATION_VIEWS[i] && started) {
                    // 重新开始计时
                    progress.setProgress(0);
                    MeditationManager.getInstance().setDuration(DURATIONS[i]);
                    setPlaying(true);
                }
                findViewById(DURATION_VIEWS[i]).setSelected(id == DURATION_VIEWS[i]);
            }
        }
    }

    @Override
    public void onProgress(int value) {
        // The value goes straight to the bar, so it must be on the bar's scale.
        progress.setProgress(value);
    }

    @Override
    public void onCountdownFinished() {
        // Fills the bar to its max so it ends full, whatever the last onProgress value was.
        progress.setProgress(progress.getMax());
        setPlaying(false);
        // Posts a tag-only event with no body to announce the timeout stop.
        EventBusHelper.postEmptyEvent("meditation_time_out_stop");
    }

    @Override
    public void onEventReceived(Event<?> event) {
        switch (event.tag) {
            // An item sent over the bus is played from scratch through play, replacing the current
            // one.
            case "meditation_extra":
                play((MeditationItem) event.body);
                break;
            case "meditation_play_start":
                setPlaying(true);
                break;
            case "meditation_play_pause":
                setPlaying(false);
                break;
            // Pause and finish only reset the button; started stays true, so the next tap resumes
            // instead of replaying.
            case "meditation_finish":
                setPlaying(false);
                break;
        }
    }

    @Override
    public void finish() {
        // 离开时若仍在播放，主页显示冥想浮窗
        if (playing && item != null) {
            EventBusHelper.postEvent("meditation_float_show", item);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        MeditationManager manager = MeditationManager.peekInstance();
        // Clears the listener only if it is still this activity, leaving any newer registrant in
        // place.
        if (manager != null && manager.listener == this) {
            manager.listener = null;
        }
        super.onDestroy();
    }
}
