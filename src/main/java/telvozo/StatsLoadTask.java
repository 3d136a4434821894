/*
 * Startup step that first loads the config, then restores the user stats from <cacheName>.data in
 * the app cache directory, then posts message 0 to the loader's handler to start ad loading. Any
 * read or parse error is reported. If no stats were loaded, a fresh empty TelvoZoUserStats is
 * used, so the handler gets non-null stats.
 */
package telvozo;

import android.text.TextUtils;

import app.json.cache.JsonMapper;
import app.reporting.ErrorReporter;
import util.FileUtils;

import java.io.File;

import org.json.JSONObject;

public class StatsLoadTask implements Runnable {
    public final TelvoZoLoader manager;

    public StatsLoadTask(TelvoZoLoader manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.loadConfig();
        try {
            File cacheDir = this.manager.context.getCacheDir();
            File file = new File(cacheDir, this.manager.cacheName + ".data");
            if (file.exists()) {
                String json = FileUtils.readText(file, true);
                // An empty file is skipped rather than parsed.
                if (!TextUtils.isEmpty(json)) {
                    this.manager.userStats = JsonMapper.fromJson(TelvoZoUserStats.class, new JSONObject(json));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportThrowable(new RuntimeException("Exception in load TelvoZo user stats", e));
        }
        if (this.manager.userStats == null) {
            this.manager.userStats = new TelvoZoUserStats();
        }
        this.manager.handler.sendEmptyMessage(0);
    }
}
