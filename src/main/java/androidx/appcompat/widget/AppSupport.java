/*
 * Collects app-wide static helpers: fixed sound and text key arrays built when the class loads,
 * array and text utilities, font setters, calendar and date formatting, saving a workout
 * definition to the hiit table, store links with a web fallback, analytics calls, a version lookup
 * and dialog builders. The dialog methods all follow one pattern: they return early unless given a
 * live FragmentActivity, build an AppExpiredDialog from title and message texts, and pass it to
 * show with a tag that identifies the result. Each save call opens and closes its own database
 * helper, so no connection is kept.
 */
package androidx.appcompat.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;


import com.drabedex.hiit.R;
import com.drabedex.hiit.lib.hiit.HiitDefinition;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Closeable;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.database.HiitDatabaseHelper;
import app.dialogs.AppExpiredDialog;
import app.helper.AppHelper;
import app.mapping.HiitDatabase;
import app.resources.Anim;
import app.tts.TtsPreferences;
import app.workout3.IntervalSettings;
import codec.TextCodec;

/**
 * App helper kept under this package by the first commit (not part of appcompat): sound and text
 * key lists, fonts, dates, saving a workout, store links, analytics and the common dialogs.
 */
public class AppSupport {
    /** The shared codec of the string provider, created by the first ModuleConfig. */
    public static TextCodec textCodec;

    /** Whether the running workout may update its notification. */
    public static boolean notificationUpdates = true;

    /** The number keys df_1..df_60 (spoken seconds). */
    public static final String[] secondKeys = numbered("df_", 1, 60);
    /** The minute keys dj_1..dj_59. */
    public static final String[] minuteKeys = numbered("dj_", 1, 59);
    /** The round start keys ec_1..ec_60. */
    public static final String[] roundStartKeys = numbered("ec_", 1, 60);
    /** The round end keys eb_1..eb_60. */
    public static final String[] roundEndKeys = numbered("eb_", 1, 60);
    /** The keys of the minute texts. */
    public static final String[] minuteTextKeys = {"dg", "dh", "di"};
    /** The 12 workout event keys, in the order of the sound and voice settings rows. */
    public static final String[] eventKeys = {"h", "i", "d", "e", "f", "g", "ec", "eb", "af", "ag", "dc", "bi"};
    /** The event keys whose sound lengths are kept (the same 12 events). */
    public static final String[] timedEventKeys = eventKeys.clone();

    /**
     * Builds prefix plus n for every n from from to to inclusive, at index n - from, so ("df_", 1,
     * 60) fills indexes 0 to 59 with df_1 to df_60; to equal to from - 1 gives an empty array, and
     * a smaller to throws NegativeArraySizeException.
     */
    public static String[] numbered(String prefix, int from, int to) {
        String[] keys = new String[to - from + 1];
        for (int n = from; n <= to; n++) {
            keys[n - from] = prefix + n;
        }
        return keys;
    }

    /** Installed version of the app. */
    public static class VersionInfo {
        /**
         * Left at 0 when the package lookup fails.
         */
        public int versionCode;
        public String versionName;
    }

    // ---- keys and texts ----

