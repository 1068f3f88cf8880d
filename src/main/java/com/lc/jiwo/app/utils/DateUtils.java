/*
 * Static helpers that read the device clock and convert dates between strings, Date objects, epoch
 * milliseconds and Chinese display labels. They use SimpleDateFormat and Calendar in the default
 * time zone, except the two formatTime methods, which set their own zone. Each call builds its own
 * formatter and reads the clock itself, so the only shared state is the public pattern strings.
 * Several methods build on each other: getCurHour and getCurMinute parse getCurDate, and getHours
 * and getMinute use those two plus decimalFormat to fill hour and minute picker lists. getMyDate
 * uses getWeekForDay, and convertDateForBlackGold uses isToday and isYesterday.
 */
package com.lc.jiwo.app.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
	/**
	 * These patterns are public and not final, so any caller can reassign them, and the defaults
	 * used by convertDate and convertDateForBlackGold change with them.
	 */
	public static String FORMAT_MONTH_DAY = "MM-dd";
	public static String FORMAT_YEAR_MONTH_DAY = "yyyy-MM-dd";
	/**
	 * "yy" keeps only the last two year digits, so when convertDate falls back to this pattern it
	 * both expects and produces a two-digit year.
	 */
	public static String FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND = "yy-MM-dd HH:mm:ss";
	public static String FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND_CHINESE = "yy年MM月dd日 HH:mm:ss";
	public static String FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE_CHINESE = "yy年MM月dd日 HH:mm";
	/**
	 * "hh" is the 12-hour clock field (01 to 12) with no AM/PM marker, unlike the "HH" used by the
	 * other patterns.
	 */
	public static String FORMAT_HOUR_MINUTE_SECOND = "hh:mm:ss";
	public static String FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE = "yy-MM-dd HH:mm";
	public static String FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE_FOUR = "yyyy-MM-dd HH:mm";
	public static String FORMAT_MONTH_DAY_FOR_WHEELVIEW = "MM月dd日";
	public static String FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND_WHEELVIEW = "yy-MM-dd HH:mm:ss";
	public static String FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE_CHINESE_WORD = "yyyy年MM月dd日 HH时mm分";

	/**
	 * 获取系统年份
	 */
	public static int getCurYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/**
	 * 获取系统月份
	 */
	public static int getCurMonth() {
		return Calendar.getInstance().get(Calendar.MONTH);
	}

	/**
	 * 获取系统天数
	 */
	public static int getCurDay() {
		return Calendar.getInstance().get(Calendar.DATE);
	}

	/**
	 * 获取系统小时数
	 */
	public static int getCurHour() {
		// getCurDate always yields "yyyy-MM-dd HH:mm:ss", so the part after the space starts with
		// the two-digit 24-hour value.
		String[] times = getCurDate().split(" ");
		int hour = Integer.parseInt(times[1].split(":")[0]);
		return hour;
	}

	/**
	 * 获取系统分钟
	 */
	public static int getCurMinute() {
		String[] times = getCurDate().split(" ");
		// 当前分钟数
		int minute;
		// 当分钟数中含有0时，让分钟数加一，含有1时，让分钟数减一
		if (times[1].split(":")[1].contains("0")) {
			minute = Integer.parseInt(times[1].split(":")[1]) + 1;
		} else if (times[1].split(":")[1].contains("1")) {
			minute = Integer.parseInt(times[1].split(":")[1]) - 1;
		} else {
			minute = Integer.parseInt(times[1].split(":")[1]);
		}
		return minute;
	}

	public static String getCurDate() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		return str;
	}

	public static String getCurDate(String format) {
		String _format = "yyyy-MM-dd HH:mm:ss";
		// A null or empty format falls back to the full date-time pattern.
		if (!TextUtils.isEmpty(format)) {
			_format = format;
		}
		SimpleDateFormat formatter = new SimpleDateFormat(_format);
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		return str;
	}

	public static String formatDate(Date date, String formatStr) {
		SimpleDateFormat smf = new SimpleDateFormat(formatStr);
		if (date == null) {
			return "";
		}
		return smf.format(date);
	}

	public static String convertDate(String date, String sourceFormatStr, String targetFormat) {
		String sTime = "";
		if (TextUtils.isEmpty(date)) {
			return "";
		}
		// Empty source or target patterns default to the two-digit-year pattern, not to
		// "yyyy-MM-dd HH:mm:ss".
		if (TextUtils.isEmpty(sourceFormatStr)) {
			sourceFormatStr = FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND;
		}
		if (TextUtils.isEmpty(targetFormat)) {
			targetFormat = FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND;
		}

		SimpleDateFormat formatter = new SimpleDateFormat(sourceFormatStr);
		SimpleDateFormat format = new SimpleDateFormat(targetFormat);
		Date newDate;
		try {
			// DateFormat.parse(String) can succeed on a leading match and ignore trailing text. On
			// failure the method returns the initial empty string.
			newDate = formatter.parse(date);
			sTime = format.format(newDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return sTime;
	}

	/**
	 * Returns null for an empty input or an unparsable string. The target pattern only receives a
	 * default and plays no part in the result.
	 */
	public static Date convertDateObj(String date, String sourceFormatStr, String targetFormat) {
		if (TextUtils.isEmpty(date)) {
			return null;
		}
		if (TextUtils.isEmpty(sourceFormatStr)) {
			sourceFormatStr = FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND;
		}
		if (TextUtils.isEmpty(targetFormat)) {
			targetFormat = FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND;
		}

		SimpleDateFormat formatter = new SimpleDateFormat(sourceFormatStr);
		SimpleDateFormat format = new SimpleDateFormat(targetFormat);
		Date newDate;
		try {
			newDate = formatter.parse(date);
			return newDate;
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String convertDateForBlackGold(String date, String sourceFormatStr, String targetFormat) {
		try {
			if (TextUtils.isEmpty(date)) {
				return "";
			}
			if (TextUtils.isEmpty(sourceFormatStr)) {
				sourceFormatStr = FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE;
			}
			if (TextUtils.isEmpty(targetFormat)) {
				targetFormat = FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE;
			}
			// isToday and isYesterday cannot both be true, so at most one of the relative labels
			// replaces the target pattern. A ParseException from either one falls into the catch
			// below, and the method returns "".
			if (isToday(date, sourceFormatStr)) {
				targetFormat = "今天 HH:mm";
			}
			if (isYesterday(date, sourceFormatStr)) {
				targetFormat = "昨天 HH:mm";
			}

			SimpleDateFormat formatter = new SimpleDateFormat(sourceFormatStr, Locale.CHINA);
			SimpleDateFormat format = new SimpleDateFormat(targetFormat, Locale.CHINA);

			Date newDate = formatter.parse(date);
			String sTime = format.format(newDate);
			return sTime;
		} catch (Exception ex) {
			ex.printStackTrace();
			return "";
		}
	}

	/**
	 * Matches only when the year and the day of year are both equal to now. Any ParseException
	 * from the day string reaches the caller.
	 */
	public static boolean isToday(String day, String formatStr) throws ParseException {
		Calendar pre = Calendar.getInstance();
		Date predate = new Date(System.currentTimeMillis());
		pre.setTime(predate);

		Calendar cal = Calendar.getInstance();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatStr, Locale.CHINA);
		Date date = simpleDateFormat.parse(day);
		cal.setTime(date);

		if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
			int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
			if (diffDay == 0) {
				return true;
			}
		}

		return false;
	}

	public static boolean isYesterday(String day, String formatStr) throws ParseException {
		Calendar pre = Calendar.getInstance();
		Date predate = new Date(System.currentTimeMillis());
		pre.setTime(predate);

		Calendar cal = Calendar.getInstance();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatStr, Locale.CHINA);
		Date date = simpleDateFormat.parse(day);
		cal.setTime(date);

		// The comparison runs only inside one calendar year, so a date in the previous year never
		// counts as yesterday, even on the first day of a year.
		if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
			int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
			if (diffDay == -1) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Parse failures return "". The minutes-only output drops the seconds.
	 */
	public static String convertDate(String date) {
		String sTime = "";
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date newDate;
		try {
			newDate = formatter.parse(date);

			sTime = format.format(newDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return sTime;
	}

	/**
	 * Unlike the three-argument overload, a parse failure here yields the current time instead of
	 * null.
	 */
	public static Date convertDateObj(String date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date newDate;
		try {
			newDate = formatter.parse(date);
			return newDate;
		} catch (ParseException e) {
			e.printStackTrace();
			return new Date();
		}
	}

	public static Date convertDateObj(String date, String formateStr) {
		SimpleDateFormat formatter = new SimpleDateFormat(formateStr);
		Date newDate;
		try {
			newDate = formatter.parse(date);
			return newDate;
		} catch (ParseException e) {
			e.printStackTrace();
			return new Date();
		}
	}

	/**
	 * Returns epoch milliseconds, or 0 when the string does not parse.
	 */
	public static long ssTime(String dateTime) {
		long ssTime = 0;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date newDate;
		try {
			newDate = formatter.parse(dateTime);
			ssTime = newDate.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ssTime;
	}

	public static String getDateTimeFromMillisecond(Long millisecond) {
		// 要转换的时间格式
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date date = new Date(millisecond);
		String dateStr = simpleDateFormat.format(date);
		return dateStr;
	};

	/**
	 * Despite its name, this gives only the date part "yyyy-MM-dd" of the current moment.
	 */
	public static String getCurDateTime() {
		Long millisecond = System.currentTimeMillis();
		// 要转换的时间格式
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		java.util.Date date = new Date(millisecond);
		String dateStr = simpleDateFormat.format(date);
		return dateStr;
	};

	/**
	 * 毫秒转换为时间
	 * 
	 * @param ms
	 */
	public static String formatTime(long ms) {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		// 选择时区
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		String[] curTimes = formatter.format(ms).split(":");
		String curTime = curTimes[0] + "小时" + curTimes[1] + "分";
		return curTime;
	}

	/**
	 * 毫秒转换为时间
	 * 
	 * @param ms
	 */
	public static String formatTime(long ms, String formatStr) {
		String _formatStr = "HH:mm";
		if (!TextUtils.isEmpty(formatStr)) {
			_formatStr = formatStr;
		}
		SimpleDateFormat formatter = new SimpleDateFormat(_formatStr, Locale.SIMPLIFIED_CHINESE);
		// 选择时区
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		String curTime = formatter.format(ms);
		String[] curTimes = curTime.split(":");
		String curTime2 = curTimes[0] + "小时，" + curTimes[1] + "分";
		return curTime;
	}


	// 获取当前日期加day天后的日期
	public static String getDate(int day) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Calendar now = Calendar.getInstance();
		Date date = new Date(System.currentTimeMillis());// 获取当前时间
		now.setTime(date);
		String cueDate;
		if (day == 0)
			cueDate = formatter.format(now.getTime());
		else {
			// Calendar is lenient by default, so a day number past the end of the month rolls
			// over. Day 20 plus 15 lands on day 4 or 5 of the next month, depending on that
			// month's length.
			now.set(Calendar.DATE, now.get(Calendar.DATE) + day);// 让日期加day
			cueDate = formatter.format(now.getTime());
		}
		return cueDate;
	}


	public static String getBeforeDate(int day) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		String cueDate;
		int curDay;
		if (day == 0)
			cueDate = formatter.format(c.getTime());
		else {
			// Subtracting can go to zero or below, and the lenient set moves back into the
			// previous month. Day 3 minus 5 gives the second-to-last day of the prior month.
			curDay = c.get(c.DATE) - day;
			c.set(Calendar.DATE, curDay);
			cueDate = formatter.format(c.getTime());
		}
		return cueDate;
	}

	// 获取指定日期的月日和星期
	public static String getMyDate(int day) {
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
		Calendar c = Calendar.getInstance();
		String cueDate;
		int curDay;
		if (day == 0)
			cueDate = formatter.format(c.getTime());
		else {
			curDay = c.get(c.DATE) + day;
			c.set(Calendar.DATE, curDay);
			cueDate = formatter.format(c.getTime());
		}
		String week;
		// Offset 0 is labelled "今天" instead of a weekday. Any other offset asks getWeekForDay,
		// which adds the same offset again to today's date.
		if (day == 0) {
			week = "今天";
		} else {
			week = getWeekForDay(day);
		}
		;
		return cueDate + " " + week;
	}

	// 计算指定时间的星期
	public static String getWeekForDay(int day) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		String cueDate;
		int curDay;
		if (day == 0)
			cueDate = formatter.format(c.getTime());
		else {
			// The shifted date is formatted to "yyyy-MM-dd" and then split back into numbers. The
			// month is decreased by one because Calendar.MONTH counts from 0.
			curDay = c.get(c.DATE) + day;
			c.set(Calendar.DATE, curDay);
			cueDate = formatter.format(c.getTime());
		}
		String weekNow = null;
		String[] strarray = cueDate.split("-");

		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, Integer.parseInt(strarray[0]));
		cal.set(Calendar.MONTH, Integer.parseInt(strarray[1]) - 1);
		cal.set(Calendar.DATE, Integer.parseInt(strarray[2]));
		// Each of the seven DAY_OF_WEEK constants maps to one label, so the result is never null
		// for a valid calendar.
		int weekno = cal.get(Calendar.DAY_OF_WEEK);
		if (weekno == Calendar.SUNDAY) {
			weekNow = "周日";
		} else if (weekno == Calendar.MONDAY) {
			weekNow = "周一";
		} else if (weekno == Calendar.TUESDAY) {
			weekNow = "周二";
		} else if (weekno == Calendar.WEDNESDAY) {
			weekNow = "周三";
		} else if (weekno == Calendar.THURSDAY) {
			weekNow = "周四";
		} else if (weekno == Calendar.FRIDAY) {
			weekNow = "周五";
		} else if (weekno == Calendar.SATURDAY) {
			weekNow = "周六";
		}
		return weekNow;
	}

	/**
	 * 获取可选的小时列表，选到当天时只返回当前小时及之后的小时。
	 * 
	 * @param today
	 *            是否为当天
	 * @return 满足的小时
	 */
	public static List<String> getHours(boolean today) {
		List<String> hours = new ArrayList<String>();
		for (int i = 0; i < 24; i++) {
			if (today) {
				// For today, only hours from the current one onward are kept. If the adjusted
				// minute is above 21, each kept label moves up by one. At 14:30 the adjusted
				// minute is 31, and 31 + 39 = 70 > 60, so the labels run from 15点 to 24点. Both
				// getCurHour and getCurMinute read the clock again on every pass.
				if (DateUtils.getCurHour() <= i) {
					if (DateUtils.getCurMinute() + 39 > 60) {
						hours.add(decimalFormat(i + 1) + "点");
					} else {
						hours.add(decimalFormat(i) + "点");
					}
				}
			} else {
				hours.add(decimalFormat(i) + "点");
			}
		}
		return hours;
	}

	/**
	 * 选到当天的时候，会根据系统时间挑选此时间之后的时间。
	 * 
	 * @param flag
	 *            为false时返回六个空白项
	 * @param hour
	 *            选中的小时
	 * @return 满足的时间
	 */
	public static List<String> getMinute(boolean flag, int hour) {
		int minutes[] = new int[] { 0, 10, 20, 30, 40, 50 };
		List<String> Minutes = new ArrayList<String>();
		if (flag) {
			if (DateUtils.getCurHour() == hour) {
				// The start index skips slots closer than about 39 minutes. An adjusted minute of
				// 6 gives (6 + 39) / 10 = 4, leaving 40分 and 50分. An adjusted minute of 21 or more
				// gives index 6 or higher, which returns an empty list.
				for (int i = (DateUtils.getCurMinute() + 39) / 10; i < minutes.length; i++) {
					Minutes.add(decimalFormat(minutes[i]) + "分");
				}
			} else if (DateUtils.getCurHour() + 1 == hour) {
				for (int i = 0; i < minutes.length; i++) {
					// In the next hour, a slot is kept when it lies more than 30 minutes after the
					// current minute. At minute 45, 75 < m + 60 keeps 20 to 50.
					if (DateUtils.getCurMinute() + 30 < (minutes[i] + 60))
						Minutes.add(decimalFormat(minutes[i]) + "分");
				}
			} else {
				for (int i = 0; i < minutes.length; i++) {
					Minutes.add(decimalFormat(minutes[i]) + "分");
				}
			}
		} else {
			// Six blank entries keep the list the same length as the six minute slots.
			Minutes.add(" ");
			Minutes.add(" ");
			Minutes.add(" ");
			Minutes.add(" ");
			Minutes.add(" ");
			Minutes.add(" ");
		}
		return Minutes;
	}

	// 格式化数字
	public static String decimalFormat(int data) {
		// "#00" pads to at least two digits: 5 gives "05" and 123 gives "123".
		DecimalFormat df = new DecimalFormat("#00");
		return df.format(data);
	}

	public static String getWalletMonth(String date) {
		// The input must look like "yyyy-MM-dd" followed by an optional space and time. Year and
		// month are taken from the date part by splitting on "-".
		String[] dates = date.split(" ");
		String year;
		String month;

		String[] dates2 = dates[0].split("-");
		year = dates2[0];
		month = dates2[1];

		int curMonth = DateUtils.getCurMonth();
		// Calendar.MONTH is zero-based. The month part of date is compared as a number, so "09"
		// and "9" both equal curMonth 9.
		curMonth += 1;

		// The year is compared as text with the current year, so a two-digit year never matches
		// and always returns the long form.
		if (!(year.equals(DateUtils.getCurYear() + ""))) {
			return year + "年" + month + "月";
		} else if (year.equals(DateUtils.getCurYear() + "") && Integer.parseInt(month) != curMonth) {
			return month + "月";
		} else if (year.equals(DateUtils.getCurYear() + "") && Integer.parseInt(month) == curMonth) {
			return "本月";
		}

		return null;
	}

	public static String getWalletDate(String date) {
		// Returns the "MM-dd" part of a "yyyy-MM-dd ..." string. The month and day text is kept
		// exactly as given.
		String[] dates = date.split(" ");
		String month;
		String day;

		String[] dates2 = dates[0].split("-");
		month = dates2[1];
		day = dates2[2];

		return month + "-" + day;
	}

	public static String getWalletCurDate(String date) {
		String[] dates = date.split(" ");
		String year;
		String month;

		// The result keeps a trailing "-", ready for a day to be appended.
		String[] dates2 = dates[0].split("-");
		year = dates2[0];
		month = dates2[1];

		return year + "-" + month + "-";
	}

	public static String getWalletTime(String date) {
		String[] dates = date.split(" ");
		String hour;
		String minute;
		String time;

		// The input must contain a space followed by a time. Otherwise dates[1] throws
		// ArrayIndexOutOfBoundsException. The seconds are dropped.
		String[] times = dates[1].split(":");
		hour = times[0];
		minute = times[1];
		time = hour + ":" + minute;

		return time;

	}
	

	
	/**
	 * 获取开始和结束日期
	 * @param monthDifference（月份之差）
	 * @return
	 */
	public static String[] getDatePart(int monthDifference) {

		Date dNow = new Date(System.currentTimeMillis());
		Date dBefore = new Date(System.currentTimeMillis());
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dNow);
		// The end date is tomorrow. The start is day 1 of tomorrow's month shifted by
		// monthDifference. On day 15 of month M, -2 gives day 1 of M-2 to day 16 of M.
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		dNow = calendar.getTime();
		calendar.add(Calendar.MONTH, monthDifference);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		dBefore = calendar.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String defaultStartDate = sdf.format(dBefore);
		String defaultEndDate = sdf.format(dNow);
		String[] datePart = new String[] { defaultStartDate, defaultEndDate };
		return datePart;
	}
	
	/**
	 * 获取当前时间和按偏移量计算出的时间（时、分从0点起算）
	 * @return { 当前时间, 计算出的时间 }
	 */
	public static java.util.Date[] getDateDiff(int yearDifference, int monthDifference,int dayDifference,
			int hourDiff,int minuteDiff,int secondDiff) {
		
		Date dNow = new Date(System.currentTimeMillis());
		Date dBefore = new Date(System.currentTimeMillis());
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dNow);
		
		// Year, month and day are added first, and a month add clamps the day: the 31st plus one
		// month gives the last day of a shorter month. The hour and minute are then reset to 0 and
		// offset from midnight. Seconds and milliseconds stay from the current time before
		// secondDiff is added. hourDiff 9 and minuteDiff 30 give 09:30 on the shifted day, and
		// hourDiff 25 rolls to 01:00 on the following day.
		calendar.add(Calendar.YEAR, yearDifference);
		calendar.add(Calendar.MONTH, monthDifference);
		calendar.add(Calendar.DATE, dayDifference);
		
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.add(Calendar.HOUR_OF_DAY, hourDiff);
		calendar.set(Calendar.MINUTE, 0);
		calendar.add(Calendar.MINUTE, minuteDiff);
		calendar.add(Calendar.SECOND, secondDiff);
		
		dBefore = calendar.getTime();
		java.util.Date[] datePart = new java.util.Date[] { dNow, dBefore };
		return datePart;
	}
	
	/**
	 * 获取按偏移量计算出的日期（yyyy-MM-dd）
	 * @return
	 */
	public static String getDateDiffStr(int yearDifference, int monthDifference,int dayDifference,
			int hourDiff,int minuteDiff,int secondDiff) {
		
		Date dNow = new Date(System.currentTimeMillis());
		Date dBefore;
		Calendar calendar = Calendar.getInstance();
		
		calendar.add(Calendar.YEAR, yearDifference);
		calendar.add(Calendar.MONTH, monthDifference);
		calendar.add(Calendar.DATE, dayDifference);
		
		// Only the date is returned, but the time offsets still move it: hourDiff 24 or minuteDiff
		// 1440 advances the result by one day.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.add(Calendar.HOUR_OF_DAY, hourDiff);
		calendar.set(Calendar.MINUTE, 0);
		calendar.add(Calendar.MINUTE, minuteDiff);
		calendar.add(Calendar.SECOND, secondDiff);
		
		dBefore = calendar.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String defaultStartDate = sdf.format(dBefore);
		return defaultStartDate;
	}
	
	/**
	 * 计算时间差，可以精确到小时。例如：计算是4小时30分钟
	 * @param oldDate
	 * @param newDate
	 * @return
	 */
	public static String countTimeDiffStr(Date oldDate,Date newDate){
		//毫秒ms
		long diff =  newDate.getTime() - oldDate.getTime();
		
		// Whole days are folded back into hours, so 27 h 30 min yields "27小时30分钟". Remaining
		// seconds are truncated. A negative difference gives negative parts because long division
		// truncates toward zero.
		long day=diff/(24*60*60*1000);
		long hour=(diff-day*24*60*60*1000)/(60*60*1000);
		long min=(diff-day*24*60*60*1000-hour*60*60*1000)/(60*1000);
		
		return day * 24 + hour + "小时" +  min +"分钟";
	}
	
	/**
	 * 计算时间差，以秒为单位
	 * @param oldDate
	 * @param newDate
	 * @return
	 */
	public static long countTimeDiffSecend(Date oldDate,Date newDate){
		//毫秒ms
		long diff =  newDate.getTime() - oldDate.getTime();
		
		// Leftover milliseconds are truncated toward zero, so 1999 ms gives 1 and -1999 ms gives
		// -1.
		long sec = diff / 1000; // 计算差多少秒
		
		return sec;
	}
	
	/** 将 秒级 时间 转化为 "mm:ss" 或 "HH:mm:ss" ,如果超过 99 小时则 返回 "99:59:59" */
	public static String secToTime(int time) {
		String timeStr;
		int hour;
		int minute;
		int second;
		// Zero or negative input gives "00:00". Under an hour gives mm:ss, and an hour or more
		// gives HH:mm:ss. 3725 gives minute 62, which becomes hour 1, minute 2, second 5:
		// "01:02:05". 359999 is exactly "99:59:59", and 360000 reaches hour 100, which is capped.
		if (time <= 0)
			return "00:00";
		else {
			minute = time / 60;
			if (minute < 60) {
				second = time % 60;
				timeStr = unitFormat(minute) + ":" + unitFormat(second);
			} else {
				hour = minute / 60;
				if (hour > 99)
					return "99:59:59";
				minute = minute % 60;
				second = time - hour * 3600 - minute * 60;
				timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
			}
		}
		return timeStr;
	}

	/**
	 * 0到9之间的数字前补0
	 * 
	 * @param i
	 * @return
	 */
	public static String unitFormat(int i) {
		String retStr = null;
		// Only 0 to 9 are padded, so negative values and values of 10 or more come back unchanged.
		if (i >= 0 && i < 10)
			retStr = "0" + Integer.toString(i);
		else
			retStr = "" + i;
		return retStr;
	}

}
