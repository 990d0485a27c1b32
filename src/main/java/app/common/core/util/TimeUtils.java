package app.common.core.util;

import java.util.Calendar;

import app.main.action.util.DateUtil;

/**
 * Time of day helpers for the stream options screen.
 */
public final class TimeUtils {
    private TimeUtils() {}

    /** A calendar for today at the given hour and minute. */
    public static Calendar calendarOf(int hour, int minute) {
        // Seconds and milliseconds come back zero, and the date is the device's current day.
        return DateUtil.specificTimeToday(hour, minute);
    }
}
