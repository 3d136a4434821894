// Stand-in for Crashlytics' non-fatal recording task (renamed crashcore.RecordExceptionTask in
// this tree): writes a report of the exception with its time, thread, custom keys and log into
// the controller's report list and the system log.
package crashcore;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedHashMap;

public class RecordExceptionTask implements Runnable {
    public final CrashController controller;
    public final long timestamp;
    public final Throwable throwable;
    public final Thread thread;

    public RecordExceptionTask(CrashController controller, long timestamp, Throwable throwable, Thread thread) {
        this.controller = controller;
        this.timestamp = timestamp;
        this.throwable = throwable;
        this.thread = thread;
    }

    @Override
    public void run() {
        if (throwable == null) {
            return;
        }
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        String report = "non-fatal at " + timestamp + " on thread " + thread.getName() + "\n"
                + "keys: " + new LinkedHashMap<>(controller.customKeys) + "\n"
                + "log:\n" + controller.logSnapshot()
                + "exception:\n" + trace;
        synchronized (controller.reports) {
            controller.reports.add(report);
        }
        Log.w("FirebaseCrashlytics", "Recorded non-fatal: " + throwable);
    }
}
