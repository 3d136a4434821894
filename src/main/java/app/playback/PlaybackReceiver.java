/*
 * Base receiver that logs each broadcast that has a non-empty action and hands the intent to a
 * BroadcastActionTask, so the work runs outside onReceive.
 */
package app.playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.e_2;
import android.text.TextUtils;

import app.notify.BroadcastActionTask;
import app.reporting.ErrorReporter;

public abstract class PlaybackReceiver extends BroadcastReceiver {
    public static final int NO_ID = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            ErrorReporter.logTaggedMessage("cx_hiit_HiitMonitor", e_2.startWith("Received action: ").append(intent.getAction()).toString());
            // goAsync keeps the broadcast pending after onReceive returns. The pending result is
            // set on the task before execute, so the task already holds it when it runs.
            BroadcastReceiver.PendingResult pendingResult = goAsync();
            BroadcastActionTask alarmActionTask = new BroadcastActionTask(context);
            alarmActionTask.pendingResult = pendingResult;
            alarmActionTask.execute(new Intent[]{intent});
        }
    }
}
