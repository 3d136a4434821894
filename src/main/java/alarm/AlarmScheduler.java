/*
 * Keeps one exact wake-up alarm aimed at the next time ScheduleDao reports. scheduleNextAlarm
 * resets schedules, reads that time and arms the alarm, or hands off to cancelAlarms when there is
 * none; -1 is returned whenever no alarm is left armed. Every PendingIntent here uses request code
 * 1 and an intent with the same receiver class and action, so each call targets the same alarm.
 */
package alarm;

import androidx.core.app.NotificationManagerCompat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.schedule.ScheduleDao;
import com.drabedex.hiit.lib.application.HiitApplication;
import device.SamsungCheck;
import exceptions.NoDataException;


public class AlarmScheduler {

    public static long cancelAlarms(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService("alarm");
        Intent intent = new Intent(context, HiitApplication.instance.component.alarmReceiverClass);
        intent.setAction(HiitApplication.instance.component.reminderAction);

        // Samsung devices and API 23 and up re-arm through getAlarmIntent; the others cancel a
        // PendingIntent that matches by intent and request code.
        if (SamsungCheck.isSamsung() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Moves the alarm out of reach instead of cancelling it
            am.set(AlarmManager.RTC_WAKEUP, Long.MAX_VALUE, getAlarmIntent(intent, context));
        } else {
            am.cancel(PendingIntent.getBroadcast(context, 1, intent, 0));
        }

        NotificationManagerCompat prefsHelper = NotificationManagerCompat.from(context);
        prefsHelper.cancel(1024);
        return -1;
    }

    public static PendingIntent getAlarmIntent(Intent intent, Context context) {
        // The flag test is the exact complement of the branch test in cancelAlarms.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, intent, !SamsungCheck.isSamsung() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? PendingIntent.FLAG_CANCEL_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    public static long scheduleNextAlarm(Context context) {
        long nextTime;

        ScheduleDao resetDao = new ScheduleDao(context);
        resetDao.openWritableDatabase();
        resetDao.resetSchedules();
        resetDao.dbHelper.close();

        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        Intent intent = new Intent(context, HiitApplication.instance.component.alarmReceiverClass);
        intent.setAction(HiitApplication.instance.component.reminderAction);
        PendingIntent pendingIntent = getAlarmIntent(intent, context);

        ScheduleDao scheduleDao = new ScheduleDao(context);
        scheduleDao.openReadableDatabase();

        // The finally closes the database on both paths, even after cancelAlarms runs.
        try {
            nextTime = scheduleDao.getNextTime();
        } catch (NoDataException e) {
            cancelAlarms(context);
            return -1;
        } finally {
            scheduleDao.dbHelper.close();
        }

        // API 23 and up use setExactAndAllowWhileIdle so the alarm can fire while the device
        // idles.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextTime, pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, nextTime, pendingIntent);
        }

        return nextTime;
    }
}
