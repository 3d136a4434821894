/*
 * Shows and updates one ongoing workout notification with id 2048. The builder is cached and
 * rebuilt only on the first call or when the paused state changes. A rebuild gives the
 * notification either a Start or a Pause action, plus Stop. Title, text and icons are refreshed on
 * every call.
 */
package app.notify;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drabedex.hiit.lib.application.HiitApplication;

import app.resources.DrawableIds;
import app.resources.StringIds;
import app.helper.AppHelper;

public class WorkoutNotifier {
    /**
     * Reused across calls so only title, text and icons are replaced when the pause state is
     * unchanged.
     */
    public NotificationCompat.Builder builder;
    public NotificationManagerCompat notificationManager;

    public boolean startActionShown;

    public void showWorkoutNotification(String title, String message, int mode, boolean paused, Context c) {
        if (notificationManager == null)
            notificationManager = NotificationManagerCompat.from(c);

        // Example: a first call with paused=false builds the Pause action. A later call with
        // paused=true finds false != true and rebuilds with Start.
        if (builder == null || startActionShown != paused) {
            builder = new NotificationCompat.Builder(c, "cxhiit");
            builder.setPriority(Notification.PRIORITY_HIGH);
            startActionShown = !paused;

            Intent intent = new Intent(c, HiitApplication.instance.component.mainActivityClass);
            PendingIntent pendingIntent = PendingIntent.getActivity(c, 0, intent, 0);

            builder.setWhen(0);
            builder.setContentIntent(pendingIntent);
            builder.setNumber(0);
            builder.setAutoCancel(false);
            // Ongoing and not auto-cancelled, so tapping opens the main activity without
            // dismissing the notification.
            builder.setOngoing(true);

            if (paused) {
                Intent actionIntent = new Intent("com.drabedex.hiit.START_WORKOUT");
                // Each action button has its own broadcast action and request code (1, 2, 3), so
                // their pending intents stay distinct.
                PendingIntent actionPendingIntent = PendingIntent.getBroadcast(c, 1, actionIntent, 0);
                builder.addAction(DrawableIds.nsgl_hrwaauwaadxt_gu_jodq, AppHelper.getString(StringIds.hdl_START, c), actionPendingIntent);
            } else {
                Intent actionIntent = new Intent("com.drabedex.hiit.PAUSE_WORKOUT");
                PendingIntent actionPendingIntent = PendingIntent.getBroadcast(c, 2, actionIntent, 0);
                builder.addAction(DrawableIds.nsgl_hrwaauwaadxt_gu_jdxkz, AppHelper.getString(StringIds.hdl_PAUSE, c), actionPendingIntent);
            }

            Intent actionIntent = new Intent("com.drabedex.hiit.STOP_WORKOUT");
            PendingIntent actionPendingIntent = PendingIntent.getBroadcast(c, 3, actionIntent, 0);
            builder.addAction(DrawableIds.nsgl_hrwaauwaadxt_gu_mwrh, AppHelper.getString(StringIds.hdl_STOP, c), actionPendingIntent);
        }

        builder.setContentTitle(title);
        builder.setContentText(message);
        // Whichever branch ran, the stored state ends as paused, so the next call rebuilds only if
        // paused differs.
        startActionShown = paused;
        int resourceIcon = DrawableIds.hiit_notification_ic;
        // Modes 2 and 3 pick their own small icons; any other mode keeps the default icon and gets
        // no large icon.
        if (mode == 2)
            resourceIcon = DrawableIds.nsgl_hrwaauwaadxt_gu_zdvl_donudwm;
        else if (mode == 3) resourceIcon = DrawableIds.nsgl_hrwaauwaadxt_gu_moro_donudwm;

        builder.setSmallIcon(resourceIcon);

        int resourceLargeIcon = 0;
        if (mode == 2)
            resourceLargeIcon = DrawableIds.nsgl_cf_fjfcfpxjzsmf_qrucjgn_yzm;
        else if (mode == 3)
            resourceLargeIcon = DrawableIds.nsgl_cf_fjfcfpxjzsmf_qrucjgn_igdk;

        // Zero means no large icon was chosen; for modes 2 and 3 the bitmap is decoded again on
        // every call.
        if (resourceLargeIcon != 0) {
            Bitmap bitmapIcon = BitmapFactory.decodeResource(c.getResources(), resourceLargeIcon);
            builder.setLargeIcon(bitmapIcon);
        }

        // The fixed id makes each update replace the same notification instead of adding a new
        // one.
        notificationManager.notify(2048, builder.build());
    }
}
