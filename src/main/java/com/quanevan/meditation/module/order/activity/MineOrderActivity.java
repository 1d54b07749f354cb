/*
 * Builds a tabbed order list: one OrderPagerFragment per status in STATUSES, each given the same
 * mentor id, is shown in a ViewPager titled by TITLES and linked to SmartTabLayout. start opens
 * the list for one mentor; without the extra the mentor id is null.
 */
package com.quanevan.meditation.module.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.BaseActivity;
import com.quanevan.meditation.module.order.fragment.OrderPagerFragment;
import com.quanevan.meditation.view.tablayout.SmartTabLayout;

import app.base.TabFragmentAdapter;

/**
 * 我的订单：按状态分页的咨询订单列表；从咨询师聊天进入时只列出与该咨询师的订单
 */
public class MineOrderActivity extends BaseActivity {

    public static final String EXTRA_MENTOR_ID = "mentor_id";

    /**
     * Tab statuses as the order list asks for them: -1 all, 0 unpaid, 2 waiting for service,
     * -2 finished but not reviewed, 5 finished.
     */
    private static final int[] STATUSES = {-1, 0, 2, -2, 5};
    /**
     * Parallel to STATUSES: the title at each index labels the page built for the status at the
     * same index, so both arrays must keep the same length and order.
     */
    private static final String[] TITLES = {"全部", "待付款", "待服务", "待评价", "已完成"};

    public static void start(Context context, String mentorId) {
        context.startActivity(new Intent(context, MineOrderActivity.class).putExtra(EXTRA_MENTOR_ID, mentorId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_order;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        // Null when the screen opens without the extra; every page gets the same value.
        String mentorId = getIntent().getStringExtra(EXTRA_MENTOR_ID);
        Fragment[] pages = new Fragment[STATUSES.length];
        for (int index = 0; index < STATUSES.length; index++) {
            pages[index] = OrderPagerFragment.newInstance(STATUSES[index], mentorId);
        }
        ViewPager viewpager = findViewById(R.id.viewpager);
        // The limit equals the page count, so all five pages stay alive once created and switching
        // tabs doesn't rebuild them.
        viewpager.setOffscreenPageLimit(STATUSES.length);
        viewpager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), TITLES, pages));
        SmartTabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setViewPager(viewpager);
    }
}
