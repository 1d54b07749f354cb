/*
 * Screen with two tabs in a ViewPager, downloaded and downloading, each backed by a new fragment;
 * startWithPage picks the tab to open on and plays a slide-in transition.
 */
package com.quanevan.meditation.module.media.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.BaseActivity;
import com.quanevan.meditation.module.media.fragment.DownloadedFragment;
import com.quanevan.meditation.module.media.fragment.DownloadingFragment;
import com.quanevan.meditation.view.tablayout.SmartTabLayout;

import app.base.TabFragmentAdapter;

/**
 * 我的下载：已下载与下载中两页
 */
public class MineDownloadActivity extends BaseActivity {

    /**
     * Extra key for the tab index; its values follow the array order in initData.
     */
    public static final String EXTRA_PAGE = "page";

    /**
     * @param page 0 已下载，1 下载中
     */
    public static void startWithPage(Activity activity, int page) {
        activity.startActivity(new Intent(activity, MineDownloadActivity.class).putExtra(EXTRA_PAGE, page));
        // Called right after startActivity, which is when overridePendingTransition applies to the
        // new screen.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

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
        // order.
        viewpager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(),
                new String[]{"已下载", "下载中"},
                new Fragment[]{new DownloadedFragment(), new DownloadingFragment()}));
        SmartTabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setViewPager(viewpager);
        // A missing extra opens the first tab; the page is set after setViewPager so the tab strip
        // follows it.
        viewpager.setCurrentItem(getIntent().getIntExtra(EXTRA_PAGE, 0));
    }
}
