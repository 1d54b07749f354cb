/*
 * Holds the date picker's value types: a day stored as separate year, month and day fields, and a
 * generic first/last pair for a chosen range. Days compare field by field, so ordering and
 * isSameDay ignore tag and time of day.
 */
package app.shared.core.calendar.picker;

import java.util.Calendar;

/**
 * Days of the date picker and a selection of them.
 */
public class CalendarModel {

    /**
     * A day; month is 0-based as in Calendar. A tagged day carries a label shown under it.
     */
    public static class CalendarDay implements Comparable<CalendarDay> {
        public int year;
        public int month;
        public int day;
        public String tag;

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        /**
         * Reads the fields in the device's default time zone and drops the time of day. The same
         * instant can therefore land on a different day in another zone.
         */
        public CalendarDay(long timeMillis, String tag) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeMillis);
            this.year = calendar.get(Calendar.YEAR);
            this.month = calendar.get(Calendar.MONTH);
            this.day = calendar.get(Calendar.DAY_OF_MONTH);
            this.tag = tag;
        }

        public boolean isSameDay(CalendarDay other) {
            return other != null && year == other.year && month == other.month && day == other.day;
        }

        @Override
        public int compareTo(CalendarDay other) {
            // Compares year, then month, then day, and stops at the first field that differs. For
            // example, (2024, 0, 31) against (2024, 1, 1) returns 0 - 1 = -1 without looking at
            // day. A null other throws, whereas isSameDay returns false.
            if (year != other.year) return year - other.year;
            if (month != other.month) return month - other.month;
            return day - other.day;
        }

        @Override
        public String toString() {
            // Adds 1 to month for display, so (2024, 0, 5) prints as 2024-1-5.
            return year + "-" + (month + 1) + "-" + day;
        }
    }

    /**
     * The first and last day chosen; last is null while only one day is chosen.
     */
    public static class DaySelection<K> {
        public K first;
        public K last;

        public DaySelection(K first, K last) {
            this.first = first;
            this.last = last;
        }
    }
}
