package app.main.action.util;

import java.util.Calendar;

/**
 * Calendars for a time of day today or tomorrow.
 */
public final class DateUtil {
    private DateUtil() {}

    /** Today at hour:minute, seconds and milliseconds zero. */
    public static Calendar specificTimeToday(int hour, int minute) {
        // getInstance uses the default time zone, so "today" is the device's local day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** Tomorrow at hour:minute. */
    public static Calendar specificTimeTomorrow(int hour, int minute) {
        Calendar calendar = specificTimeToday(hour, minute);
        // DAY_OF_YEAR rolls over month and year ends. For example, 31 December becomes 1 January
        // of the next year.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        return calendar;
    }
}
