// Stand-in for Crashlytics' log-writing task (renamed crashcore.LogMessageTask in this tree): adds
// one line, stamped with its time since the core started, to the controller's log.
package crashcore;

public class LogMessageTask implements Runnable {
    public final CrashController controller;
    public final long elapsed;
    public final String message;

    public LogMessageTask(CrashController controller, long elapsed, String message) {
        this.controller = controller;
        this.elapsed = elapsed;
        this.message = message;
    }

    @Override
    public void run() {
        controller.appendLog(elapsed, message);
    }
}
