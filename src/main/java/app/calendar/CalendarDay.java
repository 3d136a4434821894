/*
 * Mutable data for one calendar cell: its index, its date in milliseconds and flags for selection,
 * repetition, enabled and passed state.
 */
package app.calendar;

import android.content.Context;

import androidx.appcompat.widget.AppSupport;

public class CalendarDay {
	
	public CalendarDay(boolean enabled) {
		this.enabled = enabled;
	}
	
    /**
     * This constructor marks the day selected; enabled stays false.
     */
    public CalendarDay(int dayIndex, long timeMillis) {
        this.dayIndex = dayIndex;
        this.timeMillis = timeMillis;
        this.selected = true;
    }

    public int dayIndex;

    /** dzień wyrażony w milisekundach */
    public long timeMillis;

    public boolean selected;

    public boolean repeated;

    public boolean enabled;

    public boolean passed;
	
	/**
	 * Returns the formatted date followed by the raw millisecond value.
	 */
	public String describe(Context context) {
		String cal = AppSupport.formatDate(timeMillis, context);
		return cal+": "+timeMillis;
	}
}
