/*
 * Lists months as RecyclerView rows, each a title over a seven-column grid of day cells built in
 * code. setParameter stores the params and listener, ensures a selection object exists, attaches
 * the adapter and scrolls to the last month. A tap goes to onDayClicked, which rejects days after
 * today, updates the shared selection in place, redraws every month and reports every day from
 * first to last to the listener. Day months follow Calendar's zero-based numbering, while the
 * params start month is one-based.
 */
package com.quanevan.meditation.view.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.density.DensityUtils;
import app.shared.core.calendar.picker.CalendarModel;
import app.shared.core.calendar.picker.DayPickerListener;

/**
 * Month-by-month calendar to pick one day or a range of days (a tap sets the first day, a second
 * tap the last one); days after today can't be picked.
 */
public class DayPickerView extends RecyclerView {

    public static class DayPickerParams {
        public enum TimeType {
            TYPE_SINGLE, TYPE_RANGE
        }

        /**
         * The first month shown, month 1-based, and how many months follow it.
         */
        public int yearStart;
        public int monthStart;
        public int monthCount;
        /**
         * How many days a selection holds at most as ends: 1 for a single day, 2 for a range.
         */
        public int numberOfDays;
        /**
         * Mutated in place by taps, so a caller holding these params sees the current selection.
         */
        public CalendarModel.DaySelection<CalendarModel.CalendarDay> selectedDays;
        /**
         * Matched by isSameDay; the first match supplies the text shown under the day.
         */
        public List<CalendarModel.CalendarDay> tags;
        /**
         * Shown under a day tagged without text.
         */
        public String defTag;
        /**
         * Range picking needs both this type and numberOfDays above 1; otherwise every tap
         * replaces the single day.
         */
        public TimeType mTimeType = TimeType.TYPE_SINGLE;
        /**
         * Whether today may be picked.
         */
        public boolean isToDayOperation;
    }

    private DayPickerParams params;
    private DayPickerListener listener;
    /**
     * Captured once when the view is built, with a zero-based month.
     */
    private final CalendarModel.CalendarDay today;

    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar calendar = Calendar.getInstance();
        today = new CalendarModel.CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setParameter(DayPickerParams params, DayPickerListener listener) {
        this.params = params;
        this.listener = listener;
        if (params.selectedDays == null) {
            params.selectedDays = new CalendarModel.DaySelection<>(null, null);
        }
        setAdapter(new MonthAdapter());
        // Opens on the last month shown; monthCount 12 scrolls to row 11, and zero or negative
        // counts scroll to row 0.
        scrollToPosition(Math.max(params.monthCount - 1, 0));
    }

    private boolean isSelectable(CalendarModel.CalendarDay day) {
        int compared = day.compareTo(today);
        // A day after today compares positive and is never selectable; today needs
        // isToDayOperation.
        return compared < 0 || (compared == 0 && params.isToDayOperation);
    }

    private void onDayClicked(CalendarModel.CalendarDay day) {
        if (!isSelectable(day)) {
            listener.onError(DayPickerListener.ERROR_DAY_NOT_SELECTABLE);
            return;
        }
        CalendarModel.DaySelection<CalendarModel.CalendarDay> selection = params.selectedDays;
        boolean range = params.mTimeType == DayPickerParams.TimeType.TYPE_RANGE && params.numberOfDays > 1;
        // A new selection starts when ranges are off, nothing is picked yet, a range is already
        // complete, or the tapped day precedes the first. With first on the 5th, tapping the 10th
        // sets last; tapping the 12th then starts over, as would tapping the 3rd after only the
        // 5th was picked.
        if (!range || selection.first == null || selection.last != null || day.compareTo(selection.first) < 0) {
            selection.first = day;
            selection.last = null;
        } else {
            selection.last = day;
        }
        // Every month is rebound because a range can span several rows.
        getAdapter().notifyDataSetChanged();
        listener.onSelected(selectedDays());
    }