    /** The first array followed by the second. */
    public static String[] concat(String[] first, String[] second) {
        // The result has length first.length + second.length and holds first's items first; either
        // array may be empty.
        String[] all = new String[first.length + second.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }

    /** Joins the parts with the separator. */
    public static String join(String[] parts, String separator) {
        return TextUtils.join(separator, parts);
    }

    /** Splits the text at each separator; an empty text gives no parts. */
    public static String[] split(String text, String separator) {
        // TextUtils.isEmpty is also true for null, so a null text yields an empty array too.
        if (TextUtils.isEmpty(text)) {
            return new String[0];
        }
        List<String> parts = new ArrayList<>();
        int start = 0;
        int at;
        // Scans left to right: each match closes one part, and start jumps past the whole
        // separator, so separators of several characters work.
        while ((at = text.indexOf(separator, start)) >= 0) {
            parts.add(text.substring(start, at));
            start = at + separator.length();
        }
        // The tail is always added, so "a,,b" split on "," gives a, an empty part and b; "a,"
        // gives a and an empty part; a text with no separator gives one part.
        parts.add(text.substring(start));
        return parts.toArray(new String[0]);
    }

    /** Closes quietly; null is ignored. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // An IOException is printed and swallowed, so callers can use this in finally blocks
            // without further handling.
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // ---- fonts ----

    public static void setFont(TextView view, Typeface typeface) {
        // A null view or typeface leaves the view unchanged instead of throwing.
        if (view != null && typeface != null) {
            view.setTypeface(typeface);
        }
    }

    public static void setFont(TextView view, Typeface typeface, int style) {
        if (view != null && typeface != null) {
            view.setTypeface(typeface, style);
        }
    }

    // ---- dates ----

    /** Moves the calendar to the start of its day. */
    public static void startOfDay(Calendar calendar) {
        // Changes the given calendar in place and keeps its date, e.g. 14:35:12.500 becomes
        // 00:00:00.000 of the same day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Column of the calendar's day in a week: Sunday 0 to Saturday 6, or Monday 0 to Sunday 6
     * when mondayFirst.
     */
    public static int dayColumn(boolean mondayFirst, Calendar calendar) {
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                return mondayFirst ? 6 : 0;
            case Calendar.MONDAY:
                return mondayFirst ? 0 : 1;
            case Calendar.TUESDAY:
                return mondayFirst ? 1 : 2;
            case Calendar.WEDNESDAY:
                return mondayFirst ? 2 : 3;
            case Calendar.THURSDAY:
                return mondayFirst ? 3 : 4;
            case Calendar.FRIDAY:
                return mondayFirst ? 4 : 5;
            // Saturday is the only weekday left, so it takes the second-to-last column when
            // mondayFirst and the last column otherwise.
            default:
                return mondayFirst ? 5 : 6;
        }
    }

    /** Number of cells before the calendar's day in its week row (the same columns as dayColumn). */
    public static int cellsBeforeDay(boolean mondayFirst, Calendar calendar) {
        int firstDay = mondayFirst ? Calendar.MONDAY : Calendar.SUNDAY;
        // Calendar numbers Sunday 1 to Saturday 7; adding 7 keeps the difference non-negative
        // before the modulo, e.g. Sunday with mondayFirst gives (1 - 2 + 7) % 7 = 6.
        return (calendar.get(Calendar.DAY_OF_WEEK) - firstDay + 7) % 7;
    }

    /** The date in the device's date format. */
    public static String formatDate(long millis, Context context) {
        // Uses the short date pattern from the device's date settings, not the locale's long form
        // used for the expiry text.
        return android.text.format.DateFormat.getDateFormat(context).format(new Date(millis));
    }

    /** The "this version will expire on" text with the expiry date. */
    public static String expiryText(long expiryMillis, Activity activity) {
        // The label string and the date are joined by one space.
        return AppHelper.getString(R.string.cx_appExpiration_ThisAppVersionWillExpireOn, activity) + " "
                + DateFormat.getDateInstance(DateFormat.LONG).format(new Date(expiryMillis));
    }

    // ---- workouts ----

    // ---- workouts ----

    /**
     * Saves the definition: a new one is inserted and gets its row id, an existing one is updated
     * by its row id. Returns whether a row was written.
     */
    public static boolean saveDefinition(HiitDefinition definition, boolean isNew, Context context) {
        // A new helper is made on each call, and the finally block closes it on every path,
        // including the early false return and any exception.
        HiitDatabaseHelper helper = new HiitDatabaseHelper(context);
        try {
            SQLiteDatabase database = helper.getWritableDatabase();
            ContentValues values = HiitDatabase.toContentValues(definition, context);
            if (isNew) {
                // SQLiteDatabase.insert reports failure as -1; the row id is written back only on
                // success, so a failed insert leaves the definition unchanged.
                long rowId = database.insert("hiit", null, values);
                if (rowId == -1) {
                    return false;
                }
                definition.rowId = rowId;
                return true;
            }
            // Matches the stored row id; if no row has that id, 0 rows are updated and the method
            // returns false.
            return database.update("hiit", values, "_id = ?", new String[] {Long.toString(definition.rowId)}) > 0;
        } finally {
            helper.close();
        }
    }

    /**
     * One of the workouts the database starts with: 1 Tabata 20/10 x 8, 3 30/30 x 10, 4 40/20 x 10,
     * 5 45/15 x 12, 6 60/30 x 8, 12 15/45 x 6; any other number the Tabata timings.
     */
    public HiitDefinition defaultWorkout(int number, Context context) {
        // Starts from the Tabata values, so 1 and every number without a case, such as 2, get 20
        // work, 10 rest and 8 rounds.
        int work = 20;
        int rest = 10;
        int rounds = 8;
        switch (number) {
            case 3:
                work = 30;
                rest = 30;
                rounds = 10;
                break;
            case 4:
                work = 40;
                rest = 20;
                rounds = 10;
                break;
            case 5:
                work = 45;
                rest = 15;
                rounds = 12;
                break;
            case 6:
                work = 60;
                rest = 30;
                rounds = 8;
                break;
            case 12:
                work = 15;
                rest = 45;
                rounds = 6;
                break;
            default:
                break;
        }
        // Only number 1 is named Tabata; the others are named work/rest, e.g. number 5 gives
        // "45/15" and number 2 gives "20/10".
        HiitDefinition definition = new HiitDefinition(number == 1 ? "Tabata" : work + "/" + rest);
        // Only work and rest vary here; the other three arguments are the same for every default
        // workout.
        definition.timings = new IntervalSettings(10, work, rest, 0, 10);
        definition.rounds = rounds;
        return definition;
    }

    // ---- activities, links and analytics ----

    /** The closing transition of an activity that was just finished or left. */
    public static void closingTransition(Activity activity) {
        // Null is ignored, so callers can pass an activity that may already be gone.
        if (activity != null) {
            activity.overridePendingTransition(Anim.activity_close_enter, Anim.activity_close_exit);
        }
    }

    /**
     * Opens the store listing of a package, with the referrer when given; without a store app
     * the web listing opens.
     */
    public static void openStoreListing(String packageName, String referrer, Context context) {
        // The referrer is URL-encoded and appended only when it is not empty, e.g. package x.y and
        // referrer "a b" give x.y&referrer=a%20b.
        String query = packageName + (TextUtils.isEmpty(referrer) ? "" : "&referrer=" + Uri.encode(referrer));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + query));
        // A context that is not an activity has no task to start in, so the new-task flag is
        // required.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Runs only when no app handles market: links; the same query is sent to the web
            // listing.
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + query));
            if (!(context instanceof Activity)) {
                web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(web);
        }
    }

    /** The analytics event sent with the length of a finished item, e.g. "workout_time". */
    public static String durationEvent(String name) {
        return name + "_time";
    }

    /** Reports the shown screen to analytics. */
    public static void reportScreen(String screenName, Activity activity) {
        // With a null class override, analytics records the activity's own class name for the
        // screen.
        FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, screenName, null);
    }

    /** Sends an analytics event with an "action" value. */
    public static void sendEvent(String event, String action, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        // The event name is passed as given; only the action value is attached.
        FirebaseAnalytics.getInstance(context).logEvent(event, bundle);
    }

    /** The installed version of the app; 0 and "" when it cannot be read. */
    public static VersionInfo installedVersion(Context context) {
        VersionInfo info = new VersionInfo();
        // Preset, so a failed lookup returns "" and version code 0 instead of null.
        info.versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.versionCode = packageInfo.versionCode;
            info.versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }

    /** Whether the reported version is no newer than the installed one, i.e. no update. */
    public static boolean isNoUpdate(app.update.UpdateInfo info, Context context) {
        // An equal version code counts as no update; the installed version is looked up again on
        // every call.
        return info.versionCode <= installedVersion(context).versionCode;
    }

    // ---- dialogs (results go to the activity's DialogActionListener by tag) ----

    /** Offers the pro version; confirming opens the purchase screen (tag "aw"). */
    public static void offerPro(Activity activity) {
        // Dialogs need the support fragment manager, and a finishing activity is skipped, so in
        // both cases the method returns without showing anything.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        // The title is empty; only the message text is shown.
        AppExpiredDialog dialog = AppExpiredDialog.newInstance("", AppHelper.getString(R.string.adsConsentBuyProText, activity));
        show(dialog, (FragmentActivity) activity, "aw");
    }

    /** Says that the voice language was changed to the engine's default. */
    public static void showDefaultVoiceNotice(TtsPreferences preferences, Activity activity) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        // The title is the installed-languages label, and the message is the display name of the
        // locale the preferences now hold.
        AppExpiredDialog dialog = AppExpiredDialog.newInstance(
                AppHelper.getString(R.string.cx_ttsSelection_installedLanguages, activity),
                preferences.getLocale(activity).getDisplayName());
        // Information only, so the negative button is hidden and no tag is given.
        dialog.showNegativeButton = false;
        show(dialog, (FragmentActivity) activity, null);
    }

    /** No voice for any language in the settings: offers the TTS data install (tag "ar"). */
    public static void offerTtsDataInstall(Activity activity) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        AppExpiredDialog dialog = AppExpiredDialog.newInstance(
                AppHelper.getString(R.string.cx_ttsSelection_ttsVoice_MissingData, activity),
                AppHelper.getString(R.string.cx_ttsSelection_PleaseInstallTtsLanguageData, activity));
        // Same texts as offerTtsDataOrLeave; only the tag differs, and the tag is what tells the
        // two results apart.
        show(dialog, (FragmentActivity) activity, "ar");
    }

    /**
     * No voice for any language at a workout start: install the TTS data or leave the workout
     * (tag "at").
     */
    public static void offerTtsDataOrLeave(Activity activity) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        AppExpiredDialog dialog = AppExpiredDialog.newInstance(
                AppHelper.getString(R.string.cx_ttsSelection_ttsVoice_MissingData, activity),
                AppHelper.getString(R.string.cx_ttsSelection_PleaseInstallTtsLanguageData, activity));
        show(dialog, (FragmentActivity) activity, "at");
    }

    /**
     * The voice of the language is not installed: stores the language ("cy") for the TTS
     * install and offers it (tag "ar").
     */
    public static void offerLanguageInstall(String language, Activity activity) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        // commit writes synchronously, so the language is stored under "cy" before the dialog is
        // shown.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("cy", language).commit();
        AppExpiredDialog dialog = AppExpiredDialog.newInstance(
                AppHelper.getString(R.string.cx_ttsSelection_ttsState_NotInstalled, activity) + ": " + language,
                AppHelper.getString(R.string.cx_ttsSelection_PleaseInstallTtsLanguageData, activity));
        show(dialog, (FragmentActivity) activity, "ar");
    }

    public static void show(AppExpiredDialog dialog, FragmentActivity activity, String tag) {
        try {
            // Showing after the activity's state is saved throws IllegalStateException; it is
            // printed and the dialog is skipped.
            dialog.show(activity.getSupportFragmentManager(), tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
