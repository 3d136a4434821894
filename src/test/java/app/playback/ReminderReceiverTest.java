/*
 * Sends the reminder action and the boot broadcast to the app and checks the posted notification
 * and the next alarm through Robolectric shadows. Each test saves one workout reminded every day
 * at 07:00 with ScheduleTableTest.saveWorkout, sends the broadcast and idles the main looper. It
 * then expects the next alarm at the coming 07:00, firing the reminder action at FreeMusicService.
 * BaseActivity.resumed is static and decides whether a notification is posted, so it is reset
 * before each test.
 */
package app.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.base.BaseActivity;
import app.schedule.ScheduleTableTest;

import com.drabedex.hiit.free.PurchaseActivity;
import com.drabedex.hiit.free.service.FreeMusicService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Calendar;

/** The reminder receiver as the alarm and the system reach it. */
@RunWith(RobolectricTestRunner.class)
public class ReminderReceiverTest
{
    /**
     * The action the receiver treats as a due reminder; the rescheduled alarm must carry it again.
     */
    static final String REMINDER = "com.drabedex.hiit.ACTION_SHOW_REMINDER";

    Context context;
    NotificationManager notifications;
    AlarmManager alarms;

    @Before
    public void setUp()
    {
        // The receiver's AsyncTask runs at once, on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        context = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        BaseActivity.resumed = false;
    }

    @After
    public void tearDown()
    {
        // Undoes the executor override so it does not carry over into later tests.
        ShadowPausedAsyncTask.reset();
    }

    /** The next 07:00 after now, to the minute. */
    static long next7am()
    {
        long now = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        c.set(Calendar.HOUR_OF_DAY, 7);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // The <= check sends a run at exactly 07:00:00.000 to the next day; at 09:10 the result is
        // tomorrow's 07:00, and at 06:59 it is today's.
        if (c.getTimeInMillis() <= now)
            c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    void send(Intent intent)
    {
        context.sendBroadcast(intent);
        // Idling lets the broadcast reach the receiver before the asserts run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void assertAlarmAtNextReminder()
    {
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(next7am(), alarm.triggerAtTime);
        // The pending intent's saved intent shows what the alarm will deliver when it fires.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(REMINDER, fired.getAction());
        assertEquals(FreeMusicService.class.getName(), fired.getComponent().getClassName());
    }

    @Test
    public void reminder_postsNotificationThatOpensTheApp_andSetsNextAlarm()
    {
        // 0x7f sets all seven day bits, so the next reminder is always the next 07:00.
        ScheduleTableTest.saveWorkout(context, "Morning", 0x7f, 7, 0);

        send(new Intent(REMINDER).setClass(context, FreeMusicService.class));

        // Looked up by id 1024; it must use a channel that exists and must open PurchaseActivity.
        Notification reminder = shadowOf(notifications).getNotification(1024);
        assertNotNull(reminder);
        assertEquals("cxhiit_Reminder", reminder.getChannelId());
        assertNotNull(notifications.getNotificationChannel("cxhiit_Reminder"));
        Intent opens = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(PurchaseActivity.class.getName(), opens.getComponent().getClassName());
        assertAlarmAtNextReminder();
    }

    @Test
    public void reminder_whileTheAppIsInFront_onlyReschedules()
    {
        ScheduleTableTest.saveWorkout(context, "Morning", 0x7f, 7, 0);
        // With the app marked as resumed, the receiver must skip the notification but still set
        // the alarm.
        BaseActivity.resumed = true;

        send(new Intent(REMINDER).setClass(context, FreeMusicService.class));

        assertNull(shadowOf(notifications).getNotification(1024));
        assertAlarmAtNextReminder();
    }

    @Test
    public void boot_reschedulesTheNextReminder()
    {
        ScheduleTableTest.saveWorkout(context, "Morning", 0x7f, 7, 0);

        // A boot only sets the next alarm again and posts nothing.
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));

        assertNull(shadowOf(notifications).getNotification(1024));
        assertAlarmAtNextReminder();
    }
}
