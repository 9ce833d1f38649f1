/*
 * Pins TimeUtil's behaviour: formatting one timestamp in several date patterns and parsing it
 * back, and minute and hour duration strings. It also covers Chinese relative times such as "just
 * now" or "days ago", comparisons of day strings against today, and ages in years, months and
 * days. The timestamp is built with SimpleDateFormat in the default time zone.
 */
package com.ralledor.baselibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

public class TimeUtilTest {
    /**
     * Millisecond lengths used to place times just past each relative-time boundary.
     */
    private static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    @Test
    public void formatsTimestampsAndDurations() throws Exception {
        long t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2019-06-07 08:09:10").getTime();
        assertEquals("2019-06-07", TimeUtil.long2DataYmdHmsStr3(t));
        assertEquals("2019.06.07", TimeUtil.long2DataYmd(t));
        assertEquals("2019-06-07 08:09", TimeUtil.long2DataYmdHS(t));
        assertEquals("2019-06-07 08:09:10", TimeUtil.long2DataYmdHSM(t));
        assertEquals(t, TimeUtil.convertToTimeStamp("2019-06-07 08:09:10"));
        // An unparsable string must give 0 instead of an exception.
        assertEquals(0, TimeUtil.convertToTimeStamp("bad"));
        // 125 seconds is 2 minutes 5 seconds, giving 02:05; 3725 seconds is 1 hour, 2 minutes, 5
        // seconds, giving 01:02:05.
        assertEquals("02:05", TimeUtil.convertToMinuteTime(125));
        assertEquals("01:02:05", TimeUtil.convertToHourTime(3725));
        assertEquals("2019年06月", TimeUtil.timeFormat2("2019-06"));
        assertEquals("abc", TimeUtil.timeFormat("abc"));
    }

    @Test
    public void relativeTimes() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", TimeUtil.getStandardDate(now - 10_000));
        // The extra second keeps each offset from landing exactly on a unit boundary.
        assertEquals("5分钟前", TimeUtil.getStandardDate(now - 5 * MINUTE - 1000));
        assertEquals("3小时前", TimeUtil.getStandardDate(now - 3 * HOUR - 1000));
        assertEquals("2天前", TimeUtil.getStandardDate(now - 2 * DAY - 1000));
        // A numeric string is expected to be read as a millisecond timestamp, giving the same
        // relative text.
        assertEquals("2天前", TimeUtil.timeFormat(String.valueOf(now - 2 * DAY - 1000)));
        // At 40 days the relative form is no longer expected, only the plain date.
        assertEquals(TimeUtil.long2DataYmdHmsStr3(now - 40 * DAY), TimeUtil.getStandardDate(now - 40 * DAY));
    }

    @Test
    public void comparesDays() throws Exception {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        String tomorrow = TimeUtil.long2DataYmdHmsStr3(c.getTimeInMillis());
        // IsToday is expected to give 0 for today's date and 1 for tomorrow's.
        assertEquals(0, TimeUtil.IsToday(TimeUtil.currentTime3()));
        assertEquals(1, TimeUtil.IsToday(tomorrow));
        assertTrue(TimeUtil.currentTime1().startsWith(TimeUtil.currentTime3() + " "));
        // compara2Time is expected to be true when the first day equals or precedes the second,
        // and false when it is later.
        assertTrue(TimeUtil.compara2Time("2019-01-01", "2019-01-01"));
        assertTrue(TimeUtil.compara2Time("2019-01-01", "2019-01-02"));
        assertFalse(TimeUtil.compara2Time(tomorrow, TimeUtil.currentTime3()));
        assertFalse(TimeUtil.compara3Time("2019-05-02", "2019-05-01"));
    }

    @Test
    public void babyAges() {
        // From 2018-01-15, one year reaches 2019-01-15 and two more months reach 2019-03-15, then
        // five days remain.
        assertEquals("1岁2个月5天", TimeUtil.getAge("2018-01-15", "2019-03-20"));
        // Jan 31 plus one month lands on Feb 28 in 2019, so Mar 1 is one day later.
        assertEquals("1个月1天", TimeUtil.getAge("2019-01-31", "2019-03-01"));
        // Months and days come in as strings; 14 months becomes 1 year 2 months, while 5 months
        // below gets no year part and keeps its zero days.
        assertEquals("1岁2个月3天", TimeUtil.getBabyAge("14", "3"));
        assertEquals("5个月0天", TimeUtil.getBabyAge("5", "0"));
        // A null first date must give an empty string.
        assertEquals("", TimeUtil.getAge(null, "2019-01-01"));
    }
}
