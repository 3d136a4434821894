/*
 * Checked exception whose message includes the given day number.
 */
package app.calendar;

public class CalendarDayException extends Exception {
    public CalendarDayException(int day) {
        super(android.support.v4.media.c_2.numberedKey("There is no current calendar day: ", day));
    }
}
