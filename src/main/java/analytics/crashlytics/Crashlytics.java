/*
 * Public entry point fetched from the app's component registry; it turns exceptions and log lines
 * into tasks submitted to the BackgroundWorker of the CrashController inside the wrapped
 * CrashCore, and writes custom keys straight into that controller's customKeys.
 */
package analytics.crashlytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.Objects;

import appcore.AppInstance;
import crashcore.BackgroundWorker;
import crashcore.CrashController;
import crashcore.CrashCore;
import crashcore.LogMessageTask;
import crashcore.RecordExceptionTask;
import crashcore.SubmitTask;

public class Crashlytics  {
    public final CrashCore controller;

    public Crashlytics(CrashCore controller) {
        this.controller = controller;
    }

    public static Crashlytics getInstance() {
        AppInstance app = AppInstance.getInstance();
        // checkState runs before the lookup; a missing component makes requireNonNull throw a
        // NullPointerException with the given message.
        app.checkState();
        Crashlytics instance = (Crashlytics) app.components.get(Crashlytics.class);
        return Objects.requireNonNull(instance, "FirebaseCrashlytics component is not present.");
    }

    public void recordException(Throwable throwable) {
        CrashController crashController = controller.crashController;
        // The calling thread and time are captured here, before submission, so the task records
        // who reported the exception.
        Thread thread = Thread.currentThread();
        Objects.requireNonNull(crashController);
        long currentTimeMillis = System.currentTimeMillis();
        BackgroundWorker worker = crashController.worker;
        RecordExceptionTask task = new RecordExceptionTask(crashController, currentTimeMillis, throwable, thread);
        Objects.requireNonNull(worker);
        worker.submit(new SubmitTask(worker, task));
    }

    public void log(String msg) {
        CrashCore core = this.controller;
        Objects.requireNonNull(core);
        // Log entries carry time since the core's startTime, not wall-clock time: startTime 1000
        // and now 4500 gives 3500.
        long elapsed = System.currentTimeMillis() - core.startTime;
        CrashController crashController = core.crashController;
        crashController.worker.submit(new LogMessageTask(crashController, elapsed, msg));
    }

    public void setCustomKey(String key, String value) {
        CrashController crashController = controller.crashController;
        Objects.requireNonNull(crashController);
        try {
            crashController.customKeys.put(key, value);
        } catch (IllegalArgumentException e) {
            // With a null context the exception is swallowed, as in a non-debuggable build.
            Context context = crashController.context;
            // Błąd przekazywany dalej tylko w aplikacji debugowalnej
            if (context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                throw e;
            }
        }
    }

}
