/*
 * Shows a full-width dialog at the bottom of the screen with a mentor's schedule dates in a tabbed
 * pager, and hands back one picked time through a listener. updateSchedules stores the list and
 * the carried-over time. initViews builds the adapter from whatever list is stored at that moment,
 * so the list can arrive before the views exist or be refilled into the adapter afterwards. On
 * confirm, the first selected value on the visible page is reported together with the stored
 * selectedTime.
 */
package com.quanevan.meditation.module.order.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.bean.MentorAppointScheduleBean;
import com.quanevan.meditation.module.order.bean.BespeakTimeBean;
import com.quanevan.meditation.view.tablayout.SmartTabLayout;

import app.base.BaseDialog;
import app.consult.psytip.AppointPagerAdapter;
import app.ui.toast.ToastManager;
import app.util.EmptyUtils;
import app.util.ScreenUtils;

import java.util.List;

/**
 * 重新选择预约日期的底部弹窗
 */
@SuppressLint("NonConstantResourceId")
public class ReselectAppointDateDialog extends BaseDialog {

	@BindView(R.id.tab_layout) public SmartTabLayout tabLayout;
	@BindView(R.id.viewpager) public ViewPager viewpager;
	private AppointPagerAdapter dateAdapter;
	private BespeakTimeBean selectedTime;
	private List<MentorAppointScheduleBean> scheduleList;
	private OnDateSelectListener dateSelectListener;

	public ReselectAppointDateDialog(Context context) {
		super(context);
	}

	@Override
	public void initViews() {
		getWindow().getAttributes().width = ScreenUtils.getSystemScreenWidth();
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setWindowAnimations(R.style.BottomDialog);
		// A new adapter is made on every initViews call. Each schedule passes true as the second
		// addSlot argument only when getClickable() is exactly 1; any other value passes false.
		dateAdapter = new AppointPagerAdapter(null, 1);
		if (!EmptyUtils.isNullOrEmpty(scheduleList)) {
			for (MentorAppointScheduleBean schedule : scheduleList) {
				dateAdapter.addSlot(schedule.getDate(), schedule.getClickable() == 1);
			}
		}
		// Keeps three pages on each side of the current one alive, so swiping between nearby dates
		// does not rebuild them.
		viewpager.setOffscreenPageLimit(3);
		viewpager.setAdapter(dateAdapter);
		tabLayout.setViewPager(viewpager);

	}

	/**
	 * 更新选中时间，顺便更新预约日期列表
	 * @param scheduleList 新列表
	 * @param selectedTime 新选中的时间
	 */
	public void updateSchedules(@Nullable List<MentorAppointScheduleBean> scheduleList, BespeakTimeBean selectedTime) {
		// Both fields are written even while dateAdapter is still null, so a later initViews picks
		// them up. A null or empty list only clears the adapter.
		this.scheduleList = scheduleList;
		this.selectedTime = selectedTime;
		if (dateAdapter != null) {
			dateAdapter.clearSlots();
			if (!EmptyUtils.isNullOrEmpty(scheduleList)) {
				for (MentorAppointScheduleBean schedule : scheduleList) {
					dateAdapter.addSlot(schedule.getDate(), schedule.getClickable() == 1);
				}
			}
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_reselect_mentor_service_appoint;
	}

	public void setOnDateSelectListener(OnDateSelectListener dateSelectListener) {
		this.dateSelectListener = dateSelectListener;
	}

	@OnClick({R.id.btn_cancel, R.id.btn_confirm})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_cancel:
				dismiss();
				break;
			case R.id.btn_confirm:
				// Only the page currently shown is read, so selections made on other tabs are
				// ignored. An empty result keeps the dialog open and shows a prompt.
				List<Long> selected = dateAdapter.getSelectedTimesAt(viewpager.getCurrentItem());
				if (selected.isEmpty()) {
					ToastManager.getInstance().show("请选择新的预约时间");
					return;
				}
				// The dialog closes before the listener runs. If several values are selected, only
				// index 0 is passed on.
				dismiss();
				if (dateSelectListener != null) {
					dateSelectListener.onDateSelected(selected.get(0), selectedTime);
				}
				break;
		}
	}

	/**
	 * selectedTime is whatever updateSchedules last stored, and it is null if that method was
	 * never called.
	 */
	public interface OnDateSelectListener {
		void onDateSelected(long date, BespeakTimeBean selectedTime);
	}
}
