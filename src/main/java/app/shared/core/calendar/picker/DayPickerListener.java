/*
 * Callback contract of the date picker. It receives either an error code, of which
 * ERROR_DAY_NOT_SELECTABLE is the only one defined here, or the full list of chosen days.
 */
package app.shared.core.calendar.picker;

import java.util.List;

/**
 * Hears the date picker: the days chosen, in order, or an error when a day can't be chosen.
 */
public interface DayPickerListener {
    /**
     * The day tapped lies after today (or is today when today may not be chosen).
     */
    int ERROR_DAY_NOT_SELECTABLE = 1;

    void onError(int errorCode);

    void onSelected(List<CalendarModel.CalendarDay> dateList);
}
