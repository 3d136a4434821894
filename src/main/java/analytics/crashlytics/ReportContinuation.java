/*
 * Continuation that returns null whether or not the preceding task succeeded; a failure's
 * exception is read but not rethrown.
 */
package analytics.crashlytics;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class ReportContinuation implements Continuation<Void, Object> {
    @Override
    public Object then(Task<Void> task) throws Exception {
        if (!task.isSuccessful()) {
            task.getException();
        }
        return null;
    }
}
