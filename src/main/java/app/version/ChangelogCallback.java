/*
 * Receives the downloaded changelog JSON and keeps only the entries newer than the installed
 * build. It stores the merged text on the UpdateInfo, caches it, and hands the result to the
 * listener. Success and failure both end in onChangelogReady, so the listener gets a result either
 * way.
 */
package app.version;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import app.download.TextCallback;
import app.update.UpdateInfo;

public class ChangelogCallback
        implements TextCallback {
    public String appPath;
    public ChangelogListener listener;
    public Context context;
    public UpdateInfo result;

    public ChangelogCallback(String appPath, UpdateInfo result, ChangelogListener listener, Context context) {
        this.appPath = appPath;
        this.listener = listener;
        this.context = context;
        this.result = result;
    }

    @Override
    public void onSuccess(String output) {
        int currentVersionCode = androidx.appcompat.widget.AppSupport.installedVersion(context).versionCode;
        StringBuilder changes = new StringBuilder();
        // Collect the changelog of every version newer than the installed one
        try {
            JSONArray versions = new JSONObject(output).getJSONArray("versions");
            for (int i = 0; i < versions.length(); i++) {
                try {
                    JSONObject version = versions.getJSONObject(i);
                    // With installed version code 40 and entries 40, 41 and 42, only 41 and 42 are
                    // kept, in array order. The text is then "\n\n" + name41 + "\n" + log41 +
                    // "\n\n" + name42 + "\n" + log42. An entry with a missing key is logged and
                    // skipped.
                    if (version.getInt("versionCode") > currentVersionCode) {
                        changes.append("\n\n" + version.getString("versionName") + "\n"
                                + version.getString("changeLog"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Reached when the body is not JSON or lacks a versions array; the text collected so
            // far is kept.
            e.printStackTrace();
        }
        result.context = changes.toString();

        // Only a non-empty changelog overwrites cache key "c", which getCachedVersion reads later.
        if (!TextUtils.isEmpty((String) result.context)) {
            SharedPreferences.Editor editor = context.getSharedPreferences("cxappver", Context.MODE_PRIVATE).edit();
            editor.putString("c", (String) result.context);
            editor.commit();
        }

        listener.onChangelogReady(result);
    }

    @Override
    public void onFailure() {
        result.context = "";
        listener.onChangelogReady(result);
    }

}
