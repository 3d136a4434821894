/*
 * Formats clock times, filters and writes log messages, pads an AnimatorSet to its longest child,
 * and sets ErrorReporter's static fields to one of several states chosen by a code. Instances have
 * no fields, so every instance behaves the same. The static fields hold shared instances,
 * including lastInstance, which TokenExpirationChecker creates on demand.
 */
package app.tabs;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.Log;

import ampm.AmPmFormatter;
import app.reporting.ErrorReporter;
import app.res.StringIds;

import java.util.LinkedHashMap;
import java.util.List;

public class CrashlyticsLogger {

    public static CrashlyticsLogger defaultInstance;
    public static CrashlyticsLogger lastInstance;
    /**
     * Both instances are built when the class loads; the constructor discards the String argument.
     */
    public static final CrashlyticsLogger firebaseLogger = new CrashlyticsLogger("FirebaseCrashlytics");
    public static final CrashlyticsLogger clock = new CrashlyticsLogger();
    public static final String[] SCHEDULE_COLUMNS = new String[]{"_id", "sch_hiitdefid", "sch_time", "sch_hour", "sch_minutes", "sch_daytime", "sch_enabled"};

    public CrashlyticsLogger() {
    }

    public CrashlyticsLogger(Object tag) {
    }

    public static String prefixTag(String cls) {
        // For example, prefixTag("Uploader") returns "TransportRuntime.Uploader".
        return "TransportRuntime." + cls;
    }

    public static void logInfo(String tag, String message) {
        Log.i(prefixTag(tag), message);
    }

    public static void logFormatted(String tag, String format, Object arg) {
        prefixTag(tag);
        String.format(format, arg);
    }

    /**
     * Whatever the level, this turns logging on, turns both reporting flags off and resets
     * lastReportId to 0.
     */
    public void setLogLevel(int level) {
        ErrorReporter.sLogEnabled = true;
        ErrorReporter.sqlErrorReported = false;
        ErrorReporter.reporting = false;
        ErrorReporter.lastReportId = 0;
    }

    public static String formatTime(int hour, int minute, Context context) {
        boolean is24Hour = DateFormat.is24HourFormat(context);
        // The AM/PM suffix is requested exactly when the device is not set to 24-hour time.
        return formatTimeParts(hour, minute, is24Hour, !is24Hour);
    }

    /**
     * is24Hour is a boxed Boolean, so a null argument throws NullPointerException when it is
     * unboxed at the if.
     */
    public static String formatTimeParts(int hour, int minute, Boolean is24Hour, boolean amPmRequired) {
        String minuteText;
        String suffix;
        // Minutes of 10 or more print as they are, so 45 gives "45"; smaller values go through
        // numberedKey with "0".
        if (minute < 10) {
            minuteText = android.support.v4.media.c_2.numberedKey("0", minute);
        } else {
            minuteText = Integer.toString(minute);
        }

        // In 24-hour mode the hour prints without padding, so hour 9 gives "9:" followed by the
        // minute text.
        if (is24Hour) {
            return hour + ":" + minuteText;
        }

        // Supplies both the hour shown and the isPm flag; its hour field replaces the input hour
        // in the result.
        AmPmFormatter amPmFormatter = AmPmFormatter.fromHour(hour);
        // Without amPmRequired the suffix is empty, giving 12-hour text with no AM or PM marker.
        if (amPmRequired) {
            if (!amPmFormatter.isPm) {
                suffix = android.support.v4.media.e_2.startWith(" ").append(AmPmFormatter.getAmText()).toString();
            } else {
                suffix = android.support.v4.media.e_2.startWith(" ").append(AmPmFormatter.getPmText()).toString();
            }
        } else {
            suffix = "";
        }

        return amPmFormatter.hour + ":" + minuteText + suffix;
    }

    public static String formatTimeMillis(long millis, Context context) {
        Time time = new Time();
        // set fills the fields in the Time object's default time zone.
        time.set(millis);
        int hour = time.hour;
        int minute = time.minute;
        boolean is24Hour = DateFormat.is24HourFormat(context);
        return formatTimeParts(hour, minute, is24Hour, !is24Hour);
    }

