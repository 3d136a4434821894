/*
 * Base class for the load tasks: it holds the request params, a Context and an optional dialog,
 * plus the success flag and text result that doInBackground writes and onPostExecute reads.
 */
package app.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public abstract class AsyncLoadTask extends AsyncTask<Void, Integer, Void> {
    public ProgressDialog dialog;
    public TaskParams params;
    public Context context;
    public boolean success = false;
    public String result;

    public AsyncLoadTask(TaskParams params, Context context) {
        this.params = params;
        this.context = context;
    }
}
