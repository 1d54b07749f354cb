/*
 * Shows the user's own dynamic posts in a ViewPager with a single tab titled 我的, backed by
 * DynamicMineFragment, and stops the shared AudioPlayer whenever the screen stops.
 */
package com.quanevan.meditation.module.dynamic.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.BaseActivity;
import com.quanevan.meditation.view.tablayout.SmartTabLayout;

import app.base.TabFragmentAdapter;
import app.dynamic.base.DynamicMineFragment;
import app.util.AudioPlayer;

/**
 * 我的动态
 */
@SuppressLint("NonConstantResourceId")
public class MineDynamicActivity extends BaseActivity {
    /**
     * Public so MineDynamicActivity_ViewBinding can assign it directly; both views stay null until
     * that binding has run.
     */
    @BindView(R.id.tab_layout)
    public SmartTabLayout tabLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;

    @Override
    public void initData(Bundle bundles) {
        viewpager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), new String[]{"我的"}, new Fragment[]{new DynamicMineFragment()}));
        viewpager.setOffscreenPageLimit(1);
        tabLayout.setViewPager(viewpager);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops playback once the activity is no longer visible; the player is a shared instance,
        // so this also stops anything else it was playing.
        AudioPlayer.getInstance().stop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_dynamic;
    }
}
