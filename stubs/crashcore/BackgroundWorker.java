// Stand-in for Crashlytics' background worker (CrashlyticsBackgroundWorker, renamed
// crashcore.BackgroundWorker in this tree): runs the submitted tasks one at a time, in order, on
// its own daemon thread.
package crashcore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BackgroundWorker {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "Crashlytics Exception Handler");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Returns a plain Future here; the Crashlytics worker returns a Task.
     */
    public Future<?> submit(Runnable task) {
        return executor.submit(task);
    }
}
