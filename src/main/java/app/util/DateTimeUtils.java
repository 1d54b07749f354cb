/*
 * Converts epoch milliseconds and durations into display strings, and parses a few string forms
 * back into milliseconds. Most methods share static SimpleDateFormat instances, one Calendar and
 * one StringBuilder. Every method that touches those shared objects is static synchronized or
 * locks the class, so all of them wait on the same lock. Methods that create their own Calendar or
 * formatter skip the lock. The duration helpers split a count into units by repeated division and
 * zero-pad each part.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * description: 日期相关工具类；
 */
public class DateTimeUtils {
    /**
     * Millisecond sizes of each unit, used by the duration splitters and daysUntil.
     */
    private static final int MILLIS_PER_HOUR = 60 * 60 * 1000;
    private static final int MILLIS_PER_MINUTE = 60 * 1000;
    private static final int MILLIS_PER_SECOND = 1000;
    private static final int MILLIS_PER_DAY = 24 * 60 * 60 * 1000;
    /**
     * Reused by the duration formatters. It is only touched inside the class lock and is cleared
     * at the start of each use.
     */
    private static final StringBuilder sharedBuilder = new StringBuilder();
    /**
     * SimpleDateFormat is not thread-safe, so every use of these static formatters holds the
     * DateTimeUtils class lock.
     */
    private static final SimpleDateFormat fullDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private static final SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
    private static final SimpleDateFormat chineseYearMonthFormat = new SimpleDateFormat("yyyy年MM月", Locale.US);
    private static final SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.US);
    private static final SimpleDateFormat yearMonthDayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.US);
    private static final SimpleDateFormat slashDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
    private static final SimpleDateFormat dashDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private static final SimpleDateFormat dateMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    private static final SimpleDateFormat chineseDateMinuteFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.US);
    private static final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.US);
    private static final SimpleDateFormat hourFormat = new SimpleDateFormat("HH", Locale.US);
    private static final SimpleDateFormat minuteFormat = new SimpleDateFormat("mm", Locale.US);
    private static final SimpleDateFormat secondFormat = new SimpleDateFormat("ss", Locale.US);
    /**
     * Mutable calendar reused by formatCalendarDate, todayStartMillis and nextMonthStart, which is
     * why those are synchronized.
     */
    private static final Calendar sharedCalendar = Calendar.getInstance();

    //return value without leading "0" char
    public static synchronized String formatMinute(long timeMillis) {
        String value = minuteFormat.format(timeMillis);
        if (value.startsWith("0")) {
            return value.substring(1);
        }
        return value;
    }

    //return value without leading "0" char
    public static synchronized String formatSecond(long timeMillis) {
        String value = secondFormat.format(timeMillis);
        if (value.startsWith("0")) {
            return value.substring(1);
        }
        return value;
    }

    /**
     * Formats a second count as HH:MM:SS, padding each part to two digits. For example, 3725 gives
     * 1 hour, a remainder of 125, then 2 minutes and 5 seconds, so "01:02:05".
     */
    public static String formatSecondsDuration(int duration) {
        if (duration < 10) {
            return "00:00:0" + duration;
        }
        if (duration < 60) {
            return "00:00:" + duration;
        }
        // Under an hour the count is split into minutes and seconds, so 605 gives "00:10:05".
        if (duration < 3600) {
            int minutes = duration / 60;
            int seconds = duration - minutes * 60;
            if (minutes < 10) {
                if (seconds < 10) {
                    return "00:0" + minutes + ":0" + seconds;
                }
                return "00:0" + minutes + ":" + seconds;
            }
            if (seconds < 10) {
                return "00:" + minutes + ":0" + seconds;
            }
            return "00:" + minutes + ":" + seconds;
        }
        // From one hour up, hours come first and minutes and seconds come from the remainder.
        int hours = duration / 3600;
        int remain = duration - hours * 3600;
        int minutes = remain / 60;
        int seconds = remain - minutes * 60;
        if (hours < 10) {
            if (minutes < 10) {
                if (seconds < 10) {
                    return "0" + hours + ":0" + minutes + ":0" + seconds;
                }
                return "0" + hours + ":0" + minutes + ":" + seconds;
            }
            if (seconds < 10) {
                return "0" + hours + ":" + minutes + ":0" + seconds;
            }
            return "0" + hours + ":" + minutes + ":" + seconds;
        }
        // Ten hours or more print without padding or a cap, so 36000 gives "10:00:00" and 360000
        // gives "100:00:00".
        if (minutes < 10) {
            if (seconds < 10) {
                return hours + ":0" + minutes + ":0" + seconds;
            }
            return hours + ":0" + minutes + ":" + seconds;
        }
        if (seconds < 10) {
            return hours + ":" + minutes + ":0" + seconds;
        }
        return hours + ":" + minutes + ":" + seconds;
    }

    /**
     * Integer division truncates toward zero, so 1.9 days ahead gives 1 and 1.9 days behind gives
     * -1.
     */
    public static int daysUntil(long date) {
        return (int) ((date - System.currentTimeMillis()) / MILLIS_PER_DAY);
    }

    public static synchronized String formatMonthDay(long timeMillis) {
        return monthDayFormat.format(timeMillis);
    }

    /**
     * Parse date from format "2016-06-30 10:20:42" to millis seconds.
     */
    public static synchronized long parseToMillis(String date) {
        // If parsing fails, the exception is printed and d keeps this initial value, so the
        // current time is returned.
        Date d = new Date();
        try {
            d = fullDateTimeFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d.getTime();
    }

    public static synchronized String formatYear(long timeMillis) {
        return yearFormat.format(timeMillis);
    }

    public static synchronized String formatSlashDate(long timeMillis) {
        return slashDateFormat.format(timeMillis);
    }

    /**
     * Uses the same pattern as formatDate, but through a separate formatter instance.
     */
    public static synchronized String formatDashDate(long timeMillis) {
        return dashDateFormat.format(timeMillis);
    }

    public static synchronized String formatChineseDate(long timeMillis) {
        return chineseDateFormat.format(timeMillis);
    }

    public static synchronized String formatDate(long timeMillis) {
        return yearMonthDayFormat.format(timeMillis);
    }

    public static synchronized String formatDateMinute(long timeMillis) {
        return dateMinuteFormat.format(timeMillis);
    }

    public static synchronized String formatChineseDateMinute(long timeMillis) {
        return chineseDateMinuteFormat.format(timeMillis);
    }

    public static synchronized String formatDateTime(long timeMillis) {
        return fullDateTimeFormat.format(timeMillis);
    }

    /**
     * Builds "start - end " with a trailing space in year-month form. When till is true, the end
     * part is replaced by 至今 and endTime is ignored.
     */
    public static synchronized String formatDateRange(long startTime, long endTime, boolean till) {
        return chineseYearMonthFormat.format(startTime) + " - " + (till ? "至今" : chineseYearMonthFormat.format(endTime)) + " ";
    }

    public static synchronized String formatChineseDateComma(long timeMillis) {
        return chineseDateFormat.format(timeMillis) + ",";
    }

    /**
     * Drops leftover milliseconds, and the hour count is not capped at 24. For example, 3,723,500
     * ms gives 1 hour, leaving 123,500, then 2 minutes, leaving 3,500, then 3 seconds: "01:02:03".
     */
    public static String formatClockHms(long timeMillis) {
        int hour = 0, minute = 0, second = 0;
        // Each check skips a unit smaller than it, so zero or negative input leaves every part at
        // zero and prints "00:00:00".
        if (timeMillis >= MILLIS_PER_HOUR) {
            hour = (int) (timeMillis / MILLIS_PER_HOUR);
            timeMillis -= hour * MILLIS_PER_HOUR;
        }
        if (timeMillis >= MILLIS_PER_MINUTE) {
            minute = (int) (timeMillis / MILLIS_PER_MINUTE);
            timeMillis -= minute * MILLIS_PER_MINUTE;
        }
        if (timeMillis >= MILLIS_PER_SECOND) {
            second = (int) (timeMillis / MILLIS_PER_SECOND);
        }
        // Only the shared builder needs the lock; the arithmetic above works on locals.
        synchronized (DateTimeUtils.class) {
            sharedBuilder.delete(0, sharedBuilder.length());
            if (hour < 10) {
                sharedBuilder.append('0');
            }
            sharedBuilder.append(hour);
            sharedBuilder.append(':');
            if (minute < 10) {
                sharedBuilder.append('0');
            }
            sharedBuilder.append(minute);
            sharedBuilder.append(':');
            if (second < 10) {
                sharedBuilder.append('0');
            }
            sharedBuilder.append(second);
            return sharedBuilder.toString();
        }
    }

    /**
     * Splits time the same way as formatClockHms. Hours and minutes are left out when zero, but
     * seconds always appear. So 65,000 ms gives 01分05秒, and 3,600,000 ms gives 01时00秒 because the
     * zero minute is skipped.
     */
    public static String formatChineseDuration(long timeMillis) {
        int hour = 0, minute = 0, second = 0;
        if (timeMillis >= MILLIS_PER_HOUR) {
            hour = (int) (timeMillis / MILLIS_PER_HOUR);
            timeMillis -= hour * MILLIS_PER_HOUR;
        }
        if (timeMillis >= MILLIS_PER_MINUTE) {
            minute = (int) (timeMillis / MILLIS_PER_MINUTE);
            timeMillis -= minute * MILLIS_PER_MINUTE;
        }
        if (timeMillis >= MILLIS_PER_SECOND) {
            second = (int) (timeMillis / MILLIS_PER_SECOND);
        }
        synchronized (DateTimeUtils.class) {
            sharedBuilder.delete(0, sharedBuilder.length());
            if (hour > 0) {
                if (hour < 10) {
                    sharedBuilder.append('0');
                }
                sharedBuilder.append(hour);
                sharedBuilder.append("时");
            }
            if (minute > 0) {
                if (minute < 10) {
                    sharedBuilder.append('0');
                }
                sharedBuilder.append(minute);
                sharedBuilder.append("分");
            }
            if (second < 10) {
                sharedBuilder.append('0');
            }
            sharedBuilder.append(second);
            sharedBuilder.append("秒");
            return sharedBuilder.toString();
        }
    }

    /**
     * Minutes are not wrapped at 60, so 3,725,000 ms gives 62 minutes and 5 seconds: "62:05".
     */
    public static String formatClockMs(long timeMillis) {
        int minute = 0, second = 0;
        if (timeMillis >= MILLIS_PER_MINUTE) {
            minute = (int) (timeMillis / MILLIS_PER_MINUTE);
            timeMillis -= minute * MILLIS_PER_MINUTE;
        }
        if (timeMillis >= MILLIS_PER_SECOND) {
            second = (int) (timeMillis / MILLIS_PER_SECOND);
        }
        synchronized (DateTimeUtils.class) {
            sharedBuilder.delete(0, sharedBuilder.length());
            if (minute < 10) {
                sharedBuilder.append('0');
            }
            sharedBuilder.append(minute);
            sharedBuilder.append(':');
            if (second < 10) {
                sharedBuilder.append('0');
            }
            sharedBuilder.append(second);
            return sharedBuilder.toString();
        }
    }

    /**
     * Prints from the largest non-zero unit down. Only the minute-level branches pad seconds. For
     * example, 90,061 gives 1天1时1分1秒, 125 gives 2分05秒, and 7 gives 0分07秒 because the last branch
     * still prints the zero minute.
     */
    public static String formatElapsedChinese(int elapsedSeconds) {
        int dDay = elapsedSeconds / 60 / 60 / 24;
        int dHour = (elapsedSeconds - (dDay * 60 * 60 * 24)) / 60 / 60;
        int dMin = (elapsedSeconds - (dDay * 60 * 60 * 24) - (dHour * 60 * 60)) / 60;
        int dSec = elapsedSeconds - (dDay * 60 * 60 * 24) - (dHour * 60 * 60) - (dMin * 60);
        if (dDay != 0) {
            return dDay + "天" + dHour + "时" + dMin + "分" + dSec + "秒";
        } else if (dHour != 0) {
            return dHour + "时" + dMin + "分" + dSec + "秒";
        } else if (dMin != 0) {
            if (dSec < 10) {
                return dMin + "分0" + dSec + "秒";
            }
            return dMin + "分" + dSec + "秒";
        } else {
            if (dSec < 10) {
                return dMin + "分0" + dSec + "秒";
            }
            return dMin + "分" + dSec + "秒";
        }
    }

    /**
     * Joins raw calendar fields without padding. MONTH stays zero-based, so March prints as 2.
     * This is the form toMillisFromGregorian expects, since it adds one back.
     */
    public static synchronized String formatCalendarDate(long timeMillis) {
        sharedCalendar.setTimeInMillis(timeMillis);
        return sharedCalendar.get(Calendar.YEAR) + "-" + sharedCalendar.get(Calendar.MONTH) + "-" + sharedCalendar.get(Calendar.DATE);
    }

    /**
     * Reads the year from the current clock.
     */
    public static int currentYear() {
        return Integer.parseInt(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
    }

    /**
     * Month gets +1 because Calendar.MONTH is zero-based. Like currentYear, it reads the current
     * clock.
     */
    public static String currentDateString() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Month and day are padded to two digits; the year is not.
        String monthStr = month < 10 ? "0" + month : String.valueOf(month);
        String dayStr = day < 10 ? "0" + day : String.valueOf(day);
        return year + "-" + monthStr + "-" + dayStr;
    }

    /**
     * 获取当前日期之后的日期
     */
    public static String dateAfterDays(int d) {
        // A formatter is created per call, so no lock is needed. It uses the default locale rather
        // than Locale.US.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The lenient calendar rolls an out-of-range day into the next month. For example, day 30
        // plus 5 in a 31-day month becomes the 4th of the next month. A negative d moves backward.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + d);
        Date date1 = null;
        try {
            date1 = sdf.parse(sdf.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdf.format(date1);
    }

    /**
     * Parses a "year-month-day" string whose month is zero-based into millis.
     */
    public static synchronized long toMillisFromGregorian(String time) {
        // Needs at least three dash-separated parts. Fewer throws ArrayIndexOutOfBoundsException,
        // and a non-numeric month throws NumberFormatException; neither is caught here.
        String[] split = time.split("-");
        String year = split[0];
        String month = split[1];
        String day = split[2];
        try {
            // The month is shifted to one-based before parsing: month 0 becomes 1 (January) and
            // month 11 becomes 12 (December). The result is midnight of that day in the
            // formatter's time zone.
            return yearMonthDayFormat.parse(year + "-" + (Integer.parseInt(month) + 1) + "-" + day).getTime();
        } catch (ParseException e) {
            LogUtils.error("Get time in millis seconds from gregorian", String.valueOf(e));
        }
        // When parsing fails the error is logged, and 0, the epoch, is returned.
        return 0;
    }

    /**
     * Midnight at the start of today in the calendar's time zone. Both HOUR_OF_DAY and HOUR with
     * AM_PM are zeroed, so whichever hour field the calendar resolves from gives hour zero.
     */
    public static synchronized long todayStartMillis() {
        sharedCalendar.setTimeInMillis(System.currentTimeMillis());
        sharedCalendar.set(Calendar.HOUR_OF_DAY, 0);
        sharedCalendar.set(Calendar.HOUR, 0);
        sharedCalendar.set(Calendar.MINUTE, 0);
        sharedCalendar.set(Calendar.AM_PM, Calendar.AM);
        sharedCalendar.set(Calendar.SECOND, 0);
        sharedCalendar.set(Calendar.MILLISECOND, 0);
        return (sharedCalendar.getTimeInMillis() / 1000) * 1000;
    }

    /**
     * Adds one month and truncates to midnight, but keeps the day of month, so the result is not
     * the 1st. The add clamps a missing day, so the 31st moved into a 30-day month lands on the
     * 30th.
     */
    public static synchronized long nextMonthStart(long millis) {
        sharedCalendar.setTimeInMillis(millis);
        sharedCalendar.add(Calendar.MONTH, 1);
        sharedCalendar.set(Calendar.HOUR_OF_DAY, 0);
        sharedCalendar.set(Calendar.HOUR, 0);
        sharedCalendar.set(Calendar.MINUTE, 0);
        sharedCalendar.set(Calendar.AM_PM, Calendar.AM);
        sharedCalendar.set(Calendar.SECOND, 0);
        sharedCalendar.set(Calendar.MILLISECOND, 0);
        return sharedCalendar.getTimeInMillis();
    }

    /**
     * Hour of day from 0 to 23, with the same single leading-zero strip as formatMinute.
     */
    private static synchronized String formatHour(long timeMillis) {
        String value = hourFormat.format(timeMillis);
        if (value.startsWith("0")) {
            return value.substring(1);
        }
        return value;
    }

    public static float msToHours(float ms) {
        // Float division, so 5,400,000 ms gives 1.5.
        return ms / (60 * 60 * 1000);//ms数据转换为小时
    }
}
