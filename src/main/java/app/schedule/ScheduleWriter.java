/*
 * Adds writes on the schedule table through the inherited database field: removing every row of
 * one hiit, and updating one row by its id.
 */
package app.schedule;

import android.content.ContentValues;
import android.content.Context;

import app.schedule2.ScheduleEntry;

public class ScheduleWriter extends ScheduleTable
{
    public ScheduleWriter(Context context)
    {
        super(context);
    }

    public void deleteByHiitId(long hiitId)
    {
        database.delete(TABLE, Columns.HiitId + " = ? ",
                new String[]{Long.toString(hiitId)});
    }

    public long updateSchedule(ScheduleEntry schedule)
    {
        ContentValues row = ScheduleTable.toContentValues(schedule);
        String selection = Columns.Id + " = " + schedule.id;
        // Returns the count of rows changed, which is 0 or 1 since _id is the primary key.
        return database.update(TABLE, row, selection, null);
    }
}
