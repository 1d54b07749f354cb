/*
 * Shows two tabs of reward records, one per fragment. It gives a TabFragmentAdapter to the
 * ViewPager and then links the tab strip to that pager.
 */
package com.quanevan.meditation.module.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.BaseActivity;
import com.quanevan.meditation.module.mine.fragment.RewardFragment;
import com.quanevan.meditation.module.mine.fragment.RewardedFragment;
import com.quanevan.meditation.view.tablayout.SmartTabLayout;

import app.base.TabFragmentAdapter;

/**
 * 我的打赏页面
 */
@SuppressLint("NonConstantResourceId")
public class MineRewardActivity extends BaseActivity {

  @BindView(R.id.tab_layout) public SmartTabLayout tabLayout; // 选项卡控件
  @BindView(R.id.viewpager) public ViewPager viewpager; // 选项卡内容控件
  @Override
  public void initData(Bundle savedInstanceState) {
    // 配置选项卡
    String[] TITLES = new String[]{"我打赏的","打赏我的"};
    // Order matters: index 0 pairs the first title with RewardFragment, and index 1 pairs the
    // second title with RewardedFragment.
    Fragment[] FRAGMENTS = new Fragment[] {
        new RewardFragment(),  // 我打赏的Fragment
        new RewardedFragment()  // 被打赏Fragment
    };
    this.viewpager.setAdapter(new TabFragmentAdapter(this.getSupportFragmentManager(), TITLES, FRAGMENTS));
    // Runs after setAdapter so that the tab strip can read the adapter's pages when it attaches.
    this.tabLayout.setViewPager(this.viewpager);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_mine_reward;
  }
}
