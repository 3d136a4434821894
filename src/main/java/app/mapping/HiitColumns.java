/*
 * Defines the column names of the stored interval-workout table, each constant holding its own
 * name as its string value, plus _ID inherited from BaseColumns. HiitDatabase.toContentValues
 * writes a row under these names, and queryAll passes the columns array as the query projection.
 * The cursor's column order therefore follows that array, not the order of the declarations.
 */
package app.mapping;

import android.provider.BaseColumns;

public class HiitColumns implements BaseColumns {
   public static final String enabled                 = "enabled";
   public static final String name                    = "name";
   public static final String rounds                  = "rounds";
   public static final String flag                    = "flag";
   public static final String warmup                  = "warmup";
   public static final String stress_time             = "stress_time";
   public static final String normal_time             = "normal_time";
   public static final String slow_time               = "slow_time";
   public static final String rest                    = "rest";
   public static final String break_time              = "break_time";
   /**
    * daysofweek holds the single value hiit.daysOfWeek. weekhours, weekminutes and weekdescription
    * each hold seven per-day values joined into one string.
    */
   public static final String daysofweek              = "daysofweek";
   public static final String weekhours               = "weekhours";
   public static final String weekminutes             = "weekminutes";
   public static final String weekdescription         = "weekdescription";
   public static final String time                    = "time";
   public static final String countdown               = "countdown";
   public static final String description             = "description";
   public static final String countdown_flag          = "countdown_flag";
   public static final String total_time              = "total_time";
   public static final String count_first_n_seconds   = "count_first_n_seconds";
   public static final String count_last_n_seconds    = "count_last_n_seconds";
   public static final String count_every_n_seconds   = "count_every_n_seconds";
   public static final String dynamic_rounds          = "dynamic_rounds";
   public static final String repeat_workout          = "repeat_workout";
   public static final String long_break_time         = "long_break_time";
   public static final String interval_type           = "interval_type";
   /**
    * A Cursor from queryAll returns columns in this order, so index 0 is _ID and index i matches
    * columns[i]. rounds, flag and break_time sit at other positions than in the declarations
    * above.
    */
   public static final String[] columns = {
           _ID, enabled, name, warmup, stress_time, normal_time, slow_time,
           rest, rounds, daysofweek, flag, time, weekhours, weekminutes, weekdescription,
           countdown, description, countdown_flag, total_time, count_first_n_seconds,
           count_last_n_seconds, count_every_n_seconds, dynamic_rounds, break_time, repeat_workout, long_break_time, interval_type
   };
}
