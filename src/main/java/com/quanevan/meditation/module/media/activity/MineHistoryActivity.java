/*
 * Play history screen with two pages, radio and audio; each page is also kept as a RadioNavigator
 * in pages so the toolbar buttons can drive the visible one. The edit toggle, select-all and
 * delete buttons act on pages[current item]. The pages report back through onFragmentChanged,
 * which turns delete on only while a page has a selection, and switching pages always leaves edit
 * mode.
 */
package com.quanevan.meditation.module.media.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.BaseActivity;
import com.quanevan.meditation.module.media.fragment.AudioColumnHistoryFragment;
import com.quanevan.meditation.module.media.fragment.RadioAlbumHistoryFragment;
import com.quanevan.meditation.view.tablayout.SmartTabLayout;

import app.base.TabFragmentAdapter;
import app.media.contract.RadioContract;

/**
 * 播放历史：电台与音频两页，编辑时可全选、删除所选记录
 */
public class MineHistoryActivity extends BaseActivity implements RadioContract.FragmentListener, View.OnClickListener {

    private ViewPager viewpager;
    private View editBar;
    private View btnDelete;
    private TextView tvEdit;
    /**
     * Same order as the tabs, so viewpager.getCurrentItem() indexes it directly.
     */
    private RadioContract.RadioNavigator[] pages;
    /**
     * Matches the edit bar's visibility and the edit button's text; change it only through
     * setEditing.
     */
    private boolean editing;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_history;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        viewpager = findViewById(R.id.viewpager);
        editBar = findViewById(R.id.ll_edit_bar);
        btnDelete = findViewById(R.id.btn_delete);
        tvEdit = findViewById(R.id.tv_edit);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_select_all).setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        tvEdit.setOnClickListener(this);

        // newInstance receives this activity as the FragmentListener through which selection
        // changes come back.
        RadioAlbumHistoryFragment radioPage = RadioAlbumHistoryFragment.newInstance(this);
        AudioColumnHistoryFragment audioPage = AudioColumnHistoryFragment.newInstance(this);
        pages = new RadioContract.RadioNavigator[]{radioPage, audioPage};
        viewpager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(),
                new String[]{"电台", "音频"}, new Fragment[]{radioPage, audioPage}));
        SmartTabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setViewPager(viewpager);
        // A page change calls setEditing(false), which returns at once when edit mode is already
        // off.
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 切换页面时结束编辑
                setEditing(false);
            }
        });
    }

    private void setEditing(boolean edit) {
        // A call with the current value does nothing, so page changes outside edit mode leave the
        // pages untouched.
        if (editing == edit) {
            return;
        }
        editing = edit;
        for (RadioContract.RadioNavigator page : pages) {
            // Entering edit mode calls show(false) on the visible page only; every other page, and
            // all pages on leaving, get onHide followed by hide(false).
            if (edit && page == pages[viewpager.getCurrentItem()]) {
                page.show(false);
            } else {
                page.onHide();
                page.hide(false);
            }
        }
        tvEdit.setText(edit ? "完成" : "编辑");
        editBar.setVisibility(edit ? View.VISIBLE : View.GONE);
        // Delete starts disabled on every switch until a page reports a selection through
        // onFragmentChanged.
        btnDelete.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.tv_edit) {
            setEditing(!editing);
        } else if (id == R.id.btn_select_all) {
            // Select all applies to the visible page only.
            pages[viewpager.getCurrentItem()].toggleSelectAll();
        } else if (id == R.id.btn_delete) {
            pages[viewpager.getCurrentItem()].onShow();
        }
    }

    @Override
    public void onFragmentChanged(Fragment fragment, boolean hasSelection) {
        // Only the flag matters here, not which page sent it; the last report decides whether
        // delete is enabled.
        btnDelete.setEnabled(hasSelection);
    }
}
