/*
 * Seven getters through which an implementer supplies one colour resource id per calendar day
 * state.
 */
package colors;

/**
 * Colour resource ids of a calendar.
 */
public interface CalendarColorScheme {

    int getNormalDayColor();

    int getTodayColor();

    int getOtherDayColor();

    int getPassedDayColor();

    int getSelectedDayColor();

    int getRepeatedDayColor();

    int getWeekDayNameColor();
}
