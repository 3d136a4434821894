package app.update2;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.device.NetworkType;
import app.helper.AppHelper;
import app.update.UpdateInfo;
import app.version.ChangelogListener;
import app.version.NoCachedVersionException;
import app.version.VersionChecker;

import res.StringIds;

/**
 * Checks the app version and reports the result to the ChangelogListener through exactly one of
 * onCancel, onChangelogReady, onNoUpdate, or a network fetch.
 */
public class UpdateChecker {
    /**
     * When set (scheme and host, e.g. "http://localhost:8080"), the check and the news go there
     * instead of to the host of their addresses: tests and tries point it at this machine.
     */
    public static String serverHost;

    public AppCompatActivity activity;

    public UpdateChecker(AppCompatActivity activity) {
        this.activity = activity;
    }

    /** The address in a string resource, on serverHost when that is set. */
    public static String address(int stringId, Context context) {
        String address = AppHelper.getString(stringId, context);
        return serverHost == null ? address : address.replaceFirst("^[a-z]+://[^/]+", serverHost);
    }

    /**
     * Проверяет версию приложения и сообщает результат слушателю.
     * @param force если true, то обновляет всегда, если false, то обновляет по расписанию.
     * @param changelogListener слушатель получения ченджлога
     * @param context Android Context.
     */
    public void checkVersion(boolean force, ChangelogListener changelogListener, Context context) {
        String host = address(StringIds.iryfdyoryFdye, context);
        VersionChecker versionChecker = new VersionChecker(host, changelogListener, context);

        // Without a network there is no fetch and no cache read.
        if (!NetworkType.isNetworkAvailable(context)) {
            versionChecker.listener.onCancel();
        } else if (force
                || System.currentTimeMillis() > versionChecker.context.getSharedPreferences("cxappver", Context.MODE_PRIVATE).getLong("d", 0L) + 259200000L) {
            // A fetch happens when forced or when more than 259200000 ms (72 hours) have passed
            // since "d". A missing "d" reads as 0, so the first run always fetches.
            versionChecker.fetchAppVersion();
        } else {
            try {
                // Throws NoCachedVersionException when nothing is cached, which is handled below.
                UpdateInfo updateInfo = VersionChecker.getCachedVersion(versionChecker.context);
                // The changelog is sent only when the AppSupport.isNoUpdate check fails and "g" is over 72 hours
                // old. saveCheckTime runs before the listener is called.
                if (!androidx.appcompat.widget.AppSupport.isNoUpdate(updateInfo, versionChecker.context)
                        && System.currentTimeMillis() > versionChecker.context.getSharedPreferences("cxappver", Context.MODE_PRIVATE).getLong("g", 0L) + 259200000L) {
                    versionChecker.saveCheckTime(versionChecker.context);
                    versionChecker.listener.onChangelogReady(updateInfo);
                } else {
                    versionChecker.listener.onNoUpdate();
                }
            } catch (NoCachedVersionException e) {
                // With no cache, this falls back to a network fetch even when not forced.
                versionChecker.fetchAppVersion();
            }
        }
    }
}
