/*
 * Runs the update check. fetchAppVersion downloads appversion.txt with this object as the
 * callback. onSuccess either reports no update or starts a changelog download handled by
 * ChangelogCallback. Update details are cached in the "cxappver" preferences under keys a, b, c
 * and e, and getCachedVersion rebuilds an UpdateInfo from them. Keys d and g record when a check
 * found an update.
 */
package app.version;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Locale;

import app.download.TaskParams;
import app.download.TextCallback;
import app.download.TextFetchTask;
import app.update.UpdateInfo;
import app.util.RuntimeUtil;

public class VersionChecker
        implements TextCallback {

    public String appPath;
    public ChangelogListener listener;
    public Context context;

    public VersionChecker(String appPath, ChangelogListener listener, Context context) {
        this.appPath = appPath;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String output) {
        // An empty response counts as no update rather than an error; onError is reached only
        // through a fetch failure.
        if (TextUtils.isEmpty(output)) {
            listener.onNoUpdate();
            return;
        }

        UpdateInfo result = new UpdateInfo(output.trim());

        if (androidx.appcompat.widget.AppSupport.isNoUpdate(result, context)) {
            listener.onNoUpdate();
        } else {
            final ChangelogCallback changelogCallback = new ChangelogCallback(appPath, result, listener, context);

            Locale defaultLocale = Locale.getDefault();
            // Polish locales get changelog_pl.json; every other language gets changelog_en.json.
            String file = defaultLocale.getLanguage() != null && "pl".equalsIgnoreCase(defaultLocale.getLanguage())
                    ? RuntimeUtil.concat(appPath, "changelog_pl.json")
                    : RuntimeUtil.concat(appPath, "changelog_en.json");
            TextFetchTask changelogTask = new TextFetchTask(new TaskParams(file), changelogCallback, changelogCallback.context);
            changelogTask.execute();

            // Cached only with a non-zero version code and a non-empty link, the same conditions
            // getCachedVersion requires. Clearing "c" drops any changelog stored by an earlier
            // check, and ChangelogCallback writes it again when its text is non-empty.
            if (result.versionCode != 0 && !TextUtils.isEmpty((String) result.videoLink)) {
                SharedPreferences.Editor editor = context.getSharedPreferences("cxappver", Context.MODE_PRIVATE).edit();
                editor.putInt("a", result.versionCode);
                editor.putString("b", (String) result.videoLink);
                editor.putString("c", "");
                editor.putString("e", (String) result.link);
                editor.commit();
            }
            // Key d here and key g in saveCheckTime both get the current time, and only on this
            // update-found path.
            context.getSharedPreferences("cxappver", Context.MODE_PRIVATE).edit().putLong("d", System.currentTimeMillis()).commit();
            saveCheckTime(context);
        }
    }

    public final void fetchAppVersion() {
        TextFetchTask versionTask = new TextFetchTask(new TaskParams(appPath + "appversion.txt"), this, context);
        versionTask.execute();
    }

    @Override
    public void onFailure() {
        listener.onError();
    }

    /**
     * Throws NoCachedVersionException when the version code is 0 or the link is empty, which
     * covers a fresh install with nothing stored.
     */
    public static UpdateInfo getCachedVersion(Context context)
            throws NoCachedVersionException {
        SharedPreferences settings = context.getSharedPreferences(
                "cxappver", 0);
        String updateLink = settings.getString("b", "");
        int versionCode = settings.getInt("a", 0);
        String changeLog = settings.getString("c", "");
        String releaseDate = settings.getString("e", "");

        if ((versionCode == 0) || (TextUtils.isEmpty(updateLink))) {
            throw new NoCachedVersionException();
        }
        return new UpdateInfo(updateLink, versionCode, changeLog, releaseDate);
    }
    
    public final void saveCheckTime(Context context) {
        SharedPreferences settings = context.getSharedPreferences("cxappver",
                0);
        settings.edit().putLong("g", System.currentTimeMillis())
                .commit();
    }
    
}
