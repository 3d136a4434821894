/*
 * Completes a string task from a persisted entry. When f() is 3, or j() or h() is true, it sets
 * the task result to c() and returns true. Otherwise, and for every exception, it returns false
 * and leaves the task open.
 */
package app.identity;

import com.google.android.gms.tasks.TaskCompletionSource;

import ob.d_2;

public class TaskResultListener implements StateListener {
    public final TaskCompletionSource<String> tokenSource;

    public TaskResultListener(TaskCompletionSource<String> tokenSource) {
        this.tokenSource = tokenSource;
    }

    @Override
    public boolean onStateReceived(d_2 persistedInstallationEntry) {
        if (persistedInstallationEntry.f() == 3 || persistedInstallationEntry.j() || persistedInstallationEntry.h()) {
            // trySetResult returns false instead of throwing if the task is already complete.
            tokenSource.trySetResult(persistedInstallationEntry.c());
            return true;
        }
        return false;
    }

    @Override
    public boolean onException(Exception e) {
        return false;
    }
}
