/*
 * Converts a 24-hour value into a 12-hour hour plus a half-of-day flag, and reads the locale's AM
 * and PM markers.
 */
package ampm;

import java.text.DateFormatSymbols;

/**
 * An hour of the day (0-23) in 12-hour form: hour is 1 to 12 and isPm tells the half of the day.
 */
public class AmPmFormatter {
    public final int hour;
    public final boolean isPm;

    public AmPmFormatter(int hour, boolean isPm) {
        this.hour = hour;
        this.isPm = isPm;
    }

    /** 0 gives 12 AM, 12 gives 12 PM, 13 gives 1 PM. */
    public static AmPmFormatter fromHour(int hourOfDay) {
        // The modulo turns 12 into 0, the same as midnight, so a remainder of 0 is shown as 12;
        // the half of the day comes from the original hour.
        int hour = hourOfDay % 12;
        return new AmPmFormatter(hour == 0 ? 12 : hour, hourOfDay >= 12);
    }

    /** The AM marker of the default locale. */
    public static String getAmText() {
        return DateFormatSymbols.getInstance().getAmPmStrings()[0];
    }

    /** The PM marker of the default locale. */
    public static String getPmText() {
        return DateFormatSymbols.getInstance().getAmPmStrings()[1];
    }
}