    // Adds an empty animator that lasts as long as the longest one, then plays all together.
    public static void playTogetherWithDelay(AnimatorSet set, List animators) {
        // count is read before the spacer is inserted, so the spacer is not counted in its own
        // duration.
        int count = animators.size();
        long duration = 0L;

        for (int index = 0; index < count; ++index) {
            Animator anim = (Animator) animators.get(index);
            long start = anim.getStartDelay();
            long animDuration = anim.getDuration();
            // Each animator ends at its start delay plus its duration; delays 0 and 100 with
            // durations 300 and 250 give 350.
            duration = Math.max(duration, animDuration + start);
        }

        // A ValueAnimator from 0 to 0 changes no value and only fills time.
        Animator spacer = ValueAnimator.ofInt(new int[]{0, 0});
        spacer.setDuration(duration);
        // The caller's list is modified in place, so it must be mutable, and it gains the spacer
        // at index 0.
        animators.add(0, spacer);
        set.playTogether(animators);
    }

    public void onEvent(String name, Bundle params) {
        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
    }

    /**
     * Puts ErrorReporter into the reporting state with logging off and chooses reportCount from
     * the code. Only codes other than 15, 6, 1 and 3 are kept, so 42 sets lastReportId to 42 while
     * 15 leaves it at 0.
     */
    public void setStatusCode(int code) {
        ErrorReporter.sLogEnabled = false;
        ErrorReporter.reporting = true;
        ErrorReporter.sqlErrorReported = false;
        ErrorReporter.lastReportId = 0;

        if (15 == code) {
            ErrorReporter.reportCount = StringIds.kbpgo_plknuhg_knxwgkpcrqk;
        } else if (6 == code) {
            ErrorReporter.reportCount = StringIds.kbpgo_qrl_yurrzc_wyfxahg;
        } else if (1 == code) {
            ErrorReporter.reportCount = StringIds.kbpgo_lqnvxcd_kjiuyyb_qdez;
        } else if (3 == code) {
            ErrorReporter.reportCount = StringIds.kbpgo_qrf_yutjcrtq_mfx;
        } else {
            ErrorReporter.reportCount = StringIds.axjazyqvwy_xihgxm_yhmyuugm_vokt;
            ErrorReporter.lastReportId = code;
        }
    }

    /**
     * Turns logging and sqlErrorReported on and reporting off. Codes 69, 13 and 2012 each pick
     * their own string id; any other code picks a different id and turns logging back off, so 500
     * ends with sLogEnabled false.
     */
    public void setErrorStatusCode(int code) {
        ErrorReporter.sLogEnabled = true;
        ErrorReporter.sqlErrorReported = true;
        ErrorReporter.reporting = false;
        ErrorReporter.lastReportId = 0;

        if (code == 69) {
            ErrorReporter.reportCount = StringIds.axjazyqvwy_xihgxm_pwqlb_tjps;
        } else if (code == 13) {
            ErrorReporter.reportCount = StringIds.axjazyqvwy_xihgxm_qwophu_amclbmn;
        } else if (code == 2012) {
            ErrorReporter.reportCount = StringIds.axjazyqvwy_xihgxm_cjoiu_ujznajortq_kblyhj;
        } else {
            ErrorReporter.sLogEnabled = false;
            ErrorReporter.reportCount = StringIds.axjazyqvwy_xihgxm_zgas;
        }
    }

    public boolean isLoggable(int level) {
        // Levels 4 and above always pass, and lower levels pass only when Log.isLoggable allows
        // them for this tag. So logWarning at level 5 always logs, while logVerbose at level 2
        // depends on the device setting.
        return 4 <= level || Log.isLoggable("FirebaseCrashlytics", level);
    }

    public void logVerbose(String message) {
        if (this.isLoggable(2)) {
            Log.v("FirebaseCrashlytics", message, (Throwable) null);
        }
    }

    public void logWarning(String message) {
        if (this.isLoggable(5)) {
            Log.w("FirebaseCrashlytics", message, (Throwable) null);
        }
    }

    public void logWarningWithThrowable(String message, Throwable throwable) {
        if (this.isLoggable(5)) {
            Log.w("FirebaseCrashlytics", message, throwable);
        }
    }

    public Object construct() {
        // Each call returns a new, empty map that keeps insertion order.
        return new LinkedHashMap<>();
    }
}
