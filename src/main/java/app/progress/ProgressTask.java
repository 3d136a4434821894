/*
 * Base for background jobs that show step progress. Progress goes into a ProgressableLayout when
 * progressView is set, and into a horizontal ProgressDialog otherwise. Subclasses supply the
 * message and the maximum. onPreExecute shows the indicator at zero, onProgressUpdate moves it,
 * and finishProgress hides it; subclasses call finishProgress from onPostExecute. Cancellation is
 * a volatile flag on each task, while the static stopped flag makes every task see its activity as
 * gone.
 */
package app.progress;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import app.callback.ProgressTarget;

import com.drabedex.view.progressable.ProgressableLayout;

import java.lang.ref.WeakReference;

public abstract class ProgressTask extends AsyncTask<Void, Integer, Void> {
    public WeakReference<FragmentActivity> activityRef;
    public boolean                         showProgress = true;
    public ProgressTarget                  progressView;
    public ProgressDialog                  progressDialog;


    /**
     * Volatile because the dialog's cancel listener sets it on the UI thread while doInBackground
     * reads it on a worker thread.
     */
    public volatile boolean cancelled = false;

    public static volatile boolean stopped = false;


    public abstract String getTaskName();

    public abstract String getMessage();

    public abstract int getMax();


    /**
     * Example: message "Checking" with i 3 and max 10 gives "Checking\n 3/10".
     */
    public final String formatProgress(int i) {
        return getMessage() + "\n " + i + "/" + getMax();
    }

    /**
     * Returns false as soon as any check fails: global stop, no reference, a collected activity,
     * or an activity that is finishing or destroyed.
     */
    public boolean isActivityAlive() {
        if (stopped)
            return false;

        if (activityRef == null)
            return false;
        final FragmentActivity activity = activityRef.get();

        if (activity == null)
            return false;

        if (activity.isFinishing())
            return false;
        if (activity.isDestroyed())
            return false;

        return true;
    }

    public void finishProgress(Void result) {
        super.onPostExecute(result);
        if (showProgress) {
            if (progressView != null)
                ((ProgressableLayout) progressView).hideProgress(this);
            else
                try {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        this.cancelled = true;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (showProgress) {
            if (progressView != null) {
                String progressTxt = formatProgress(0);
                ((ProgressableLayout) progressView).showProgress(this, progressTxt);
            } else {
                getTaskName();
                // The dialog path needs activityRef set, with its activity still alive, before
                // execute; otherwise the dialog has no context.
                progressDialog = new ProgressDialog(this.activityRef.get());
                progressDialog.setMessage(getMessage());
                progressDialog.setIndeterminate(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMax(getMax());
                progressDialog.setCancelable(true);
                progressDialog.setOnCancelListener(new ProgressCancelListener(this));
                progressDialog.show();
            }
        }
    }

    @Override
    public void onProgressUpdate(Integer[] progresses) {
        super.onProgressUpdate(progresses);
        if (showProgress) {
            // Only the first published value is used. The layout shows it as text, and the dialog
            // shows it as a bar position against getMax.
            int progress = progresses[0];
            if (progressView != null) {
                String progressTxt = formatProgress(progress);
                ((ProgressableLayout) progressView).showProgress(this, progressTxt);
            } else {
                progressDialog.setProgress(progress);
            }
        }
    }
}
