/*
 * Formats timestamps, durations and counts into display strings: clock-style and Chinese-unit
 * durations, relative time labels, and numbers truncated to fixed decimals or shortened with 万 or
 * k. The relative formatters compare against the current system time, and the decimal formatters
 * are shared static instances whose rounding mode is set to DOWN on each call.
 */
package app.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
	private static String padTwoDigits(long a){
		// Values of 10 or more are not cut, so 125 hours prints as "125".
		return a >= 10 ? Long.toString( a ) : "0" + a;
	}

	public static int[] toIntArray(final Integer[] args) {
		final int[] result = new int[args.length];
		for(int i = 0; i < args.length; ++i) {
			// Unboxing throws on a null element.
			result[i] = args[i];
		}
		return result;
	}

	//格式化带时间的
	private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat( "yyyy-MM-dd\tHH:mm:ss" );
	private static final DecimalFormat INTEGER_FORMAT = new DecimalFormat("0");
	private static final DecimalFormat ONE_DECIMAL_FORMAT = new DecimalFormat( "0.0" );
	private static final DecimalFormat TWO_DECIMAL_FORMAT = new DecimalFormat("0.00");

	/**
	 * DAY_MILLIS is 86,400,000 and still fits in an int.
	 */
	public static final int MINUTE_MILLIS = 1000*60;
	public static final int FIVE_MINUTES_MILLIS = 1000*60*5;
	public static final int HOUR_MILLIS = 1000*60*60;
	public static final int DAY_MILLIS = 1000*60*60*24;

	public static String formatDateTime( long timeInMillis ){
		// The pattern puts a tab between date and time; the default locale and time zone apply.
		return DATE_TIME_FORMAT.format( new Date( timeInMillis ) );
	}

	//格式化为整数
	public static String formatInteger(double value) {
		// DOWN truncates toward zero: 2.99 gives "2" and -2.99 gives "-2".
		INTEGER_FORMAT.setRoundingMode( RoundingMode.DOWN );
		return INTEGER_FORMAT.format( value );
	}

	//格式化为一位小数
	public static String formatOneDecimal(double value) {
		ONE_DECIMAL_FORMAT.setRoundingMode( RoundingMode.DOWN );
		return ONE_DECIMAL_FORMAT.format( value );
	}

	//格式化为两位小数
	public static String formatTwoDecimal(double value) {
		TWO_DECIMAL_FORMAT.setRoundingMode( RoundingMode.DOWN );
		return TWO_DECIMAL_FORMAT.format( value );
	}

	//格式化为万单位
	public static String formatTenThousand(long value){
		if ( 10000L > value ) {
			return Long.toString( value );
		}
		// 12345 becomes 1.2345, truncated to "1.2万"; values below 10000, negatives included, are
		// returned unchanged.
		return formatOneDecimal(value/(1000d*10d) ) + "万";
	}

	//格式化为千单位
	public static String formatThousand(long value){
		if ( 1000L > value ) {
			return Long.toString( value );
		}
		return formatOneDecimal(value/1000d ) + "k";
	}


	//格式化时间，基于毫秒数，可适应超过1小时的时钟
	public static String formatDuration( long duration ){
		if ( duration < 1000 ) {
			return "00:00";
		} else if ( duration < 60000 ) {
			return "00:" + padTwoDigits( duration / 1000 );
		} else if ( duration < 3600000 ) {
			return padTwoDigits( duration / 60000 ) + ":" + padTwoDigits( duration / 1000 % 60 );
		} else {
			// 3,725,000 ms gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds, so
			// "01:02:05".
			return padTwoDigits( duration / 3600000 ) + ":" + padTwoDigits( duration / 60000 % 60 ) + ":" + padTwoDigits( duration / 1000 % 60 );
		}
	}

	//格式化为距今多久之前
	public static String formatTimeAgoShort( long timestamp ){
		// Elapsed time is cut to whole minutes and then expressed in seconds, so 90 s becomes 60
		// and shows "1分钟前"; months count as 30 days and years as 360, and a future timestamp gives
		// a negative value that shows "刚刚".
		long t = (( System.currentTimeMillis() - timestamp )/MINUTE_MILLIS)*60;
		if ( t < 60  ) {
			return  "刚刚";
		} else if ( t < 60 * 60  ) {
			return  t/60 + "分钟前";
		} else if ( t < 60 * 60  *24) {
			return  t / 60/ 60 + "小时前";
		} else if ( t < 60 * 60  *24*30) {
			return  t / 60/ 60 /24+ "天前";
		} else if ( t < 60 * 60  *24*30*12) {
			return  t / 60/ 60 /24/30+ "个月前";
		} else {
			return  t / 60/ 60 /24/30/12+ "年前";
		}
	}

	//格式化为聊天时间：两天内显示相对时间，今年显示月日，否则显示日期
	public static String formatChatTime( long timestamp ){
		long now = System.currentTimeMillis();
		// Same minute-truncated seconds as above; from two days back the label depends on whether
		// the timestamp and now share a year according to DateTimeUtils.formatYear.
		long t = (( now - timestamp )/MINUTE_MILLIS)*60;

		if ( t < 60  ) {
			return  "刚刚";
		} else if ( t < 60 * 60  ) {
			return  t/60 + "分钟前";
		} else if ( t < 60 * 60  *24) {
			return  t / 60/ 60 + "小时内";
		} else if ( t < 60 * 60  *24*2) {
			return  "昨天";
		} else if ( Integer.parseInt(DateTimeUtils.formatYear(timestamp)) == Integer.parseInt(DateTimeUtils.formatYear(now))) {
			return  DateTimeUtils.formatMonthDay(timestamp);
		}

		return  DateTimeUtils.formatDate(timestamp);
	}

	//格式化时间，基于毫秒数，可适应超过1小时的时钟
	public static String formatDurationCn( long duration ){
		// Anything under a minute, zero included, shows as "1分钟".
		if ( MINUTE_MILLIS > duration  ) {
			return "1分钟";
		} else if ( HOUR_MILLIS > duration ) {
			return  duration/MINUTE_MILLIS + "分钟";
		} else if ( DAY_MILLIS > duration ) {
			return  duration/HOUR_MILLIS + "小时" + duration/MINUTE_MILLIS%60+ "分钟";
		} else {
			// 90,061,000 ms is 1 day, 25 % 24 = 1 hour and 1501 % 60 = 1 minute: "1天1小时1分钟".
			return  (duration/DAY_MILLIS) + "天" +duration/HOUR_MILLIS%24 + "小时" + duration/MINUTE_MILLIS%60+ "分钟";
		}
	}

	//格式化时间，基于毫秒数，可适应超过1小时的时钟
	public static String formatHoursMinutes( long duration ){
		if ( duration < 1000 ) {
			return "00小时00分";
		} else if ( duration < 60000 ) {
			// Seconds appear only below one minute; from one minute on they are dropped, so
			// 5,400,000 ms gives "01小时30分".
			return "00小时00分" + padTwoDigits( duration / 1000 ) + "秒";
		} else if ( duration < HOUR_MILLIS ) {
			return  "00小时"+ padTwoDigits( duration / 60000 ) + "分";
		} else {
			return padTwoDigits( duration / 3600000 ) + "小时" + padTwoDigits( duration / 60000 % 60 ) + "分";
		}
	}

	//格式化时间，基于毫秒数，可适应超过1小时的时钟
	public static String formatDurationClock( long duration ){
		// Like formatDuration but always three fields, so 65,000 ms gives "00:01:05".
		if ( duration < 1000 ) {
			return "00:00:00";
		} else if ( duration < 60000 ) {
			return "00:00:" + padTwoDigits( duration / 1000 );
		} else if ( duration < HOUR_MILLIS ) {
			return  "00:"+padTwoDigits( duration / 60000 ) + ":" + padTwoDigits( duration / 1000 % 60 );
		} else {
			return padTwoDigits( duration / 3600000 ) + ":" + padTwoDigits( duration / 60000 % 60 ) + ":" + padTwoDigits( duration / 1000 % 60 );
		}
	}

	/**
	 * 如果在五分钟之内，则显示刚刚；如果在一个小时之内，显示X分钟之前；如果当天时间，显示小时：分钟；如果是昨天，显示昨天+小时:分钟；其它交由 DateTimeUtils.formatChineseDateMinute 格式化
	 */
	public static String formatSmartTime(long time) {
		long diff = new Date().getTime() - time;

		// Timestamps up to five minutes in the future also count as "刚刚".
		if (Math.abs(diff) <= FIVE_MINUTES_MILLIS) {
			return "刚刚";
		} else if (diff < HOUR_MILLIS) {
			return String.format(Locale.getDefault(), "%d分钟前", diff / MINUTE_MILLIS);
		} else {
			// Fields are zeroed to local midnight today; "yesterday" is the 24 hours before it,
			// and %tR prints HH:mm.
			Calendar c = Calendar.getInstance();
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.MILLISECOND, 0);
			long todayTime = c.getTimeInMillis();
			c.clear();
			if (time >= todayTime) {
				return String.format("%tR", time);
			} else if (time >= todayTime - DAY_MILLIS) {
				return String.format("昨天 %tR", time);
			} else {
				return DateTimeUtils.formatChineseDateMinute(time);
			}
		}

    }

    /**
     * 如果在五分钟之内，则显示刚刚；如果在一个小时之内，显示X分钟之前；如果当天时间，显示今天+小时：分钟；如果是昨天，显示昨天+小时:分钟；其它显示年-月-日
     */
	public static String formatSmartDate(long time) {
		long diff = new Date().getTime() - time;

		if (Math.abs(diff) <= FIVE_MINUTES_MILLIS) {
			return "刚刚";
		} else if (diff < HOUR_MILLIS) {
			return String.format(Locale.getDefault(), "%d分钟前", diff / MINUTE_MILLIS);
		} else {
			Calendar c = Calendar.getInstance();
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.MILLISECOND, 0);
			long todayTime = c.getTimeInMillis();
			c.clear();
			// Same bands as formatSmartTime, except today carries the 今天 prefix and older times
			// print as yyyy-MM-dd through %tF.
			if (time >= todayTime) {
				return String.format("今天%tR", time);
			} else if (time >= todayTime - DAY_MILLIS) {
				return String.format("昨天 %tR", time);
			} else {
				return String.format("%tF", time);
			}
		}

	}
}
