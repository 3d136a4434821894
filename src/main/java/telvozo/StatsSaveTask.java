/*
 * Writes a snapshot of the user stats as JSON to <cacheName>.data in the loader's cache directory,
 * the same file StatsLoadTask reads back. The loader's handler submits it to the executor after
 * recordResult's 10-second debounce.
 */
package telvozo;

import app.json.cache.JsonMapper;
import app.reporting.ErrorReporter;
import util.FileUtils;

import java.io.File;

import org.json.JSONObject;

public class StatsSaveTask implements Runnable {
    public final TelvoZoLoader manager;
    public final TelvoZoUserStats userStats;

    public StatsSaveTask(TelvoZoLoader telvoZoLoader, TelvoZoUserStats telvoZoUserStats) {
        this.manager = telvoZoLoader;
        this.userStats = telvoZoUserStats;
    }

    @Override
    public void run() {
        try {
            JSONObject jSONObject;
            // Serializing under the same lock that recordResult holds keeps entries from changing
            // mid-snapshot. The handler passes manager.userStats itself, so both locks are on the
            // same object.
            synchronized (this.manager.userStats) {
                jSONObject = JsonMapper.toJson(this.userStats);
            }
            if (jSONObject != null) {
                File file = new File(this.manager.cacheDir, this.manager.cacheName + ".data");
                FileUtils.writeText(jSONObject.toString(), file, true);
                String configKey = this.manager.configKey;
            }
        } catch (Exception e) {
            String configKey = this.manager.configKey;
            ErrorReporter.reportThrowable(new RuntimeException("Exception in save TelvoZo user stats", e));
        }
    }
}
