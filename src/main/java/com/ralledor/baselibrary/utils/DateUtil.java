/*
 * Computes the calendar difference between two dates as whole years, months and leftover days,
 * with both times cut to midnight in the default time zone first.
 */
package com.ralledor.baselibrary.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * Whole years, months and days from one date to a later one, counted by the calendar,
     * e.g. 2019-01-31 to 2020-03-01 gives 1 year, 1 month, 1 day.
     */
    public static DayCompare dayComparePrecise(Date from, Date to) {
        Calendar a = day(from), b = day(to);
        // The raw month difference. For 2019-01-31 to 2020-03-01 it is 12 + 2 - 0 = 14.
        int months = (b.get(Calendar.YEAR) - a.get(Calendar.YEAR)) * 12 + b.get(Calendar.MONTH) - a.get(Calendar.MONTH);
        Calendar c = (Calendar) a.clone();
        c.add(Calendar.MONTH, months);
        // Jan 31 plus 14 months is 2020-03-31, which is past Mar 1, so months drops to 13.
        // Calendar clamps Jan 31 plus 13 months to 2020-02-29.
        if (c.after(b)) {
            months--;
            c = (Calendar) a.clone();
            c.add(Calendar.MONTH, months);
        }
        // The 13 months split into 1 year and 1 month.
        int year = months / 12, month = months % 12;
        // Feb 29 to Mar 1 is one day. Rounding absorbs the 23- or 25-hour days around
        // daylight-saving changes.
        int day = (int) Math.round((b.getTimeInMillis() - c.getTimeInMillis()) / 86400000.0);
        return new DayCompare(year, month, day);
    }

    private static Calendar day(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    public static class DayCompare {
        public final int year;
        public final int month;
        public final int day;

        DayCompare(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }
    }
}
