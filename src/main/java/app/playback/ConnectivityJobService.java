/*
 * Job service that ends each job as soon as it starts. It reads an optional action extra, calls
 * jobFinished without asking for a reschedule, and returns false to report that no work is still
 * running.
 */
package app.playback;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;

@TargetApi(21)
public class ConnectivityJobService extends JobService {
    @Override // android.app.job.JobService
    public boolean onStartJob(JobParameters jobParameters) {
        boolean isConnectivityChange = "android.net.conn.CONNECTIVITY_CHANGE".equals(jobParameters.getExtras() != null ? jobParameters.getExtras().getString("action") : "");
        jobFinished(jobParameters, false);
        return false;
    }

    @Override // android.app.job.JobService
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
