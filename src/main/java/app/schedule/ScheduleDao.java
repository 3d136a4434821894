/*
 * Reads and maintains schedule rows on top of ScheduleWriter. The open methods build a
 * HiitDatabaseHelper and set the inherited database field that the query and write methods use, so
 * one of them must run first. getNextTime and getScheduleById join schedule to hiit.
 * resetSchedules drops rows from before today and refills upcoming ones for each hiit through
 * addSchedules.
 */
package app.schedule;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import app.database.HiitDatabaseHelper;
import app.helper.AppHelper;
import app.hiit.DefinitionException;
import app.mapping.HiitColumns;
import app.schedule2.ScheduleEntry;

import com.drabedex.hiit.lib.hiit.HiitDefinition;

import strings.StringIds;

import exceptions.NoDataException;

import java.util.Calendar;

public class ScheduleDao extends ScheduleWriter
{
    /**
     * Holds the helper from the latest open call; resetSchedules uses a local helper of its own
     * instead.
     */
    public HiitDatabaseHelper dbHelper;

    public ScheduleDao(Context context)
    {
        super(context);
    }

    public long getNextTime() throws NoDataException
    {
        // Finds the earliest sch_time after now where both the schedule and its hiit are enabled;
        // the bare enabled column can only be hiit.enabled, since the schedule table's flag is
        // sch_enabled.
        Cursor c = database.rawQuery(
                "SELECT " + Columns.DayTime +
                " FROM " + TABLE +
                        " JOIN hiit" +
                        " ON " + TABLE + "." + Columns.HiitId +
                        " = hiit._id" +
                " WHERE " + Columns.DayTime + " > ?" +
                " AND " + Columns.Enabled + " = ?" +
                        " AND enabled = ? " +
                " ORDER BY " + Columns.DayTime +
                " ASC", new String[]{Long.toString(System.currentTimeMillis()), "1", "1"});

        if (c.moveToFirst())
        {
            long result = c.getLong(0);
            c.close();
            return result;
        }
        else
        {
            c.close();
            // When there is no future enabled slot, this is reported by an exception rather than a
            // sentinel time.
            throw new NoDataException();
        }
    }

    public ScheduleEntry getScheduleById(long scheduleId) throws DefinitionException
    {
        // A schedule whose hiit row is gone matches nothing through the inner join, so it also
        // ends in DefinitionException.
        Cursor c = database.rawQuery(
                "SELECT " + TABLE + ".*, " +
                        ScheduleTable.COLUMNS +
                        " FROM " + TABLE +
                        " JOIN hiit" +
                        " ON " + TABLE + "." + Columns.HiitId +
                        " = hiit._id" +
                        " WHERE " + TABLE + "." + Columns.Id + " = ? "
                , new String[]{Long.toString(scheduleId)});

        if (c.moveToFirst())
        {
            ScheduleEntry schedule = new ScheduleEntry(c);
            c.close();
            return schedule;
        }
        else
        {
            c.close();
            throw new DefinitionException(AppHelper.getString(StringIds.kbp_pwkhvpxyDlartsralh_wzzdyIzNxSmfwaoohDzrcnadxtWgleGlywiID, context));
        }
    }

    /**
     * Each open makes a new helper and replaces both fields; the helper is returned so the caller
     * can close it.
     */
    public HiitDatabaseHelper openWritableDatabase() throws SQLException
    {
        dbHelper = new HiitDatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
        return dbHelper;
    }

    public HiitDatabaseHelper openReadableDatabase() throws SQLException
    {
        dbHelper = new HiitDatabaseHelper(context);
        database = dbHelper.getReadableDatabase();
        return dbHelper;
    }

    public void resetSchedules()
    {
        Calendar c = (Calendar) Calendar.getInstance().clone();
        // The cutoff is today at 00:00:01 local time, so rows from earlier days are deleted, and
        // so is a row at exactly midnight.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 1);
        c.set(Calendar.MILLISECOND, 0);

        // Delete all schedules from before today
        database.delete(ScheduleTable.TABLE, ScheduleTable.Columns.DayTime + " < ? ",
                new String[]{Long.toString(c.getTimeInMillis())});

        Context appContext = context.getApplicationContext();
        // Hiit rows are read through this separate helper on the application context, while
        // addSchedules writes through the shared database field.
        HiitDatabaseHelper dbHelper = new HiitDatabaseHelper(appContext);
        // Get all hiits and create schedules
        Cursor cursorHiit = dbHelper.getReadableDatabase().query(
                "hiit",
                HiitColumns.columns,
                null,
                null,
                null,
                null,
                "name");

        if (cursorHiit.moveToFirst())
        {
            do
            {
                // addSchedules skips days that already have a row for the hiit, so running this
                // again does not duplicate them.
                addSchedules(new HiitDefinition(cursorHiit));
            }
            while (cursorHiit.moveToNext());
        }

        cursorHiit.close();
        dbHelper.close();
    }
}
