/*
 * Downloads a file by HTTP GET into the app's private files directory and shows an optional
 * horizontal progress dialog. When done, it either opens the file with the system package
 * installer or shows a failure dialog. The constructor builds the dialog and onPreExecute shows
 * it. doInBackground streams the body in 1024-byte chunks and reports the running byte count,
 * which onProgressUpdate puts on the bar. The success, running and filePath fields carry the
 * outcome from the download step to onPostExecute, where the dialog is dismissed and a cleared
 * running flag prevents the install.
 */
package app.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import dialogs.DialogFactory;

import app.helper.AppHelper;

import strings.StringIds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.settings2.SettingsDialogHandler;
import download.DownloadCallback;

public class DownloadTask extends AsyncLoadTask {
    public DownloadCallback callback;
    public String filePath;
    public int totalBytes;
    /**
     * Starts true and is cleared by onCancelled or by the download loop when it sees cancellation;
     * onPostExecute checks it again before launching the installer.
     */
    public boolean running = true;

    public DownloadTask(TaskParams params, DownloadCallback callback, Context context) {
        super(params, context);

        this.callback = callback;

        if (params.showProgress) {
            dialog = new ProgressDialog(context);

            if (!TextUtils.isEmpty(params.message)) {
                dialog.setMessage(params.message);
            }

            dialog.setIndeterminate(false);
            // A placeholder scale: doInBackground replaces it with the response length, so the bar
            // counts bytes, not percent.
            dialog.setMax(100);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new DialogCancelListener(this));
        }
    }

    @Override
    public void onCancelled() {
        super.onCancelled();

        running = false;
    }

    @Override
    public void onPostExecute(final Void v) {
        super.onPostExecute(v);

        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog = null;
        context = null;

        // Only a complete, uncancelled download installs; every other outcome, including a
        // response with no content length, takes the failure branch.
        if (success && !isCancelled() && running) {
            // The callback must be a SettingsDialogHandler, because its activity supplies the
            // FileProvider context and starts the intent; any other callback type throws here.
            SettingsDialogHandler handler = (SettingsDialogHandler) callback;

            // Hand the downloaded package to the system installer
            Intent intent = new Intent("android.intent.action.VIEW");
            // The authority is the package name plus ".fileprovider", which must match a provider
            // the app declares, and that provider must expose the files directory used for the
            // download.
            intent.setDataAndType(FileProvider.getUriForFile(handler.activity, handler.activity.getPackageName() + ".fileprovider", new File(filePath)), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            handler.activity.startActivity(intent);
        } else {
            SettingsDialogHandler handler = (SettingsDialogHandler) callback;

            DialogFactory.newInstance(AppHelper.getString(StringIds.cx_appVersionUtils_DownloadingLatestAppVersionFailed, handler.activity))
                    .show(handler.activity.getSupportFragmentManager(), "s");
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        if (params.showProgress) {
            dialog.show();
        }
    }

    @Override
    public Void doInBackground(Void... params) {
        success = false;
        int count;
        InputStream input = null;
        FileOutputStream output = null;

        try {
            URL url = new URL(this.params.url);

            int slasPos = this.params.url.lastIndexOf('/');
            String filename = this.params.url.substring(slasPos + 1);

            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            // context is still available here because it is only set to null in onPostExecute.
            File dir = context.getFilesDir();
            dir.mkdirs();

            File file = new File(dir, filename);
            filePath = file.getAbsolutePath();

            output = new FileOutputStream(file);
            input = urlConnection.getInputStream();

            totalBytes = urlConnection.getContentLength();

            // A negative length means the server sent none, so this returns with success still
            // false, and the finally block closes both streams.
            if (totalBytes < 0) {
                return null;
            }

            if (this.params.showProgress) {
                dialog.setMax(totalBytes);
            }

            byte data[] = new byte[1024];
            int fileLength = 0;

            // For example, a 2048-byte body read as two 1024-byte chunks reports 1024 and then
            // 2048; since 2048 equals totalBytes, success becomes true.
            while ((count = input.read(data)) != -1) {
                fileLength += count;
                output.write(data, 0, count);
                publishProgress((fileLength));

                // Checked after each chunk is written, so a cancel stops the loop within one
                // buffer and leaves a partial file with success false.
                if (isCancelled() || !running) {
                    running = false;
                    break;
                }
            }

            output.close();
            input.close();

            if (fileLength == totalBytes) {
                success = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);

        // The value is the total number of bytes read so far, measured against the maximum that
        // was set to totalBytes.
        int value = progress[0];

        if (params.showProgress) {
            dialog.setProgress(value);
        }
    }
}
