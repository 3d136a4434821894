// Stand-in for Crashlytics' controller (CrashlyticsController, renamed crashcore.CrashController in
// this tree), which is not served. Keeps what a crash report carries: the custom keys (at most 64,
// keys and values cut to 1024 characters; a null key is refused), the log (the newest 64 KB) and
// the non-fatal reports recorded in this process. There is no upload.
package crashcore;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CrashController {
    static final int MAX_KEYS = 64;
    static final int MAX_LENGTH = 1024;
    static final int MAX_LOG_CHARS = 64 * 1024;

    public final Context context;
    public final BackgroundWorker worker;
    public final Map<String, String> customKeys = new LinkedHashMap<String, String>() {
        @Override
        public String put(String key, String value) {
            if (key == null) {
                throw new IllegalArgumentException("Custom attribute key must not be null.");
            }
            key = cut(key.trim());
            if (!containsKey(key) && size() >= MAX_KEYS) {
                return null;
            }
            return super.put(key, value == null ? "" : cut(value.trim()));
        }
    };
    final StringBuilder log = new StringBuilder();
    public final List<String> reports = new ArrayList<>();

    public CrashController(Context context, BackgroundWorker worker) {
        this.context = context;
        this.worker = worker;
    }

    static String cut(String text) {
        return text.length() > MAX_LENGTH ? text.substring(0, MAX_LENGTH) : text;
    }

    synchronized void appendLog(long elapsed, String message) {
        log.append(elapsed).append(' ').append(message).append('\n');
        if (log.length() > MAX_LOG_CHARS) {
            log.delete(0, log.length() - MAX_LOG_CHARS);
        }
    }

    synchronized String logSnapshot() {
        return log.toString();
    }
}
