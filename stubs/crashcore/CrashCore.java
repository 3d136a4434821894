// Stand-in for the Crashlytics core (com.google.firebase.crashlytics.internal.common.CrashlyticsCore,
// renamed crashcore.CrashCore in this tree), which is not served. Holds the start time that log
// lines are stamped against, the controller and the executor that report dispatch runs on.
package crashcore;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class CrashCore {
    public final long startTime;
    public final CrashController crashController;
    public final Executor executor;

    /**
     * Takes only a context, whereas the CrashlyticsCore constructor also takes the app and its
     * other dependencies.
     */
    public CrashCore(Context context) {
        this.startTime = System.currentTimeMillis();
        this.crashController = new CrashController(context, new BackgroundWorker());
        this.executor = Executors.newSingleThreadExecutor();
    }
}
