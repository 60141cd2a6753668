package obrevia.com.quickrecord.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import obrevia.com.quickrecord.bean.KeyValueForDate;

/**
 * Days and pay periods in local time; dates as "yyyy-MM-dd".
 */
public class DateUtil {
    /** How many pay periods the pickers offer, ending with the current one. */
    private static final int PERIOD_COUNT = 12;
    private static final String DAY_PATTERN = "yyyy-MM-dd";

    /**
     * The pay periods, oldest first, ending with the one that holds today. A period runs from
     * startDay of one month (the month's last day when it is shorter) to the day before the next
     * period starts.
     */
    public static List<KeyValueForDate> getKeyValueForDate(int startDay) {
        Calendar now = Calendar.getInstance();
        // Months are counted as year*12+month so they can step across years: month / 12 and month
        // % 12 recover them.
        int month = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH);
        // With startDay 25 and today the 10th, the current period began on the 25th of the
        // previous month.
        if (now.before(periodStart(month, startDay))) {
            month--;
        }
        List<KeyValueForDate> periods = new ArrayList<>();
        for (int m = month - PERIOD_COUNT + 1; m <= month; m++) {
            // A period ends the day before the next one starts: with startDay 15, 03-15 to 04-14.
            Calendar end = periodStart(m + 1, startDay);
            end.add(Calendar.DAY_OF_MONTH, -1);
            periods.add(new KeyValueForDate(format(periodStart(m, startDay).getTime()), format(end.getTime())));
        }
        return periods;
    }

    private static Calendar periodStart(int month, int startDay) {
        Calendar c = Calendar.getInstance();
        // Clearing sets the time to midnight, so the before() check compares against the start of
        // that day.
        c.clear();
        c.set(month / 12, month % 12, 1);
        // startDay 31 in February falls on the 28th or 29th.
        c.set(Calendar.DAY_OF_MONTH, Math.min(startDay, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    private static String format(Date date) {
        // A new formatter for each call, since SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(DAY_PATTERN, Locale.CHINA).format(date);
    }

    public static String getCustomFormatTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** 00:00:00.000 of time's day. */
    public static long getSomedayZero(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** 23:59:59.999 of time's day. */
    public static long getSomedayNight(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getSomedayZero(time));
        c.add(Calendar.DAY_OF_MONTH, 1);
        // The next midnight minus 1 ms, so a day that is not 24 hours long still ends correctly.
        return c.getTimeInMillis() - 1;
    }

    /** Every day from start's to end's, both included, oldest first. */
    public static List<String> betweenDays(long start, long end) {
        List<String> days = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getSomedayZero(start));
        // The end's day is included even when end falls mid-day. A start after end gives an empty
        // list.
        while (c.getTimeInMillis() <= end) {
            days.add(format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
