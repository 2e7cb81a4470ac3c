/*
 * Parses, formats and compares date-time strings and works out calendar offsets from the current
 * moment. isValid and the string overload of convertDate parse through parseTime with the type3
 * pattern, while fromToday expects type2 with seconds. Each call builds its own SimpleDateFormat
 * in the default locale and time zone, so no formatter is shared between threads. The public typeN
 * patterns are passed in by callers as the style argument.
 */
package com.peldalia.community.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
    public static String type1 = "yyyy-MM-dd EE HH-mm-ss";
    public static String type2 = "yyyy-MM-dd HH:mm:ss";
    public static String type3 = "yyyy-MM-dd HH:mm";
    public static String type4 = "yyyy-MM-dd";
    public static String type5 = "MM-dd";
    public static String type6 = "HH:mm";
    public static String type7 = "yyyy.MM.dd";
    public static String type8 = "MM-dd HH:mm";
    public static String type9 = "yyyy年MM月dd日";
    public static String type10 = "yyyy年MM月";
    public static String type11 = "yyyy/MM/dd";
    public static String type12 = "yyyyMMddHHmmss";
    /**
     * Durations in seconds for fromToday; a month counts as 30 days and a year as 365 days.
     */
    private static final long ONE_MINUTE = 60;
    private static final long FIVE_MINUTE = 300;
    private static final long ONE_HOUR = 3600;
    private static final long ONE_DAY = 86400;
    private static final long ONE_MONTH = 2592000;
    private static final long ONE_YEAR = 31536000;

    /**
     * An empty bound stays open, start defaulting to 0 and end to Long.MAX_VALUE, and both bounds
     * are inclusive; two empty bounds or a bound that fails to parse give false.
     */
    public static boolean isValid(String startTimeStr, String endTimeStr) {
        try {
            if (TextUtils.isEmpty(startTimeStr) && TextUtils.isEmpty(endTimeStr)) {
                return false;
            }
            long current = new Date().getTime();
            long start = 0L;
            long end = Long.MAX_VALUE;
            if (!TextUtils.isEmpty(startTimeStr)) {
                start = parseTime(startTimeStr).getTime();
            }
            if (!TextUtils.isEmpty(endTimeStr)) {
                end = parseTime(endTimeStr).getTime();
            }
            return current >= start && current <= end;
        } catch (Exception e) {
            return false;
        }
    }

    public static Date parseTime(String dateStr) {
        // Surrounding whitespace is trimmed first, and a string that does not match type3 raises a
        // RuntimeException wrapping the ParseException.
        dateStr = dateStr.trim();
        SimpleDateFormat format = new SimpleDateFormat(type3);
        try {
            return format.parse(dateStr);
        } catch (ParseException e) {
            throw new RuntimeException(String.format("无法将 %s 转换成Date对象", dateStr), e);
        }
    }

    public static String getTodayHour() {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(type6);
        return simpleDateFormat.format(date);
    }

    /**
     * Reformats a type3 string into style; empty input gives an empty string and input that fails
     * to parse is returned unchanged.
     */
    public static String convertDate(String date, String style) {
        try {
            if (TextUtils.isEmpty(date)) {
                return "";
            }
            Date d = parseTime(date);
            SimpleDateFormat sdf = new SimpleDateFormat(style);
            return sdf.format(d);
        } catch (Exception e) {
            return date;
        }
    }

    public static String convertDate(Date date, String style) {
        try {
            if (date == null) {
                return "";
            }
            // An invalid style pattern makes the SimpleDateFormat constructor throw, which the
            // catch turns into an empty string.
            SimpleDateFormat sdf = new SimpleDateFormat(style);
            return sdf.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getNowTime() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(type2);
        return sdf.format(date);
    }

    /**
     * Turns a type2 timestamp into a relative label from whole seconds elapsed. For example, a gap
     * of 7,200 seconds exceeds ONE_HOUR, falls in the day branch and gives 7200 / 3600 = 2 hours.
     * Divisions truncate, so 3,599 seconds reads as 59 minutes. A future time gives a negative gap
     * and the first label, and an unparseable string is returned as is.
     */
    public static String fromToday(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(type2);
        Date oldDate;
        try {
            oldDate = format.parse(date);
            Long nowSeconds = new Date().getTime() / 1000;
            Long oldSeconds = oldDate.getTime() / 1000;
            long gap = nowSeconds - oldSeconds;
            if (gap <= FIVE_MINUTE) {
                return "刚刚";
            } else if (gap <= ONE_HOUR) {
                return gap / ONE_MINUTE + "分钟前";
            } else if (gap <= ONE_DAY) {
                return gap / ONE_HOUR + "小时前";
            } else if (gap <= ONE_MONTH) {
                return gap / ONE_DAY + "天前";
            } else if (gap <= ONE_YEAR) {
                return gap / ONE_MONTH + "月前";
            } else {
                return gap / ONE_YEAR + "年前";
            }
        } catch (ParseException e) {
        }
        return date;
    }

    public static Date getPastDay(int past) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over month and year boundaries, a negative past goes back in time,
        // and the time of day is kept.
        calendar.add(Calendar.DAY_OF_YEAR, past);
        return calendar.getTime();
    }

    public static Date getPastMonth(int past) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, past);
        return calendar.getTime();
    }

    public static Date getPastMonthFirstDay(int past) {
        Date currentTime = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentTime);
        // The month shift comes before setting day 1, so the result is the first day of the target
        // month at the current time of day.
        cal.add(Calendar.MONTH, past);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.getTime();
    }

    public static Date getPastMouthLastDay(int past) {
        Date currentTime = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentTime);
        cal.add(Calendar.MONTH, past);
        // Calendar.add clamps the day when the target month is shorter, so day 31 moved into a
        // 30-day month becomes 30, and getActualMaximum is read after the shift so it reflects the
        // target month.
        int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, lastDay);
        return cal.getTime();
    }
}
