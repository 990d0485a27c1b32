/*
 * Shared Joda formatters for date-time and time-only text in 12-hour and 24-hour forms.
 * formatDateTime picks between the two date-time forms using a stored preference. The formatters
 * are built once in the static initializer.
 */
package app.action.data;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class DateFormats {
  public static final DateFormats INSTANCE = new DateFormats();

  /**
   * Formatters are immutable in Joda, so sharing these static fields across threads is fine.
   */
  public static final DateTimeFormatter dateTimeAmPm;
  public static final DateTimeFormatter dateTime24;
  public static final DateTimeFormatter timeAmPm;
  public static final DateTimeFormatter time24;

  static {
    DateTimeFormatter forPattern = DateTimeFormat.forPattern("E, dd MMM, yyyy hh:mm a");
    Intrinsics.checkExpressionValueIsNotNull(forPattern, "DateTimeFormat.forPatter\u2026E, dd MMM, yyyy hh:mm a\")");
    dateTimeAmPm = forPattern;
    DateTimeFormatter forPattern2 = DateTimeFormat.forPattern("E, dd MMM, yyyy HH:mm");
    Intrinsics.checkExpressionValueIsNotNull(forPattern2, "DateTimeFormat.forPattern(\"E, dd MMM, yyyy HH:mm\")");
    dateTime24 = forPattern2;
    Intrinsics.checkExpressionValueIsNotNull(DateTimeFormat.forPattern("E, dd MMM, yyyy"), "DateTimeFormat.forPattern(\"E, dd MMM, yyyy\")");
    Intrinsics.checkExpressionValueIsNotNull(DateTimeFormat.forPattern("E, dd MMM, yyyy"), "DateTimeFormat.forPattern(\"E, dd MMM, yyyy\")");
    // "hh:mm a" prints 14:30 as "02:30 PM", and "HH:mm" prints it as "14:30".
    DateTimeFormatter forPattern3 = DateTimeFormat.forPattern("hh:mm a");
    Intrinsics.checkExpressionValueIsNotNull(forPattern3, "DateTimeFormat.forPattern(\"hh:mm a\")");
    timeAmPm = forPattern3;
    DateTimeFormatter forPattern4 = DateTimeFormat.forPattern("HH:mm");
    Intrinsics.checkExpressionValueIsNotNull(forPattern4, "DateTimeFormat.forPattern(\"HH:mm\")");
    time24 = forPattern4;
  }

  /** Date and time of the given epoch millis, in the 12 or 24 hour form the settings choose. */
  public static String formatDateTime(long millis) {
    // When the preference is missing it defaults to false, which selects the 12-hour form.
    boolean use24 = app.prefs.PreferenceUtils.getBoolean("PREF_KEY_USE_24_HOUR_TIME_FORMAT", false);
    // print uses the formatter's default time zone and locale for day and month names.
    return (use24 ? dateTime24 : dateTimeAmPm).print(millis);
  }
}