    /**
     * Every day from the first to the last chosen, in order.
     */
    private List<CalendarModel.CalendarDay> selectedDays() {
        List<CalendarModel.CalendarDay> days = new ArrayList<>();
        CalendarModel.DaySelection<CalendarModel.CalendarDay> selection = params.selectedDays;
        // Returns an empty list when nothing is picked.
        if (selection.first == null) return days;
        Calendar calendar = Calendar.getInstance();
        // Clearing zeroes the time fields so only the date takes part.
        calendar.clear();
        calendar.set(selection.first.year, selection.first.month, selection.first.day);
        CalendarModel.CalendarDay last = selection.last == null ? selection.first : selection.last;
        CalendarModel.CalendarDay day = selection.first;
        // Advancing through Calendar rolls over month and year ends, so the 30th of one month to
        // the 2nd of a 30-day month's successor yields four days, both ends included.
        while (day.compareTo(last) <= 0) {
            days.add(day);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            day = new CalendarModel.CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
        return days;
    }

    private boolean isSelected(CalendarModel.CalendarDay day) {
        CalendarModel.DaySelection<CalendarModel.CalendarDay> selection = params.selectedDays;
        if (selection.first == null) return false;
        CalendarModel.CalendarDay last = selection.last == null ? selection.first : selection.last;
        // Both ends are inclusive; a lone first day selects just that day.
        return day.compareTo(selection.first) >= 0 && day.compareTo(last) <= 0;
    }

    private String tagOf(CalendarModel.CalendarDay day) {
        if (params.tags == null) return null;
        for (CalendarModel.CalendarDay tagged : params.tags) {
            if (tagged.isSameDay(day)) {
                return tagged.tag == null ? params.defTag : tagged.tag;
            }
        }
        return null;
    }

    private class MonthAdapter extends Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The title must stay child 0 and the grid child 1, since onBindViewHolder reads them
            // by index.
            LinearLayout month = new LinearLayout(parent.getContext());
            month.setOrientation(LinearLayout.VERTICAL);
            month.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView title = new TextView(parent.getContext());
            int padding = DensityUtils.dpToPx(12);
            title.setPadding(padding, padding, padding, padding);
            month.addView(title);
            GridLayout days = new GridLayout(parent.getContext());
            days.setColumnCount(7);
            month.addView(days, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Empty anonymous subclass because ViewHolder is abstract.
            return new ViewHolder(month) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            LinearLayout month = (LinearLayout) holder.itemView;
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // Converts the one-based start month and lets Calendar normalize overflow: start month
            // 11 at position 3 gives month index 13, which becomes the second month of the
            // following year.
            calendar.set(params.yearStart, params.monthStart - 1 + position, 1);
            int year = calendar.get(Calendar.YEAR);
            int monthOfYear = calendar.get(Calendar.MONTH);
            ((TextView) month.getChildAt(0)).setText(year + "年" + (monthOfYear + 1) + "月");
            GridLayout days = (GridLayout) month.getChildAt(1);
            // Cells are rebuilt on every bind because holders are reused for other months.
            days.removeAllViews();
            // Before layout the width is 0, so cells fall back to 48dp.
            int cellWidth = getWidth() > 0 ? getWidth() / 7 : DensityUtils.dpToPx(48);
            // Blank leading cells for a Sunday-first week; a month starting on Wednesday gets
            // three.
            int leading = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            int dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int i = 0; i < leading + dayCount; i++) {
                TextView cell = new TextView(month.getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setMinHeight(DensityUtils.dpToPx(44));
                // Leading cells stay blank and have no click listener.
                if (i >= leading) {
                    final CalendarModel.CalendarDay day = new CalendarModel.CalendarDay(year, monthOfYear, i - leading + 1);
                    String tag = tagOf(day);
                    cell.setText(tag == null ? String.valueOf(day.day) : day.day + "\n" + tag);
                    boolean selected = isSelected(day);
                    cell.setSelected(selected);
                    cell.setBackgroundColor(selected ? 0xFF29A3FF : Color.TRANSPARENT);
                    cell.setTextColor(selected ? Color.WHITE : (isSelectable(day) ? 0xFF2B2B2B : 0xFFC0C0C0));
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onDayClicked(day);
                        }
                    });
                }
                GridLayout.LayoutParams cellParams = new GridLayout.LayoutParams();
                cellParams.width = cellWidth;
                days.addView(cell, cellParams);
            }
        }

        @Override
        public int getItemCount() {
            // No months until setParameter has run.
            return params == null ? 0 : params.monthCount;
        }
    }
}
