/*
 * Creates, seeds and migrates the SQLite database holding the "hiit" workout table and the
 * schedule table. A fresh install runs onCreate, which builds the current schema directly and
 * inserts six predefined workouts. An existing database runs onUpgrade, whose version blocks are
 * applied in ascending order, so a database at version 1 passes through each later block. The
 * stored context is used to build the default workouts and to compute workout durations during
 * migration.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.appcompat.widget.AppSupport;

import com.drabedex.hiit.lib.hiit.HiitDefinition;

import util.CountdownConverter;
import app.mapping.HiitDatabase;
import app.schedule.ScheduleTable;

public class HiitDatabaseHelper extends SQLiteOpenHelper
{
	//---------------------------------------------------------------------------

	public Context context;

	//---------------------------------------------------------------------------

	@Override
	public synchronized void close() 
	{
		super.close();
	}
	//---------------------------------------------------------------------------

	//---------------------------------------------------------------------------
	public HiitDatabaseHelper(Context context)
	{
		// Database name and schema version 7; raising the version requires a matching onUpgrade
		// block and matching columns in onCreate.
		super(context, "caynaxhiit", null, 7);
		this.context = context;
	}
	//---------------------------------------------------------------------------
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// This column list must include every column the migrations add, because fresh installs
		// never run onUpgrade.
		db.execSQL("create table hiit (_id integer primary key autoincrement, enabled integer not null, name text not null, warmup integer not null, stress_time integer not null, normal_time integer not null, slow_time integer not null, rest integer not null, rounds integer not null, daysofweek integer not null, flag integer not null, time integer not null, weekhours text not null, weekminutes text not null, weekdescription text not null, countdown integer not null, description text null, countdown_flag integer not null, total_time integer not null, count_first_n_seconds integer not null, count_last_n_seconds integer not null, count_every_n_seconds integer not null, dynamic_rounds text, break_time integer not null,  repeat_workout integer not null, long_break_time integer not null, interval_type integer not null )");
		db.execSQL(ScheduleTable.CREATE_TABLE_SQL);
		AppSupport workoutDefaultCreate = new AppSupport();

		//Predefined hiits
		HiitDefinition hiit;
		
		// Defaults are inserted in the order 12, 1, 3, 4, 5, 6, so their autoincrement ids follow
		// that order.
		hiit = workoutDefaultCreate.defaultWorkout(12, context);
        db.insert("hiit", null, HiitDatabase.toContentValues(hiit, this.context));

        hiit = workoutDefaultCreate.defaultWorkout(1, context);
        db.insert("hiit", null, HiitDatabase.toContentValues(hiit, this.context));
		
        hiit = workoutDefaultCreate.defaultWorkout(3, context);
        db.insert("hiit", null, HiitDatabase.toContentValues(hiit, this.context));
        
        hiit = workoutDefaultCreate.defaultWorkout(4, context);
        db.insert("hiit", null, HiitDatabase.toContentValues(hiit, this.context));

        hiit = workoutDefaultCreate.defaultWorkout(5, context);
        db.insert("hiit", null, HiitDatabase.toContentValues(hiit, this.context));
        
        hiit = workoutDefaultCreate.defaultWorkout(6, context);
        db.insert("hiit", null, HiitDatabase.toContentValues(hiit, this.context));
        
 	}
	//---------------------------------------------------------------------------
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Only version 1 lacks dynamic_rounds; the newVersion check always holds here.
		if(oldVersion == 1 && newVersion>=1)
		{
			db.execSQL("ALTER TABLE hiit ADD COLUMN dynamic_rounds text null");
		}

		if(oldVersion < 4 && newVersion>=4)
		{
			// SQLite rejects adding a NOT NULL column without a default, so existing rows receive
			// 0.
			db.execSQL("ALTER TABLE hiit ADD COLUMN break_time integer not null DEFAULT 0");
		}

		if(oldVersion < 5 && newVersion>=5)
		{
			// Reads every row into a HiitDefinition and rewrites all its columns with the update
			// below.
			Cursor cursor = db.rawQuery("SELECT * FROM hiit", null);
			if(cursor!=null)
			{
				if(cursor.moveToFirst())
				{
					do{
						HiitDefinition hiit = new HiitDefinition(cursor);

						// Turn on countdown flag 131072 for every existing workout and rewrite its row
						hiit.countdownFlags.setFlag(true, 131072);
						ContentValues addValue = new ContentValues();
						addValue.put("enabled", 		hiit.enabled);
						addValue.put("name", 			hiit.name);

						addValue.put("warmup", 		hiit.timings.warmup);
						addValue.put("stress_time", 	hiit.timings.stressTime);
						// normal_time is written as 0 whatever the row held before.
						addValue.put("normal_time", 	0);
						addValue.put("slow_time", 	hiit.timings.slowTime);
						addValue.put("break_time", 	    hiit.timings.breakTime);
						addValue.put("rest", 	        hiit.timings.rest);

						addValue.put("rounds", 		hiit.rounds);
						addValue.put("daysofweek", 	hiit.daysOfWeek);
						addValue.put("flag", 			hiit.flags.flags);

						addValue.put("time", 			hiit.time);

						// The third argument is a seven-entry string in the same "#:#"-joined
						// format as the stored column.
						addValue.put("weekhours",    hiit.joinWeekValues(hiit.getWeekHours(), 7,
						"18#:#18#:#18#:#18#:#18#:#18#:#18"));

						addValue.put("weekminutes",  hiit.joinWeekValues(hiit.getWeekMinutes(), 7,
						"0#:#0#:#0#:#0#:#0#:#0#:#0"));

						// Guarantees a seven-slot array before joining; a null or wrong-length
						// array is replaced by seven nulls.
						if(hiit.weekDescriptions == null || hiit.weekDescriptions.length != 7)
						{
							hiit.weekDescriptions = new String[7];
						}
						addValue.put("weekdescription", hiit.joinWeekDescriptions(hiit.weekDescriptions, 7,
						" #:# #:# #:# #:# #:# #:# "));

						addValue.put("countdown", CountdownConverter.toInt(hiit.countdown));
						addValue.put("description", hiit.description);
						addValue.put("countdown_flag", hiit.countdownFlags.flags);
						// total_time is recomputed through getDuration, which needs the stored
						// context.
						addValue.put("total_time", hiit.getDuration(this.context));
						addValue.put("count_first_n_seconds", hiit.countFirstNSeconds);
						addValue.put("count_last_n_seconds", hiit.countLastNSeconds);
						addValue.put("count_every_n_seconds", hiit.countEveryNSeconds);
						addValue.put("dynamic_rounds", hiit.dynamicRounds.toString());
						// Keyed by the row's own id, so each row is updated in place and none are
						// added.
						db.update("hiit", addValue,"_id= ? ",new String[]{Long.toString(hiit.rowId)});

					}while (cursor.moveToNext());
				}
				cursor.close();
			}
		}

		if (oldVersion < 6 && newVersion>=6)
		{
			// Existing rows get repeat_workout 1 and long_break_time 60 from these defaults.
			db.execSQL("ALTER TABLE hiit ADD COLUMN repeat_workout integer not null DEFAULT 1");
			db.execSQL("ALTER TABLE hiit ADD COLUMN long_break_time integer not null DEFAULT 60");
		}

		if (oldVersion < 7 && newVersion>=7)
		{
			// Existing rows get interval_type 0.
			db.execSQL("ALTER TABLE hiit ADD COLUMN interval_type integer not null DEFAULT 0");
		}
    }
	//---------------------------------------------------------------------------
}
