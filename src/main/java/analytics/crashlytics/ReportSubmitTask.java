/*
 * Callable that, when shouldDispatch is set, schedules a DispatchReportsTask for the report on the
 * core's executor, wrapped in a CompletingRunnable tied to a new TaskCompletionSource. It returns
 * null immediately in both cases.
 */
package analytics.crashlytics;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import crashcore.CompletingRunnable;
import crashcore.CrashCore;
import crashcore.DispatchReportsTask;
import crashcore.TaskUtils;
import reports.ReportData;

public class ReportSubmitTask implements Callable<Object> {
    public final CrashCore controller;
    public final ReportData reportData;
    public final boolean shouldDispatch;

    public ReportSubmitTask(boolean shouldDispatch, CrashCore controller,
                            ReportData reportData) {
        this.shouldDispatch = shouldDispatch;
        this.controller = controller;
        this.reportData = reportData;
    }

    @Override
    public Object call() throws Exception {
        // With shouldDispatch false nothing is scheduled for this report.
        if (shouldDispatch) {
            // Zadanie uruchamiane na executorze rdzenia, wynik trafia do TaskCompletionSource
            Executor executor = controller.executor;
            DispatchReportsTask task = new DispatchReportsTask(controller, reportData);
            ExecutorService sharedExecutor = TaskUtils.executor;
            TaskCompletionSource source = new TaskCompletionSource<>();
            executor.execute(new CompletingRunnable(task, source));
            // getTask only returns the Task handle; call does not wait for the dispatch to finish.
            source.getTask();
        }
        return null;
    }
}
