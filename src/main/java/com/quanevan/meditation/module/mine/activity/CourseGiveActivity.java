/*
 * Two-tab screen where a pager holds two CourseGiftFragment pages, created with arguments 0 and 1,
 * and two tab labels mirror the current page. Tapping a tab only moves the pager. The pager's
 * callbacks then set which underline shows, the label text sizes and the selected states, so the
 * pager alone decides the selected tab. initData uses the bound view fields, so binding must
 * happen before it runs.
 */
package com.quanevan.meditation.module.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.view.DisableViewPager;
import com.quanevan.meditation.view.tui.TUITextView;
import com.quanevan.meditation.view.tui.TUIView;

import app.base.TabFragmentAdapter;
import app.course.gift.CourseGiftFragment;
import app.density.DensityUtils;
import app.util.ViewUtils;

@SuppressLint("NonConstantResourceId")
public class CourseGiveActivity extends MVPActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tab_message)
    public TUITextView tabMessage;
    @BindView(R.id.tab_dynamic)
    public TUITextView tabDynamic;
    @BindView(R.id.btn_exchange)
    public TUITextView btnFindCustomer;
    @BindView(R.id.viewpager)
    public DisableViewPager viewpager;

    @BindView(R.id.line)
    public TUIView line1;
    @BindView(R.id.line2)
    public TUIView line2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_give;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The first tab starts selected because the pager opens on page 0 and does not call
        // onPageSelected for its initial page.
        tabMessage.setSelected(true);
        // The title array holds two null entries; the visible tab text comes from the layout's own
        // label views.
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager()
                , new String[2], new Fragment[]{
                CourseGiftFragment.newInstance(0), CourseGiftFragment.newInstance(1)});

        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(this);
        // A limit of 2 keeps both pages alive, since there are only two, so switching tabs never
        // recreates a fragment.
        viewpager.setOffscreenPageLimit(2);
        // Enlarges each small label's tappable area by DensityUtils.SMALL_SIZE.
        ViewUtils.expandTouchArea(tabMessage, DensityUtils.SMALL_SIZE);
        ViewUtils.expandTouchArea(tabDynamic, DensityUtils.SMALL_SIZE);
        ViewUtils.expandTouchArea(btnFindCustomer, DensityUtils.SMALL_SIZE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the leftmost visible page during a swipe, so the first underline stays on
        // for the whole drag from page 0 and the second appears once position reaches 1, before
        // onPageSelected fires.
        if (position == 0) {
            setIndicatorVisibility(true, false);
        } else {
            setIndicatorVisibility(false, true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // The selected tab gets 16sp text and the other gets 14sp; for example, selecting page 1
        // shrinks the first label to 14sp and enlarges the second to 16sp.
        if (position == 0) {
            setIndicatorVisibility(true, false);
            tabMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tabDynamic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tabMessage.setSelected(true);
            tabDynamic.setSelected(false);
        } else {
            setIndicatorVisibility(false, true);
            tabMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tabDynamic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tabMessage.setSelected(false);
            tabDynamic.setSelected(true);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden underline's space, so the layout does not shift
     * when the tabs switch.
     */
    private void setIndicatorVisibility(boolean one, boolean two) {
        line1.setVisibility(one ? View.VISIBLE : View.INVISIBLE);
        line2.setVisibility(two ? View.VISIBLE : View.INVISIBLE);
    }


    @OnClick({R.id.tab_message, R.id.tab_dynamic, R.id.btn_exchange})
    public void onViewClicked(View view) {

        // Only the two tab ids change the page; btn_exchange also reaches this method but matches
        // neither case, so it leaves the pager as it is.
        switch (view.getId()) {
            case R.id.tab_message:
                viewpager.setCurrentItem(0);
                break;
            case R.id.tab_dynamic:
                viewpager.setCurrentItem(1);
                break;
        }
    }
}
