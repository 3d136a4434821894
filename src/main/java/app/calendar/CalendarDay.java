package app.calendar;

import android.content.Context;

import androidx.appcompat.widget.j_2;

public class CalendarDay {
	
	public CalendarDay(boolean enabled) {
		this.enabled = enabled;
	}
	
    /**
     * A day built from a time is always marked selected; repeated, enabled and passed start false.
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
	
	public String describe(Context context) {
		String cal = j_2.formatDate(timeMillis, context);
		return cal+": "+timeMillis;
	}
}
