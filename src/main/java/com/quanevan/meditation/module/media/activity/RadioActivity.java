/*
 * Hosts four web-backed radio tabs in a swipeable pager under a title bar whose right button opens
 * the radio search screen. initData builds the fragments, pairs them with tab titles by position
 * and attaches the tab strip. Events tagged "radio_pager" switch the visible page from elsewhere
 * in the app.
 */
package com.quanevan.meditation.module.media.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.BaseActivity;
import com.quanevan.meditation.module.media.fragment.RadioAnchorH5Fragment;
import com.quanevan.meditation.module.media.fragment.RadioChannelListH5Fragment;
import com.quanevan.meditation.module.media.fragment.RadioHotH5Fragment;
import com.quanevan.meditation.module.media.fragment.RadioRecommendH5Fragment;
import com.quanevan.meditation.view.DisableViewPager;
import com.quanevan.meditation.view.TitleToolBar;
import com.quanevan.meditation.view.tablayout.SmartTabLayout;

import app.base.TabFragmentAdapter;
import app.event.Event;
import app.util.ActivityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 音频列表
 */
public class RadioActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public TitleToolBar toolbar;
    @BindView(R.id.tab_layout)
    public SmartTabLayout tabLayout;
    @BindView(R.id.viewpager)
    public DisableViewPager viewpager;

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setOnRightClickListener(new TitleToolBar.RightClickListener() {
            @Override
            public void onClick() {
                ActivityUtils.openActivityRight(RadioActivity.this, RadioSearchH5Activity.class, true);
            }
        });
        // Fragment order must match the title list in the adapter call, because titles are paired
        // with pages by index: 0 recommend, 1 hot, 2 channels, 3 anchors.
        List<Fragment> list = new ArrayList<>();
        list.add(new RadioRecommendH5Fragment());//推荐
        list.add(new RadioHotH5Fragment());//热门
        list.add(new RadioChannelListH5Fragment());
        list.add(new RadioAnchorH5Fragment());
        viewpager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), new ArrayList<>(Arrays.asList("推荐", "热门", "频道", "主播")), list));
        // A limit of four covers every page, so each page stays created once loaded and switching
        // tabs does not rebuild it.
        viewpager.setOffscreenPageLimit(list.size());
        tabLayout.setViewPager(viewpager);
    }

    @Override
    public void onEventReceived(Event<?> _event) {
        if (_event.tag.equals("radio_pager")) {
            // The body is unboxed as an Integer page index, so a null or non-Integer body throws;
            // an index out of range is clamped by ViewPager.
            viewpager.setCurrentItem((int) _event.body);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_radio_h5;
    }
}
