/*
 * Keeps downloaded files in one directory, each named after the hash code of its URL, and
 * downloads missing files one at a time. When the file already exists, fetch calls back at once on
 * the caller's thread. Otherwise it queues a DownloadRunnable on a single-thread executor. The
 * runnable writes to a ".tmp" sibling, renames it into place, and calls onSuccess or onError from
 * the worker thread.
 */
package app.download;

import androidx.appcompat.widget.AppSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FileCache {
    public final File directory;
    /**
     * With one worker and an unbounded queue, downloads run one after another in the order they
     * were submitted.
     */
    public ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

    public FileCache(File directory){
        this.directory = directory;
    }

    public void fetch(String url, ResultCallback callback) {
        // The name is the decimal String.hashCode of the URL, so a negative hash gives a name
        // starting with '-', and URLs with equal hashes share one file.
        String filename = String.valueOf(url.hashCode());
        File file = new File(directory, filename);

        if (file.exists()){
            file.getAbsolutePath();
            callback.onSuccess(file);
        } else {
            // The existence check happens before queuing, so two fetches for the same missing URL
            // queue two downloads.
            DownloadRunnable runnable = new DownloadRunnable(url, file, callback);
            executor.execute(runnable);
        }
    }

    public class DownloadRunnable implements Runnable {
        public String url;
        public File file;
        public ResultCallback callback;

        public DownloadRunnable(String url, File file, ResultCallback callback) {
            this.url = url;
            this.file = file;
            this.callback = callback;
        }

        @Override
        public void run() {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            File tempFile = null;
            File resultFile = null;

            try {
                // Bytes go to a temporary file first, so the target name only appears after the
                // whole stream has been read and the exists check in fetch never sees a partial
                // download.
                tempFile = new File(file.getAbsolutePath() + ".tmp");
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                inputStream = connection.getInputStream();
                outputStream = new FileOutputStream(tempFile);

                byte[] buf = new byte[1024];
                int count;

                while ((count = inputStream.read(buf)) != -1) {
                    outputStream.write(buf, 0, count);
                }

                tempFile.renameTo(file);
                // resultFile is set only after the read loop and the rename finish; the finally
                // block uses it to choose whether to report success.
                resultFile = file;
            } catch (Exception e) {
                try {
                    // Removes the partial temporary file; any error raised by this cleanup is
                    // swallowed.
                    tempFile.delete();
                } catch (Exception ignored) {
                }

                e.printStackTrace();
                callback.onError(e);
            } finally {
                AppSupport.closeQuietly(inputStream);
                AppSupport.closeQuietly(outputStream);

                // onSuccess runs only after both streams are closed; on failure resultFile is
                // still null, so only onError was called.
                if (resultFile != null) {
                    callback.onSuccess(resultFile);
                }
            }
        }
    }
}
