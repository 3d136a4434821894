// Stand-in for the wrapper Crashlytics' background worker puts around a submitted task (renamed
// crashcore.SubmitTask in this tree): runs the task and keeps a failure from stopping the worker.
package crashcore;

import android.util.Log;

public class SubmitTask implements Runnable {
    public final BackgroundWorker worker;
    public final Runnable task;

    public SubmitTask(BackgroundWorker worker, Runnable task) {
        this.worker = worker;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (RuntimeException e) {
            Log.e("FirebaseCrashlytics", "Task failed on the background worker", e);
        }
    }
}
