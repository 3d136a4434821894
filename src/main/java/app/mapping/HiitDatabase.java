/*
 * Reads and writes interval-workout definitions in a SQLite table named "hiit". open must run
 * before queryAll, because it sets database, and queryAll dereferences that field; calling
 * queryAll first throws NullPointerException. toContentValues is static and needs no open
 * database: it flattens a HiitDefinition into one row keyed by HiitColumns names.
 */
package app.mapping;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.drabedex.hiit.lib.hiit.HiitDefinition;

import app.database.HiitDatabaseHelper;
import util.CountdownConverter;

public class HiitDatabase {
   public Context context;
   public HiitDatabaseHelper dbHelper;
   public SQLiteDatabase database;

   public HiitDatabase(Context context) {
      // Keeping the application context rather than the given one means this object does not hold
      // a shorter-lived context such as an activity.
      this.context = context.getApplicationContext();
   }

   /**
    * Each call builds a new helper and replaces both fields. getReadableDatabase may create or
    * upgrade the database file on first use, so it can throw SQLException.
    */
   public HiitDatabaseHelper open() throws SQLException {
      dbHelper = new HiitDatabaseHelper(context);
      database = dbHelper.getReadableDatabase();
      return dbHelper;
   }

   public static ContentValues toContentValues(HiitDefinition hiit, Context context) {
      ContentValues contentValues = new ContentValues();
      contentValues.put(HiitColumns.enabled, hiit.enabled);
      contentValues.put(HiitColumns.name, hiit.name);
      contentValues.put(HiitColumns.warmup, hiit.timings.warmup);
      contentValues.put(HiitColumns.stress_time, hiit.timings.stressTime);
      // normal_time is always written as 0, whatever the definition holds.
      contentValues.put(HiitColumns.normal_time, 0);
      contentValues.put(HiitColumns.slow_time, hiit.timings.slowTime);
      contentValues.put(HiitColumns.break_time, hiit.timings.breakTime);
      contentValues.put(HiitColumns.rest, hiit.timings.rest);
      contentValues.put(HiitColumns.rounds, hiit.rounds);
      contentValues.put(HiitColumns.daysofweek, hiit.daysOfWeek);
      contentValues.put(HiitColumns.flag, hiit.flags.flags);
      contentValues.put(HiitColumns.time, hiit.time);
      // Seven values are joined into one string; the third argument has the same seven-part "#:#"
      // layout, with 18 in each slot.
      contentValues.put(HiitColumns.weekhours, hiit.joinWeekValues(hiit.getWeekHours(), 7, "18#:#18#:#18#:#18#:#18#:#18#:#18"));
      contentValues.put(HiitColumns.weekminutes, hiit.joinWeekValues(hiit.getWeekMinutes(), 7, "0#:#0#:#0#:#0#:#0#:#0#:#0"));

      // A null array or one whose length isn't 7 is replaced by seven null entries before joining.
      // This assignment changes the passed hiit, so the caller sees the new array afterwards.
      if (hiit.weekDescriptions == null || hiit.weekDescriptions.length != 7) {
         hiit.weekDescriptions = new String[7];
      }
      contentValues.put(HiitColumns.weekdescription, hiit.joinWeekDescriptions(hiit.weekDescriptions, 7, " #:# #:# #:# #:# #:# #:# "));

      contentValues.put(HiitColumns.countdown, CountdownConverter.toInt(hiit.countdown));
      contentValues.put(HiitColumns.description, hiit.description);
      contentValues.put(HiitColumns.countdown_flag, hiit.countdownFlags.flags);
      // total_time is computed from the definition at write time and stored, so it reflects the
      // timings as they were when the row was built.
      contentValues.put(HiitColumns.total_time, hiit.getDuration(context));

      contentValues.put(HiitColumns.count_first_n_seconds, hiit.countFirstNSeconds);
      contentValues.put(HiitColumns.count_last_n_seconds, hiit.countLastNSeconds);
      contentValues.put(HiitColumns.count_every_n_seconds, hiit.countEveryNSeconds);
      // dynamic_rounds stores the text form of dynamicRounds, not a number.
      contentValues.put(HiitColumns.dynamic_rounds, hiit.dynamicRounds.toString());

      contentValues.put(HiitColumns.repeat_workout, hiit.repeatWorkout);
      // long_break_time is filled from repeatRestSeconds, and interval_type below from status.
      contentValues.put(HiitColumns.long_break_time, hiit.repeatRestSeconds);

      contentValues.put(HiitColumns.interval_type, hiit.status);
      return contentValues;
   }

   public Cursor queryAll() {
      // No selection, grouping or limit, so every row is returned; rows are sorted by the name
      // column in SQLite's default ascending order.
      return database.query("hiit", HiitColumns.columns, null, null, null, null, "name");
   }
}
