/*
 * Starts and drives the playback service. The static helpers set shared flags on
 * MediaPlayerService, then send an explicit intent to the service class named by the application
 * component, carrying an action and song extras, and always start it through the application
 * context. onStartCommand can first promote the service to the foreground with an ongoing
 * notification, then passes the intent to handleIntent.
 */
package app.playback;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.StreamTypes;

import app.alarm.MediaPlayerService;
import app.convert.CountdownConverter;
import app.helper.AppHelper;
import androidx.core.app.NotificationCompat;
import app.prefs.AudioRouteUtils;
import app.res.DrawableIds;
import app.res.StringIds;

import com.drabedex.hiit.lib.application.HiitApplication;

import java.util.Objects;

public abstract class PlaybackService extends MediaPlayerService {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Sends the destroy action only when a context is given and the service reports itself alive;
     * otherwise the call does nothing.
     */
    public static void sendDestroySafely(Context context) {
        if (context != null && MediaPlayerService.isAlive) {
            Intent intent = new Intent(context, HiitApplication.instance.component.serviceClass);
            // Throws NullPointerException if the component has no service actions, before any
            // intent is sent. The same check appears in every helper.
            Objects.requireNonNull(HiitApplication.instance.component.serviceActions);
            intent.setAction("com.drabedex.hiit.ACTION_DESTROY_SAFELY");
            context.getApplicationContext().startService(intent);
        }
    }

    public static void playSongPathDefaultStream(String songPath, Context context) {
        // All three play helpers set the same three flag values before the intent is sent.
        MediaPlayerService.stopRequested = false;
        MediaPlayerService.failOnLoadError = true;
        MediaPlayerService.keepMediaPlayer = true;
        Intent intent = new Intent(context, HiitApplication.instance.component.serviceClass);
        Objects.requireNonNull(HiitApplication.instance.component.serviceActions);
        intent.setAction("com.drabedex.hiit.ACTION_PLAYSONG");
        intent.putExtra("INTENT_SongPath", songPath);
        // Every play helper passes -1 as the volume extra.
        intent.putExtra("INTENT_SongVolume", -1);
        // Takes the stream from the primary sound key. The other two helpers use the secondary
        // key, and that is the only difference from playSongPath.
        intent.putExtra("INTENT_StreamType", CountdownConverter.toStreamType(StreamTypes.streamOfStored(AudioRouteUtils.getSoundKey(context))));
        context.getApplicationContext().startService(intent);
    }

    public static void playSongResId(int songResId, Context context) {
        MediaPlayerService.stopRequested = false;
        MediaPlayerService.failOnLoadError = true;
        MediaPlayerService.keepMediaPlayer = true;
        Intent intent = new Intent(context, HiitApplication.instance.component.serviceClass);
        Objects.requireNonNull(HiitApplication.instance.component.serviceActions);
        intent.setAction("com.drabedex.hiit.ACTION_PLAYSONG");
        // Same request as playSongPath, but it carries a raw resource id under INTENT_SongResId
        // instead of a path.
        intent.putExtra("INTENT_SongResId", songResId);
        intent.putExtra("INTENT_SongVolume", -1);
        intent.putExtra("INTENT_StreamType", CountdownConverter.toStreamType(StreamTypes.streamOfStored(AudioRouteUtils.getSecondarySoundKey(context))));
        context.getApplicationContext().startService(intent);
    }

    public static void playSongPath(String songPath, Context context) {
        MediaPlayerService.stopRequested = false;
        MediaPlayerService.failOnLoadError = true;
        MediaPlayerService.keepMediaPlayer = true;
        Intent intent = new Intent(context, HiitApplication.instance.component.serviceClass);
        Objects.requireNonNull(HiitApplication.instance.component.serviceActions);
        intent.setAction("com.drabedex.hiit.ACTION_PLAYSONG");
        intent.putExtra("INTENT_SongPath", songPath);
        intent.putExtra("INTENT_SongVolume", -1);
        intent.putExtra("INTENT_StreamType", CountdownConverter.toStreamType(StreamTypes.streamOfStored(AudioRouteUtils.getSecondarySoundKey(context))));
        context.getApplicationContext().startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null because START_STICKY lets the system restart the service with a
        // null intent. Only an explicit KEY_StartForeground of true promotes the service to the
        // foreground.
        if (intent != null && intent.getBooleanExtra("KEY_StartForeground", false)) {

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "cxhiit");
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(this, 0, new Intent(this, HiitApplication.instance.component.mainActivityClass), 0);
            builder.setContentTitle(AppHelper.getString(StringIds.nsgl_uss_imge, this));
            builder.setContentText(AppHelper.getString(StringIds.nsgl_hrwaauwaadxt_AhmflfsouinRpwtsly, this));
            builder.setSmallIcon(DrawableIds.hiit_notification_ic);
            builder.setContentIntent(pendingIntent);
            builder.setSound(null);
            builder.setPriority(0);
            // Not auto-cancelled (16), ongoing (2)
            builder.setAutoCancel(false);
            builder.setOngoing(true);
            // Notification id 2048 on channel cxhiit. The notification plays no sound, has default
            // priority and opens the main activity when tapped.
            startForeground(2048, builder.build());
        }

        // Logging and handleIntent run whether or not the foreground step happened, and also when
        // the intent is null.
        logMessage("onStartCommand()", this);
        handleIntent(intent);
        // START_STICKY asks the system to recreate the service if it is killed while started.
        return START_STICKY;
    }
}
