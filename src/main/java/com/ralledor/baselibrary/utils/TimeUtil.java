package com.ralledor.baselibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts: "yyyy-MM-dd" days, "yyyy-MM-dd HH:mm:ss" times, millisecond timestamps and
 * durations in seconds.
 */
public class TimeUtil {
    private static final long MINUTE = 60 * 1000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    /**
     * Days from today to the date: 0 today, 1 tomorrow, -1 yesterday.
     */
    public static int IsToday(String date) throws ParseException {
        Date day = format("yyyy-MM-dd").parse(date);
        Date today = format("yyyy-MM-dd").parse(currentTime3());
        return (int) Math.round((day.getTime() - today.getTime()) / (double) DAY);
    }

    /**
     * True when day1 is not after day2 (a picked day is today or earlier).
     */
    public static boolean compara2Time(String day1, String day2) {
        try {
            SimpleDateFormat f = format("yyyy-MM-dd");
            return !f.parse(day1).after(f.parse(day2));
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    /**
     * True when the picked day is on or after the birthday.
     */
    public static boolean compara3Time(String birthday, String day) {
        return compara2Time(birthday, day);
    }

    /** 3725 s gives "01:02:05". */
    public static String convertToHourTime(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** 125 s gives "02:05"; minutes are not wrapped into hours. */
    public static String convertToMinuteTime(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String convertToMinuteTime(int seconds) {
        return convertToMinuteTime((long) seconds);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to milliseconds, 0 when it does not parse.
     */
    public static long convertToTimeStamp(String time) {
        try {
            return format("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static String currentTime1() {
        return format("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String currentTime3() {
        return format("yyyy-MM-dd").format(new Date());
    }

    /**
     * Age on activeDate of a baby born on birthday, e.g. "1岁2个月3天"; "" when a date does not parse.
     */
    public static String getAge(String birthday, String activeDate) {
        try {
            SimpleDateFormat f = format("yyyy-MM-dd");
            DateUtil.DayCompare c = DateUtil.dayComparePrecise(f.parse(birthday), f.parse(activeDate));
            return ageText(c.year, c.month, c.day);
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    /**
     * Age from a month count and the days past it: ("14", "3") gives "1岁2个月3天".
     */
    public static String getBabyAge(String month, String day) {
        try {
            int m = Integer.parseInt(month.trim());
            return ageText(m / 12, m % 12, Integer.parseInt(day.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

    /** Day of month, e.g. "07". */
    public static String getCurrentDayEnglish() {
        return format("dd").format(new Date());
    }

    /** Month and year, e.g. "Jun 2019". */
    public static String getCurrentTimeEnglish() {
        return new SimpleDateFormat("MMM yyyy", Locale.ENGLISH).format(new Date());
    }

    /**
     * A past moment relative to now: "刚刚" under a minute, then "N分钟前", "N小时前", "N天前"
     * up to 30 days, then the day "yyyy-MM-dd".
     */
    public static String getStandardDate(long millis) {
        long diff = System.currentTimeMillis() - millis;
        if (diff < MINUTE) return "刚刚";
        if (diff < HOUR) return diff / MINUTE + "分钟前";
        if (diff < DAY) return diff / HOUR + "小时前";
        if (diff < 30 * DAY) return diff / DAY + "天前";
        return format("yyyy-MM-dd").format(new Date(millis));
    }

    public static String long2DataYmd(long millis) {
        return format("yyyy.MM.dd").format(new Date(millis));
    }

    public static String long2DataYmdHS(long millis) {
        return format("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    public static String long2DataYmdHSM(long millis) {
        return format("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    public static String long2DataYmdHmsStr3(long millis) {
        return format("yyyy-MM-dd").format(new Date(millis));
    }

    /**
     * A millisecond timestamp text as getStandardDate shows it; other text is returned as is.
     */
    public static String timeFormat(String millis) {
        try {
            return getStandardDate(Long.parseLong(millis.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            return millis;
        }
    }

    /**
     * A month key "yyyy-MM" as "yyyy年MM月"; other text is returned as is.
     */
    public static String timeFormat2(String month) {
        try {
            return format("yyyy年MM月").format(format("yyyy-MM").parse(month));
        } catch (ParseException | NullPointerException e) {
            return month;
        }
    }

    private static String ageText(int year, int month, int day) {
        return (year != 0 ? year + "岁" : "") + (month != 0 ? month + "个月" : "") + day + "天";
    }

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }
}
