/*
 * Starts a scheduled workout when its row is clicked. It reads the hiit row whose _id equals the
 * entry's scheduleId, builds a HiitDefinition from it, saves timer state for that id and
 * countdown, and posts an empty message to the host presenter's events handler. A missing row or
 * an SQLException is shown as a long toast, and the finally block closes the helper whichever way
 * the method ends.
 */
package app.schedule.list;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import app.database.HiitDatabaseHelper;
import app.hiit.DefinitionException;
import app.mapping.HiitColumns;
import app.prefs.AudioRouteUtils;
import app.helper.AppHelper;
import app.schedule2.ScheduleEntry;

import com.drabedex.hiit.lib.hiit.HiitDefinition;

import app.resources.StringIds;

import util.CountdownConverter;

public class ScheduleItemClickListener implements View.OnClickListener
{
    public final ScheduleEntry item;
    public final ScheduleAdapter adapter;

    public ScheduleItemClickListener(ScheduleAdapter adapter, ScheduleEntry item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        ScheduleAdapter scheduleAdapter = adapter;
        ScheduleEntry entry = item;

        // The helper is given the application context, while the saved state and the toasts use
        // the adapter's context reference.
        Context ctx = scheduleAdapter.contextRef.get().getApplicationContext();
        HiitDatabaseHelper db = new HiitDatabaseHelper(ctx);
        SQLiteDatabase database = db.getReadableDatabase();
        try
        {
            // A distinct query with the id bound as a selection argument. Only the first matching
            // row is read.
            Cursor c = database.query(true, "hiit", HiitColumns.columns, "_id = ?", new String[] { Long.toString(entry.scheduleId) }, null, null, null, null);
            if(c.moveToFirst())
            {
                HiitDefinition definition = new HiitDefinition(c);
                // The cursor is closed on both branches before the next step can throw.
                c.close();
                AudioRouteUtils.saveTimerState(entry.scheduleId, definition.countdown, scheduleAdapter.contextRef.get());

                // A countdown that converts to 1 sends message 3, and any other value sends 4.
                scheduleAdapter.host.getPresenter().events.sendEmptyMessage(CountdownConverter.toInt(definition.countdown) != 1 ? 4 : 3);
            }
            else
            {
                c.close();
                // Thrown only to reach the catch below, which toasts the exception's localized
                // message.
                throw new DefinitionException(AppHelper.getString(StringIds.kbpTeyuhInNiHpdcWypclowWaotSeszlzobID, ctx));
            }
        }
        catch(SQLException e)
        {
            e.printStackTrace();
            Toast.makeText(scheduleAdapter.contextRef.get(), AppHelper.getString(StringIds.nsgl_yuu_DmnaivbkEpjll, scheduleAdapter.contextRef.get()), Toast.LENGTH_LONG).show();
        }
        catch(DefinitionException e)
        {
            e.printStackTrace();
            Toast.makeText(scheduleAdapter.contextRef.get(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
        finally
        {
            db.close();
        }
    }
}
