/*
 * Shows the user's subscriptions as two swipeable pages, with radio programs first and audio
 * columns second. A tab strip is bound to the pager, and a back button closes the screen. The
 * layout supplies btn_back, viewpager and tab_layout. The pager gets its adapter before the tab
 * strip is bound to it.
 */
package com.quanevan.meditation.module.media.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.BaseActivity;
import com.quanevan.meditation.module.media.fragment.SubscriptionAudioColumnFragment;
import com.quanevan.meditation.module.media.fragment.SubscriptionRadioAlbumFragment;
import com.quanevan.meditation.view.tablayout.SmartTabLayout;

import app.base.TabFragmentAdapter;

/**
 * 我的订阅：订阅的电台节目与音频专栏两页
 */
public class MineSubscriptionActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_media_tabs;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager viewpager = findViewById(R.id.viewpager);
        // Titles and fragments are matched by index, so both arrays must keep the same length and
        // order; the first title labels the radio fragment.
        viewpager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(),
                new String[]{"电台", "音频"},
                new Fragment[]{new SubscriptionRadioAlbumFragment(), new SubscriptionAudioColumnFragment()}));
        SmartTabLayout tabLayout = findViewById(R.id.tab_layout);
        // This comes after setAdapter, so the tab strip is bound to a pager that already has both
        // pages.
        tabLayout.setViewPager(viewpager);
    }
}
