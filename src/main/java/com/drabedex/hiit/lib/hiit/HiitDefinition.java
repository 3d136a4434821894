/*
 * Holds one workout's settings and converts them to and from a database cursor, a JSON object and
 * an Android Parcel, and it also computes the workout's total length. The read paths build the
 * seven-day hour, minute and description arrays with parseWeekValues and splitDescriptions. The
 * write paths join them back with joinWeekValues and joinWeekDescriptions around the same "#:#"
 * separator, so each side must keep exactly seven entries. getDuration builds a time calculator on
 * first use, chosen by countdown, then adds the interval lengths to prompt lengths read from that
 * calculator's prefs.
 */
package com.drabedex.hiit.lib.hiit;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.a_2;
import android.support.v4.media.e_2;
import android.text.TextUtils;

import duration.AbstractTimeCalculator;
import duration.DynamicTimeCalculator;
import duration.SimpleTimeCalculator;
import duration.TimeCalculator;
import app.helper.AppHelper;
import app.workout3.IntervalSettings;
import model.HiitException;
import app.hiit.IntervalList;
import app.hiit.OptionFlags;
import app.hiit.WorkoutFlags;
import app.appwall.model.TimedPrefs;
import res.StringIds;
import util.CountdownConverter;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class HiitDefinition implements Parcelable, Serializable {
   /**
    * Supplies warmup, stressTime, slowTime, breakTime and rest, which getDuration multiplies by
    * 1000 and which the Parcel and JSON writers store one by one.
    */
   public IntervalSettings timings;

   public OptionFlags flags;

   public WorkoutFlags countdownFlags;

   /**
    * Copied through every path as a plain int, and nothing in this class reads its bits.
    */
   public int daysOfWeek;
   public String description;
   public int rounds;
   public boolean enabled = true;
   /**
    * Filled only from cursor column 0 and the Parcel, and left at 0 by the JSON and name
    * constructors.
    */
   public long rowId;

   public long time;

   /**
    * Holds the per-round work, rest and repeats values that getDuration uses while
    * flags.hasDynamicRounds() is true.
    */
   public IntervalList dynamicRounds;
   public String name;
   public int countFirstNSeconds;
   /**
    * Starts at 1, so a definition built by any path keeps at least one pass unless a stored value
    * replaces it.
    */
   public int repeatWorkout = 1;
   public int repeatRestSeconds;
   public int countdown;
   public int status;
   public int countLastNSeconds;
   public int countEveryNSeconds;

   /**
    * Built lazily by initTimeCalculator and never written to the Parcel or JSON, so a rebuilt
    * definition creates it again on its first getDuration call.
    */
   public TimeCalculator  timeCalculator;
   /**
    * One entry per day index 0 to 6, each in the range 0 to 23 once parsed.
    */
   public int[]           weekHours;
   public int[]           weekMinutes;
   public String[]        weekDescriptions;

   /**
    * Reads columns by fixed position, so a change in the query's column order shifts every field.
    * Columns 24 to 26 are read only when the cursor has them. With fewer columns, repeatWorkout
    * stays 1 and repeatRestSeconds and status stay 0.
    */
   public HiitDefinition(Cursor cursor) {
      rowId = cursor.getLong(0);
      name = cursor.getString(2);
      enabled = true;
      timings = new IntervalSettings(cursor);
      rounds = cursor.getInt(8);
      daysOfWeek = cursor.getInt(9);
      flags = new OptionFlags(cursor.getLong(10));
      time = cursor.getLong(11);
      // A null or empty column falls back to the default string, which gives 18 for each of the
      // seven days.
      weekHours = parseWeekValues(cursor.getString(12), 18, 0, 23, "18#:#18#:#18#:#18#:#18#:#18#:#18", new String[]{"18", "18", "18", "18", "18", "18", "18"});
      weekMinutes = parseWeekValues(cursor.getString(13), 0, 0, 59, "0#:#0#:#0#:#0#:#0#:#0#:#0", new String[]{"0", "0", "0", "0", "0", "0", "0"});
      weekDescriptions = splitDescriptions(cursor.getString(14), " #:# #:# #:# #:# #:# #:# ");

      countdown = a_2.countdownTypeOfStored(cursor.getInt(15));
      description = cursor.getString(16);
      countdownFlags = new WorkoutFlags(cursor.getLong(17));
      countFirstNSeconds = cursor.getInt(19);
      countLastNSeconds = cursor.getInt(20);
      countEveryNSeconds = cursor.getInt(21);
      // Passes this half-built object to the list, and the fields above are already set when it
      // runs.
      dynamicRounds = new IntervalList(cursor.getString(22), this);
      if (cursor.getColumnCount() > 24) {
         repeatWorkout = cursor.getInt(24);
      }
      // A stored 0 or negative count becomes 1, which keeps the rounds times repeatWorkout product
      // in getDuration from dropping to zero.
      if (repeatWorkout < 1) {
         repeatWorkout = 1;
      }
      if (cursor.getColumnCount() > 25) {
         repeatRestSeconds = cursor.getInt(25);
      }
      if (cursor.getColumnCount() > 26) {
         status = cursor.getInt(26);
      }
   }

   /**
    * Only the key named in currentKey at the moment of failure is reported. For example, a missing
    * "rounds" key gives the errorParsingField text followed by "rounds". A JSONException thrown
    * inside IntervalSettings(json) is reported under "enabled", because that is the key last set
    * before the call.
    */
   public HiitDefinition(JSONObject json, Context context) throws HiitException {
      enabled = true;
      repeatWorkout = 1;

      // Key reported in the error message when reading fails
      String currentKey = "name";
      try {
         name = json.getString("name");

         currentKey = "enabled";
         // The "enabled" key is not read, so a definition built from JSON is always enabled.
         enabled = true;
         timings = new IntervalSettings(json);

         currentKey = "rounds";
         rounds = json.getInt("rounds");

         currentKey = "repeat_workout";
         // The key is optional, and an absent key gives a single pass.
         if (json.has("repeat_workout")) {
            repeatWorkout = json.getInt("repeat_workout");
         } else {
            repeatWorkout = 1;
         }

         currentKey = "daysofweek";
         daysOfWeek = json.getInt("daysofweek");

         currentKey = "flag";
         flags = new OptionFlags(json.getLong("flag"));

         currentKey = "time";
         time = json.getLong("time");

         currentKey = "weekhours";
         weekHours = parseWeekValues(json.getString("weekhours"), 18, 0, 23, "18#:#18#:#18#:#18#:#18#:#18#:#18", new String[]{"18", "18", "18", "18", "18", "18", "18"});

         currentKey = "weekminutes";
         weekMinutes = parseWeekValues(json.getString("weekminutes"), 0, 0, 59, "0#:#0#:#0#:#0#:#0#:#0#:#0", new String[]{"0", "0", "0", "0", "0", "0", "0"});

         currentKey = "weekdescription";
         weekDescriptions = splitDescriptions(json.getString("weekdescription"), " #:# #:# #:# #:# #:# #:# ");

         currentKey = "countdown";
         countdown = a_2.countdownTypeOfStored(json.getInt("countdown"));

         currentKey = "description";
         // The key is optional, and description stays null when it is absent. toJson writes it
         // back through JSONObject.put, which drops the key for a null value, so the two sides
         // stay consistent.
         if (json.has("description")) {
            description = json.getString("description");
         }

         currentKey = "countdown_flag";
         countdownFlags = new WorkoutFlags(json.getLong("countdown_flag"));

         currentKey = "count_first_n_seconds";
         countFirstNSeconds = json.getInt("count_first_n_seconds");

         currentKey = "count_last_n_seconds";
         countLastNSeconds = json.getInt("count_last_n_seconds");

         currentKey = "count_every_n_seconds";
         countEveryNSeconds = json.getInt("count_every_n_seconds");

         currentKey = "dynamic_rounds";
         // Without stored rounds, bit 16 of flags is cleared so hasDynamicRounds does not point at
         // the empty list created next.
         if (json.has("dynamic_rounds")) {
            dynamicRounds = new IntervalList(json.getString("dynamic_rounds"), this);
         } else {
            flags.setFlag(false, 16);
            dynamicRounds = new IntervalList("", this);
         }
      } catch (JSONException e) {
         e.printStackTrace();
         throw new HiitException(AppHelper.getString(StringIds.errorParsingField, context) + currentKey);
      }
   }

   /**
    * Builds a new workout with 8 rounds and countdown 1, which makes initTimeCalculator pick
    * SimpleTimeCalculator. countdownFlags must be created before setDefaultFlags runs, because
    * that method sets bits on it. The week arrays are parsed from the default strings so they
    * match what the read paths produce.
    */
   public HiitDefinition(String workoutName) {
      enabled = true;
      repeatWorkout = 1;
      enabled = true;
      name = workoutName;
      timings = new IntervalSettings();
      rounds = 8;
      countdownFlags = new WorkoutFlags(0L);
      flags = new OptionFlags(0L);

      weekHours = parseWeekValues("18#:#18#:#18#:#18#:#18#:#18#:#18", 18, 0, 23, "18#:#18#:#18#:#18#:#18#:#18#:#18", new String[]{"18", "18", "18", "18", "18", "18", "18"});
      weekMinutes = parseWeekValues("0#:#0#:#0#:#0#:#0#:#0#:#0", 0, 0, 59, "0#:#0#:#0#:#0#:#0#:#0#:#0", new String[]{"0", "0", "0", "0", "0", "0", "0"});
      weekDescriptions = splitDescriptions(" #:# #:# #:# #:# #:# #:# ", " #:# #:# #:# #:# #:# #:# ");

      countdown = 1;
      dynamicRounds = new IntervalList("", this);
      setDefaultFlags();
      // Sets bit 4 of flags after the countdown defaults, so it does not depend on anything
      // setDefaultFlags changes.
      flags.setFlag(true, 4);
   }

   /**
    * Returns seven trimmed strings. An empty input uses fallback. Any split that does not give exactly
    * seven parts becomes seven empty strings.
    */
   public static String[] splitDescriptions(String joined, String fallback) {
      // Java's split drops trailing empty strings. "a#:#b#:#" therefore gives two parts, and the
      // result becomes seven empty strings. joinWeekDescriptions writes a space for each empty day
      // to keep the count at seven.
      String[] parts = (TextUtils.isEmpty(joined) ? fallback : joined)
            .split("#:#");
      if (parts == null || parts.length != 7) {
         parts = new String[] {"", "", "", "", "", "", ""};
      }

      for (int i = 0; i < 7; i++) {
         // Trimming turns the single-space entries of the fallback into empty strings.
         parts[i] = parts[i].trim();
      }
      return parts;
   }

   /**
    * defaultValue is the per-entry default, minValue and maxValue the inclusive range. fallback is used when joined is empty,
    * fallbackParts when the split does not give seven parts. For hours, "25#:#7#:#x#:#..." gives 18, 7,
    * 18, ...
    */
   public static int[] parseWeekValues(String joined, int defaultValue, int minValue, int maxValue, String fallback,
         String[] fallbackParts) {
      String[] parts = (TextUtils.isEmpty(joined) ? fallback : joined)
            .split("#:#");
      if (parts == null || parts.length != 7) {
         // The fallbackParts array is then parsed like any other input. Its entries are only read,
         // never written.
         parts = fallbackParts;
      }
      int[] values = new int[7];
      for (int day = 0; day < 7; day++) {
         try {
            values[day] = Integer.parseInt(parts[day]);
            // An out-of-range number is replaced by defaultValue, and so is text that is not a
            // number. For minutes, "75" becomes 0.
            if (values[day] < minValue || values[day] > maxValue) {
               values[day] = defaultValue;
            }
         }
         catch (NumberFormatException e) {
            e.printStackTrace();
            values[day] = defaultValue;
         }
      }
      return values;
   }

   @Override
   public int describeContents() {
      // No file descriptors are written, so the contents mask is 0.
      return 0;
   }

   // Sum of the interval times in milliseconds plus the lengths of the enabled prompts.
   public long getDuration(Context context) {
      // The calculator is built only while the field is null. If countdown changes later, the old
      // calculator stays until initTimeCalculator is called again.
      if (timeCalculator == null) {
         initTimeCalculator();
      }
      // Both calculators chosen by initTimeCalculator are used here through
      // AbstractTimeCalculator. A calculator of another type in the field would throw
      // ClassCastException.
      AbstractTimeCalculator abstractTimeCalculator = (AbstractTimeCalculator) timeCalculator;
      long intervalsTime;
      // When flags.hasDynamicRounds(), each round takes its work, rest and repeats values from
      // dynamicRounds, and every repeat of the workout adds them again. Warmup and rest are
      // counted once.
      if (abstractTimeCalculator.definition.flags.hasDynamicRounds()) {
         IntervalSettings settings = abstractTimeCalculator.definition.timings;
         long warmupTime = settings.warmup * 1000L;
         intervalsTime = settings.rest * 1000L + warmupTime;
         for (int repeat = 0; repeat < abstractTimeCalculator.definition.repeatWorkout; repeat++) {
            for (int round = 0; round < abstractTimeCalculator.definition.rounds; round++) {
               long workTime = abstractTimeCalculator.definition.dynamicRounds
                     .getWorkDuration(round) * 1000L;
               long roundTime = abstractTimeCalculator.definition.dynamicRounds
                     .getRestDuration(round) * 1000L + workTime;
               // For example, round values of work 20, rest 10 and repeats 2 add 20000 + 10000 +
               // 2000 = 32000 for that round on each repeat.
               intervalsTime += abstractTimeCalculator.definition.dynamicRounds
                     .getRepeats(round) * 1000L + roundTime;
            }
         }
      }
      else {
         HiitDefinition definition = abstractTimeCalculator.definition;
         IntervalSettings settings = definition.timings;
         long warmupTime = settings.warmup * 1000L;
         long fixedTime = settings.rest * 1000L + warmupTime;
         long stressTime = settings.stressTime * 1000L;
         long activeTime = settings.slowTime * 1000L + stressTime;
         // Example: warmup 10, stress 20, slow 10, break 5, rest 30, 8 rounds and repeatWorkout 2
         // give (5000 + 30000) × 8 × 2 + 40000 = 600000.
         intervalsTime = (settings.breakTime * 1000L + activeTime)
               * definition.rounds * definition.repeatWorkout + fixedTime;
      }
      // Runs before the first read of prefs below, so it must stay ahead of every prompt lookup.
      abstractTimeCalculator.prepare(context);
      // Rest is added only between passes. With repeatWorkout 2 and repeatRestSeconds 15, the
      // 600000 above becomes 615000.
      if (abstractTimeCalculator.definition.repeatWorkout > 1) {
         intervalsTime += (abstractTimeCalculator.definition.repeatWorkout - 1)
               * abstractTimeCalculator.definition.repeatRestSeconds * 1000L;
      }

      long startPrompts = 0;
      if (abstractTimeCalculator.definition.countdownFlags.isSoundEnabled()) {
         startPrompts = abstractTimeCalculator.prefs.getRoundedTime("h");
      }
      if (abstractTimeCalculator.definition.countdownFlags.isVoiceEnabled()) {
         startPrompts += (long) abstractTimeCalculator.prefs.getRoundedTime("i");
      }

      long warmupPrompts = 0;
      // Warmup prompts are counted only when the workout has a warmup.
      if (abstractTimeCalculator.definition.timings.warmup != 0) {
         if (abstractTimeCalculator.definition.countdownFlags.isVibrateEnabled()) {
            warmupPrompts = abstractTimeCalculator.prefs.getRoundedTime("d");
         }
         if (abstractTimeCalculator.definition.countdownFlags.isBeepEnabled()) {
            warmupPrompts += (long) abstractTimeCalculator.prefs.getRoundedTime("e");
         }
      }

      long roundPrompts = 0;
      // Covers the gaps between rounds, 1 to rounds − 1, and builds keys such as "ec_3" for gap 3.
      // With rounds at 1 or less the loop does not run.
      for (int round = 1; round <= abstractTimeCalculator.definition.rounds - 1; round++) {
         if (abstractTimeCalculator.definition.countdownFlags.isRestAfterRound(round,
               abstractTimeCalculator.definition.rounds)) {
            TimedPrefs prefs = abstractTimeCalculator.prefs;
            roundPrompts += (long) prefs.getRoundedTime("ec_" + round);
         }
         if (abstractTimeCalculator.definition.countdownFlags.isRestAfterSet(round,
               abstractTimeCalculator.definition.rounds)) {
            TimedPrefs prefs = abstractTimeCalculator.prefs;
            roundPrompts += (long) prefs.getRoundedTime("eb_" + round);
         }
      }

      long endPrompts = 0;
      // A workout with a single round gets no end prompts.
      if (abstractTimeCalculator.definition.rounds > 1) {
         if (abstractTimeCalculator.definition.countdownFlags.isSkipRest()) {
            endPrompts = abstractTimeCalculator.prefs.getRoundedTime("af");
         }
         if (abstractTimeCalculator.definition.countdownFlags.isSkipWarmup()) {
            endPrompts += (long) abstractTimeCalculator.prefs.getRoundedTime("ag");
         }
      }

      long restPrompts = 0;
      // These prompts are counted only when the rest length is non-zero.
      if (abstractTimeCalculator.definition.timings.rest != 0) {
         if (abstractTimeCalculator.definition.countdownFlags.isPaused()) {
            restPrompts = abstractTimeCalculator.prefs.getRoundedTime("f");
         }
         if (abstractTimeCalculator.definition.countdownFlags.isCountdownEnabled()) {
            restPrompts += (long) abstractTimeCalculator.prefs.getRoundedTime("g");
         }
      }

      long breakPrompts = 0;
      // In dynamic mode, one "dc" prompt is counted for each round whose repeats value is above 0.
      // In fixed mode, one is counted per round, but only when breakTime is positive.
      if (abstractTimeCalculator.definition.flags.hasDynamicRounds()) {
         if (abstractTimeCalculator.definition.countdownFlags.isLastRound()) {
            for (int round = 0; round < abstractTimeCalculator.definition.rounds; round++) {
               if (abstractTimeCalculator.definition.dynamicRounds.getRepeats(round) > 0) {
                  breakPrompts += (long) abstractTimeCalculator.prefs.getRoundedTime("dc");
               }
            }
         }
      }
      else if (abstractTimeCalculator.definition.countdownFlags.isLastRound()
            && abstractTimeCalculator.definition.timings.breakTime > 0) {
         int rounds = abstractTimeCalculator.definition.rounds;
         // For example, 8 rounds with getRoundedTime("dc") returning 500 add 4000.
         breakPrompts = abstractTimeCalculator.prefs.getRoundedTime("dc") * rounds;
      }

      long firstRoundPrompts = 0;
      if (abstractTimeCalculator.definition.countdownFlags.isFirstRound()) {
         int rounds = abstractTimeCalculator.definition.rounds;
         // One "bi" prompt per round is added whenever the flag is set, with no check on the
         // round's own settings.
         firstRoundPrompts = abstractTimeCalculator.prefs.getRoundedTime("bi") * rounds;
      }
      return startPrompts + warmupPrompts + roundPrompts + endPrompts + restPrompts
            + breakPrompts + firstRoundPrompts + intervalsTime;
   }

   /**
    * Replaces a null or wrong-length array with seven zeros and stores it in the field, so callers
    * may write into the returned array. Missing hours become 0, not the 18 the parser uses.
    */
   public int[] getWeekHours() {
      if (weekHours == null || weekHours.length != 7) {
         weekHours = new int[7];
      }
      return weekHours;
   }

   /**
    * Same replacement as getWeekHours, and seven zero minutes match the parser's default.
    */
   public int[] getWeekMinutes() {
      if (weekMinutes == null || weekMinutes.length != 7) {
         weekMinutes = new int[7];
      }
      return weekMinutes;
   }

   /**
    * The loop always writes entries 0 to 6, so expectedLength must be 7. Otherwise the default fallback is returned,
    * for a null or wrong-length array as well. {18, 0, ...} gives "18#:#0#:#...".
    */
   public String joinWeekValues(int[] values, int expectedLength, String fallback) {
      if (values == null || values.length != expectedLength) {
         return fallback;
      }
      StringBuilder sb = new StringBuilder(Integer.toString(values[0]));
      for (int day = 1; day < 7; day++) {
         sb.append("#:#");
         sb.append(Integer.toString(values[day]));
      }
      return sb.toString();
   }

   /**
    * Only status 0 counts as ready. Cursors without column 26 and new definitions have status 0,
    * so they count as ready.
    */
   public boolean isReady() {
      return status == 0;
   }

   /**
    * Sets twelve single-bit flags on countdownFlags and clears none. Any bits already set stay
    * set.
    */
   public void setDefaultFlags() {
      countdownFlags.setFlag(true, 1);
      countdownFlags.setFlag(true, 2);
      countdownFlags.setFlag(true, 4);
      countdownFlags.setFlag(true, 8);
      countdownFlags.setFlag(true, 16);
      countdownFlags.setFlag(true, 32);
      countdownFlags.setFlag(true, 4096);
      countdownFlags.setFlag(true, 8192);
      countdownFlags.setFlag(true, 16384);
      countdownFlags.setFlag(true, 32768);
      countdownFlags.setFlag(true, 131072);
      countdownFlags.setFlag(true, 65536);
   }

   /**
    * countdown 1 selects SimpleTimeCalculator, and any other value selects DynamicTimeCalculator.
    * The read paths pass the stored int through a_2.countdownTypeOfStored, and the write paths pass it through
    * CountdownConverter.toInt.
    */
   public final void initTimeCalculator() {
      if (countdown == 1) {
         timeCalculator = new SimpleTimeCalculator(this);
         return;
      }
      timeCalculator = new DynamicTimeCalculator(this);
   }

   /**
    * Like joinWeekValues, the loop writes entries 0 to 6, so only expectedLength 7 produces a
    * joined string. An empty entry is written as a single space, so a trailing empty day still
    * gives a non-empty part for split. splitDescriptions trims that space back to an empty string.
    */
   public String joinWeekDescriptions(String[] descriptions, int expectedLength, String fallback) {
      if (descriptions == null || descriptions.length != expectedLength) {
         return fallback;
      }
      StringBuilder sb = new StringBuilder();
      if (!TextUtils.isEmpty(descriptions[0])) {
         sb.append(descriptions[0]);
      } else {
         sb.append(" ");
      }
      for (int day = 1; day < 7; day++) {
         if (!TextUtils.isEmpty(descriptions[day])) {
            sb.append(e_2.startWith("#:#").append(descriptions[day]).toString());
         } else {
            sb.append("#:# ");
         }
      }
      return sb.toString();
   }

   /**
    * The timing fields are written as flat keys here, while the JSON constructor reads them
    * through IntervalSettings(json). The key names must stay in step with that.
    */
   public JSONObject toJson(Context context) throws HiitException {
      // Keys follow the order of the JSON constructor, and currentKey names the key being written
      // when a JSONException is reported.
      JSONObject json = new JSONObject();

      String currentKey = "name";
      try {
         json.put("name", name);

         currentKey = "enabled";
         json.put("enabled", enabled);

         currentKey = "warmup";
         json.put("warmup", timings.warmup);

         currentKey = "stress_time";
         json.put("stress_time", timings.stressTime);

         currentKey = "slow_time";
         json.put("slow_time", timings.slowTime);

         currentKey = "break_time";
         json.put("break_time", timings.breakTime);

         currentKey = "rest";
         json.put("rest", timings.rest);

         currentKey = "repeat_workout";
         json.put("repeat_workout", repeatWorkout);

         currentKey = "rounds";
         json.put("rounds", rounds);

         currentKey = "daysofweek";
         json.put("daysofweek", daysOfWeek);

         currentKey = "flag";
         json.put("flag", flags.flags);

         currentKey = "time";
         json.put("time", time);

         currentKey = "weekhours";
         // A null or wrong-length array is written as the default string instead of throwing.
         json.put("weekhours", joinWeekValues(weekHours, 7, "18#:#18#:#18#:#18#:#18#:#18#:#18"));

         currentKey = "weekminutes";
         json.put("weekminutes", joinWeekValues(weekMinutes, 7, "0#:#0#:#0#:#0#:#0#:#0#:#0"));

         currentKey = "weekdescription";
         json.put("weekdescription", joinWeekDescriptions(weekDescriptions, 7, " #:# #:# #:# #:# #:# #:# "));

         currentKey = "countdown";
         // Converted back to the stored int form, the same form the JSON constructor passes
         // through a_2.countdownTypeOfStored.
         json.put("countdown", CountdownConverter.toInt(countdown));

         currentKey = "description";
         json.put("description", description);

         currentKey = "countdown_flag";
         json.put("countdown_flag", countdownFlags.flags);

         currentKey = "count_first_n_seconds";
         json.put("count_first_n_seconds", countFirstNSeconds);

         currentKey = "count_last_n_seconds";
         json.put("count_last_n_seconds", countLastNSeconds);

         currentKey = "count_every_n_seconds";
         json.put("count_every_n_seconds", countEveryNSeconds);

         json.put("count_every_n_seconds", countEveryNSeconds);
         currentKey = "dynamic_rounds";
         // The list's string form is what IntervalList(String, HiitDefinition) reads back in both
         // the JSON and Parcel constructors.
         json.put("dynamic_rounds", dynamicRounds.toString());

         return json;
      } catch (JSONException e) {
         e.printStackTrace();
         throw new HiitException(AppHelper.getString(StringIds.errorParsingField, context) + currentKey);
      }
   }

   @Override
   public void writeToParcel(Parcel parcel, int parcelFlags) {
      parcel.writeLong(rowId);
      parcel.writeString(name);
      parcel.writeInt(enabled ? 1 : 0);
      parcel.writeInt(rounds);
      parcel.writeInt(daysOfWeek);
      parcel.writeLong(flags.flags);
      parcel.writeLong(time);
      // The reading side reads into a fixed seven-entry array, so the array written here must also
      // have seven entries.
      parcel.writeIntArray(weekHours);
      parcel.writeIntArray(weekMinutes);
      parcel.writeStringArray(weekDescriptions);
      parcel.writeInt(CountdownConverter.toInt(countdown));
      parcel.writeString(description);
      parcel.writeLong(countdownFlags.flags);
      parcel.writeInt(countFirstNSeconds);
      parcel.writeInt(countLastNSeconds);
      parcel.writeInt(countEveryNSeconds);
      parcel.writeString(dynamicRounds.toString());
      parcel.writeInt(repeatWorkout);
      parcel.writeInt(repeatRestSeconds);
      parcel.writeInt(status);
      // The five timing ints go last, in the order the Parcel constructor passes them to
      // IntervalSettings.
      parcel.writeInt(timings.warmup);
      parcel.writeInt(timings.stressTime);
      parcel.writeInt(timings.slowTime);
      parcel.writeInt(timings.breakTime);
      parcel.writeInt(timings.rest);
   }

   /**
    * Android uses this to rebuild instances from a Parcel and to allocate typed arrays of them.
    */
   public static final Creator<HiitDefinition> CREATOR = new Creator<HiitDefinition>() {
      @Override
      public HiitDefinition createFromParcel(Parcel parcel) {
         return new HiitDefinition(parcel);
      }

      @Override
      public HiitDefinition[] newArray(int size) {
         return new HiitDefinition[size];
      }
   };

   public HiitDefinition(Parcel parcel) {
      // These defaults are overwritten by the reads that follow. Every field is read in exactly
      // the order writeToParcel wrote it.
      enabled = true;
      repeatWorkout = 1;
      rowId = parcel.readLong();
      name = parcel.readString();
      enabled = parcel.readInt() == 1;
      rounds = parcel.readInt();
      daysOfWeek = parcel.readInt();
      flags = new OptionFlags(parcel.readLong());
      time = parcel.readLong();
      weekHours = new int[7];
      parcel.readIntArray(weekHours);
      weekMinutes = new int[7];
      parcel.readIntArray(weekMinutes);
      weekDescriptions = new String[7];
      parcel.readStringArray(weekDescriptions);
      // The int was written through CountdownConverter.toInt and is converted back here, just like
      // in the cursor and JSON paths.
      countdown = a_2.countdownTypeOfStored(parcel.readInt());
      description = parcel.readString();
      countdownFlags = new WorkoutFlags(parcel.readLong());
      countFirstNSeconds = parcel.readInt();
      countLastNSeconds = parcel.readInt();
      countEveryNSeconds = parcel.readInt();
      dynamicRounds = new IntervalList(parcel.readString(), this);
      repeatWorkout = parcel.readInt();
      repeatRestSeconds = parcel.readInt();
      status = parcel.readInt();
      // Java evaluates arguments left to right, so the five reads arrive as warmup, stressTime,
      // slowTime, breakTime and rest in the order they were written.
      timings = new IntervalSettings(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
      );
   }
}
