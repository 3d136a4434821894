/*
 * Request settings for the load tasks: the URL or asset name, an optional dialog message, and
 * whether DownloadTask shows a progress bar. Fields a constructor does not set stay false or null.
 */
package app.download;

public class TaskParams {
    public boolean showProgress;
    public String message;
    public String url;

    public TaskParams(boolean showProgress, String url) {
        this.url = url;
        this.showProgress = showProgress;
    }

    public TaskParams(String url) {
        this.url = url;
    }

    public TaskParams(boolean showProgress, String url, String message) {
        this.url = url;
        this.showProgress = showProgress;
        this.message = message;
    }
}
