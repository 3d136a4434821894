/*
 * Handles one broadcast intent on a background thread and reacts by its action. Time-change and
 * boot broadcasts reschedule the next alarm. The reminder action posts a reminder notification if
 * no activity is resumed, then reschedules. Connectivity changes are accepted and ignored. The
 * caller-supplied pendingResult is finished after dispatch, whichever branch ran.
 */
package app.notify;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.drabedex.hiit.lib.application.HiitApplication;

import alarm.AlarmScheduler;
import app.base.BaseActivity;
import app.reporting.ErrorReporter;
import app.helper.AppHelper;
import app.resources.DrawableIds;
import app.resources.StringIds;

import java.lang.ref.WeakReference;

public class BroadcastActionTask extends AsyncTask<Intent, Void, Void> {
    /**
     * Set by the creator when the receiver hands off its result; if null, nothing is finished at
     * the end of doInBackground.
     */
    public BroadcastReceiver.PendingResult pendingResult;
    /**
     * Held weakly so the task does not keep the context alive; if it has been collected, no action
     * is handled.
     */
    public WeakReference<Context>          contextRef;

    public BroadcastActionTask(Context context) {
        contextRef = new WeakReference<Context>(context);
    }


    @Override
    public Void doInBackground(Intent... args) {
        ErrorReporter.logTaggedMessage("cx_hiit_HiitMonitor", "Start: handle action async: " + args[0].getAction());

        Intent i = args[0];
        String action = i.getAction();
        Context context = contextRef.get();
        // All three conditions are needed to dispatch; an empty action or a cleared context falls
        // through silently, and only a null intent is reported.
        if (i != null && context != null && !TextUtils.isEmpty(action)) {
            if (Intent.ACTION_TIME_CHANGED.equals(action) || Intent.ACTION_BOOT_COMPLETED.equals(action))
                AlarmScheduler.scheduleNextAlarm(context);
            else if (HiitApplication.instance.component.reminderAction.equals(action))
                HandlerReminder(context);
            else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // do nothing
            }
        } else if (i == null) ErrorReporter.reportThrowable(new NullPointerException("Empty intent in ReceiverActionsHandler"));

        // Runs after any branch, including unmatched actions, so the broadcast result is released
        // exactly once per run when it was set.
        if (pendingResult != null)
            pendingResult.finish();

        ErrorReporter.logTaggedMessage("cx_hiit_HiitMonitor", "End: handle action async: " + args[0].getAction());
        return null;
    }


    /**
     * The notification is skipped while BaseActivity.resumed is true, but the next alarm is
     * scheduled in both cases so reminders keep recurring.
     */
    private void HandlerReminder(Context context) {
        if (!BaseActivity.resumed) {

            // On Android O and later a notification needs a channel; the id created here must
            // match the one given to the builder below.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                NotificationChannel mChannel = new NotificationChannel("cxhiit_Reminder", AppHelper.getString(StringIds.nsgl_Rhpaipyr, context), NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(mChannel);
            }
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "cxhiit_Reminder");

            Intent intent = new Intent(context, HiitApplication.instance.component.mainActivityClass);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

            builder.setContentTitle(AppHelper.getString(StringIds.nsgl_uss_imge, context));
            builder.setContentText(AppHelper.getString(StringIds.nsgl_lhpaipyrTzgz, context));
            builder.setSmallIcon(DrawableIds.hiit_notification_ic);

            builder.setContentIntent(pendingIntent);
            builder.setNumber(0);
            builder.setAutoCancel(true);
            builder.setOngoing(false);
            builder.setDefaults(Notification.DEFAULT_SOUND);
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

            // Fixed id 1024 makes each reminder replace the previous one, and it differs from the
            // workout notification's id 2048.
            notificationManager.notify(1024, builder.build());
        }

        AlarmScheduler.scheduleNextAlarm(context);
    }


}
