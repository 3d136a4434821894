/*
 * Downloads a text document over HTTP in the background and passes it to a TextCallback. The task
 * follows the same steps as AssetTextLoader: an optional spinner from params.message, result and
 * success set in doInBackground, then the dialog dismissed and the callback called in
 * onPostExecute. fetchText is static and can be called on its own; it turns every failure into a
 * ReadException.
 */
package app.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class TextFetchTask extends AsyncLoadTask {
    public TextCallback callback;

    public TextFetchTask(TaskParams params, TextCallback callback, Context context) {
        super(params, context);

        this.callback = callback;
    }

    /**
     * Lines are joined with no separator. The two-character sequences backslash-n and backslash-t
     * are then replaced with real newline and tab characters, so the text a\nb becomes "a", a line
     * break, "b".
     */
    static public String fetchText(String url) throws ReadException {
        URL u = null;

        try {
            u = new URL(url);
        } catch (MalformedURLException e) {
            throw new ReadException("Malformed url", e);
        }

        StringBuilder text = new StringBuilder();
        HttpURLConnection urlConnection = null;

        try {
            urlConnection = (HttpURLConnection) u.openConnection();
        } catch (IOException e) {
            throw new ReadException("Failed to establish connection: IOException.", e);
        }

        try {
            BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
            // The response bytes are decoded with the charset named "Unicode", so the server must
            // send text in that encoding.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "Unicode"));

            String line;

            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
        } catch (IOException e) {
            throw new ReadException("Failed to download file: IOException.", e);
        } catch (Exception e) {
            // Runtime exceptions thrown while reading are wrapped as well, so callers only need to
            // catch ReadException.
            throw new ReadException("Failed to download file: other exception.", e);
        } finally {
            // The connection is disconnected on success and on failure; the reader is not closed
            // separately.
            urlConnection.disconnect();
        }

        String result = text.toString();

        // The escape replacement is skipped for empty text, and an empty result is still returned
        // as success.
        if (!TextUtils.isEmpty(result)) {
            result = result.replace("\\n", "\n").replace("\\t", "\t");
        }

        return result;
    }

    @Override
    public Void doInBackground(Void... arg0) {
        try {
            result = fetchText(params.url);
            // Any string returned by fetchText counts as success, including an empty one.
            success = true;
        } catch (ReadException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onPostExecute(final Void v) {
        super.onPostExecute(v);

        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }

        dialog = null;
        context = null;

        if (success) {
            callback.onSuccess(result);
        } else {
            callback.onFailure();
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        if (!TextUtils.isEmpty(params.message)) {
            dialog = ProgressDialog.show(context, null, params.message);
        }
    }
}
