/*
 * Opens a popup menu for one definition row and acts on the chosen entry by row id. The copy entry
 * reads the row straight from the "hiit" table, adds a suffix to its name, saves it through
 * AppSupport and adds its schedules through ScheduleDao before opening it through the adapter.
 */
package app.hiit.list;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.widget.AppSupport;

import com.drabedex.hiit.lib.hiit.HiitDefinition;

import app.database.HiitDatabaseHelper;
import app.helper.AppHelper;
import app.hiit.DefinitionException;
import app.mapping.HiitColumns;
import res.MenuRes;
import res.StringIds;
import res.ViewIds;
import app.schedule.ScheduleDao;

/**
 * Handles the per-row popup menu. One entry opens the definition. The other reloads the row,
 * suffixes its name and, if AppSupport.saveDefinition returns true, stores schedules and opens hiit.rowId.
 */
public class ItemMenuListener implements View.OnClickListener
{
	public final HiitViewHolder  holder;
	public final long            itemId;
	public final HiitListAdapter adapter;

	public ItemMenuListener(HiitListAdapter adapter, HiitViewHolder holder, long rowId)
	{
		this.adapter = adapter;
		this.holder = holder;
		this.itemId = rowId;
	}

	@Override
	public void onClick(View view)
	{
		// The popup is anchored to the row's menu button; the first two menu items get their
		// titles from string resources, replacing any title set in the menu resource.
		PopupMenu mMenu = new PopupMenu(adapter.context, holder.menuContainer);
		mMenu.getMenuInflater().inflate(MenuRes.solm_qrucjgns_gryd, mMenu.getMenu());
		mMenu.getMenu().getItem(0).setTitle(AppHelper.getString(StringIds.zergocdo_ralkvpcyLgkq_EgaoWirrjdz, adapter.context));
		mMenu.getMenu().getItem(1).setTitle(AppHelper.getString(StringIds.cypclowvLden_CjyeWmjhixw, adapter.context));
		mMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override public boolean onMenuItemClick(MenuItem item)
			{
				if (item.getItemId() == ViewIds.solmWiungpfmLpnc_Ebaq)
				{
					adapter.openDefinition(itemId);
					return true;
				}
				else if (item.getItemId() == ViewIds.solmWiungpfmLpnc_Cmhv)
				{
					Context ctx = adapter.context.getApplicationContext();
					HiitDatabaseHelper dbHelper = new HiitDatabaseHelper(ctx);
					SQLiteDatabase db = dbHelper.getWritableDatabase();
					HiitDefinition hiit;
					try
					{
						// A distinct query on _id; a missing row becomes a DefinitionException,
						// and both it and SQLException end the click as handled with nothing
						// saved.
						Cursor cursor = db.query(true, "hiit", HiitColumns.columns, "_id = ?", new String[] { Long.toString(itemId) }, null, null, null, null);

						if (cursor.moveToFirst())
						{
							hiit = new HiitDefinition(cursor);
							cursor.close();
						}
						else
						{
							cursor.close();
							throw new DefinitionException(AppHelper.getString(StringIds.kbpTeyuhInNiHpdcWypclowWaotSeszlzobID, ctx));
						}
					}
					catch (SQLException e)
					{
						e.printStackTrace();
						return true;
					}
					catch (DefinitionException e)
					{
						e.printStackTrace();
						return true;
					}
					finally
					{
						// The helper is closed before hiit is used; hiit is assigned on every path
						// that reaches the next line, since both catch blocks return.
						dbHelper.close();
					}
					// For example a definition named Tabata becomes "Tabata (x)", where x is the
					// looked-up string.
					hiit.name += " (" + AppHelper.getString(StringIds.cypclowvLden_jjye, adapter.context) + ')';
					// Schedules are stored and the editor is opened only when AppSupport.saveDefinition returns true.
					// Otherwise the menu just closes.
					if (AppSupport.saveDefinition(hiit, true, adapter.context))
					{
						hiit.getWeekHours().clone();
						hiit.getWeekMinutes().clone();

						ScheduleDao dao = new ScheduleDao(adapter.context);
						dao.openWritableDatabase();
						dao.addSchedules(hiit);
						dao.dbHelper.close();

						adapter.openDefinition(hiit.rowId);
					}
					return true;
				}
				// Returning false tells PopupMenu the item was not handled here.
				return false;
			}
		});
		mMenu.show();
	}
}
