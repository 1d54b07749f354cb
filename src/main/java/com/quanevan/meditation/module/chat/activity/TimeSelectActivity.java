/*
 * Shows a day picker that opens on today's date and lets the user choose a date range, then on
 * confirm turns the choice into text and posts it on the event bus under the key
 * time_select_callback before closing. initData configures the picker and installs a listener
 * whose onSelected stores the latest list in selectedDates. onClick reads that list when the
 * confirm button is pressed, so confirming before any selection only shows a toast. The back
 * button simply finishes.
 */
package com.quanevan.meditation.module.chat.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.view.calendar.DayPickerView;

import app.shared.core.calendar.picker.CalendarModel;
import app.shared.core.calendar.picker.DayPickerListener;
import app.event.EventBusHelper;
import app.util.LogUtils;
import app.util.StatusBarUtils2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class TimeSelectActivity extends MVPActivity {

    @BindView(R.id.daypickeview)
    public DayPickerView timePicker;

    /**
     * Only onClick writes this, right before posting it.
     */
    private String selectedText = "";//返回日历格式文本
    /**
     * Public, and null until the picker first calls onSelected.
     */
    public List<CalendarModel.CalendarDay> selectedDates;//选择的日期

    @Override
    public int getLayoutId() {
        return R.layout.activity_time_select;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtils2.setLightMode(this, true);

        Calendar calendar = Calendar.getInstance();
        DayPickerView.DayPickerParams params = new DayPickerView.DayPickerParams();
        //默认选择的日期
        CalendarModel.CalendarDay startDay = new CalendarModel.CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Start and end are both today, so the picker opens with a one-day range already selected.
        CalendarModel.CalendarDay endDay = new CalendarModel.CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        params.selectedDays = new CalendarModel.DaySelection<>(startDay, endDay);

        //可选时间段类型

        params.mTimeType = DayPickerView.DayPickerParams.TimeType.TYPE_RANGE;
        //开始时间
        params.yearStart = 2019;
        // monthCount below adds the current month's zero-based index plus one to twelve months per
        // year since yearStart: in March 2021, with Calendar.MONTH = 2, it is 2 + 1 + (2021 -
        // 2019) * 12 = 27.
        params.monthStart = 1;
        //结束时间
        params.monthCount = calendar.get(Calendar.MONTH) + 1 + (calendar.get(Calendar.YEAR) - params.yearStart) * 12;
        params.defTag = "标2";
        params.isToDayOperation = true;//今日是否可以操作，true-可以选中 false-不可以选中
        params.numberOfDays = 2;
        // The tags use epoch milliseconds, unlike startDay and endDay, which are built from year,
        // month and day fields.
        CalendarModel.CalendarDay t1 = new CalendarModel.CalendarDay(1527436800000L, "你猜");
        CalendarModel.CalendarDay t2 = new CalendarModel.CalendarDay(1524931259000L, "我不猜");
        List<CalendarModel.CalendarDay> tags = new ArrayList<>();
        tags.add(t1);
        tags.add(t2);
        params.tags = tags;
        // The listener replaces selectedDates on every selection, so confirm always works from the
        // most recent list; onError only logs the code.
        timePicker.setParameter(params, new DayPickerListener() {
            @Override
            public void onError(int errorCode) {
                Log.i("aaa", "错误代号=" + errorCode);
            }

            @Override
            public void onSelected(List<CalendarModel.CalendarDay> dateList) {
                // The reference is stored exactly as passed in; this code makes no copy of the
                // list.
                selectedDates = dateList;
                LogUtils.log("TimeSelectActivity", "111选择时间=" + dateList);
            }
        });
    }

    @OnClick({R.id.img_back, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Null means onSelected has not run yet; either case returns here without posting
                // or closing.
                if (selectedDates == null || selectedDates.isEmpty()) {
                    showToast("请选择日期");
                    return;
                }

                // A one-element list yields a single date; otherwise the first and last entries
                // become the range ends and any days between are ignored. Months get + 1 because
                // the days are built from zero-based Calendar.MONTH values, as in initData.
                if (selectedDates.size() == 1) {
                    selectedText = formatDate(selectedDates.get(0).year, selectedDates.get(0).month + 1, selectedDates.get(0).day);
                } else {
                    //日期范围
                    selectedText = formatDateRange(selectedDates.get(0).year, selectedDates.get(0).month + 1, selectedDates.get(0).day, selectedDates.get(selectedDates.size() - 1).year, selectedDates.get(selectedDates.size() - 1).month + 1, selectedDates.get(selectedDates.size() - 1).day);
                }
                // Receivers of time_select_callback get a plain String such as 2021-03-05 or
                // 2021-03-05&2021-03-12.
                EventBusHelper.postEvent("time_select_callback", selectedText);
                finish();
                break;
        }
    }

    /**
     * Zero-pads month and day to two digits, so (2021, 3, 5) gives 2021-03-05; the year is written
     * as is.
     */
    private String formatDate(int year, int month, int day) {
        StringBuffer sbf = new StringBuffer();
        sbf.append(year).append("-").append(month < 10 ? "0" + month : String.valueOf(month)).append("-").append(day < 10 ? "0" + day : String.valueOf(day));
        return sbf.toString();
    }

    /**
     * Formats both ends as formatDate does and joins them with &: (2021, 3, 5, 2021, 3, 12) gives
     * 2021-03-05&2021-03-12. Appending the int monthTo directly prints the same digits as
     * String.valueOf would.
     */
    private String formatDateRange(int year, int month, int day, int yearTo, int monthTo, int dayTo) {
        StringBuffer sbf = new StringBuffer();
        sbf.append(year).append("-").append(month < 10 ? "0" + month : String.valueOf(month)).append("-").append(day < 10 ? "0" + day : String.valueOf(day)).append("&").append(yearTo).append("-").append(monthTo < 10 ? "0" + monthTo : monthTo).append("-").append(dayTo < 10 ? "0" + dayTo : String.valueOf(dayTo));
        return sbf.toString();
    }
}
