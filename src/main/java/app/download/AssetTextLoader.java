/*
 * Reads a text file from the app's assets on a background thread and passes its contents to a
 * TextCallback. onPreExecute may show a spinner with params.message. doInBackground treats
 * params.url as the asset name and stores the text in the result and success fields inherited from
 * AsyncLoadTask. onPostExecute then dismisses the dialog, clears the context and calls onSuccess
 * or onFailure.
 */
package app.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetTextLoader extends AsyncLoadTask {
    public TextCallback callback;
    /**
     * Asset access uses this field rather than the inherited context, which onPostExecute sets to
     * null.
     */
    public Context context2;

    public AssetTextLoader(TaskParams params, TextCallback callback, Context loaderContext) {
        super(params, loaderContext);

        this.callback = callback;
        this.context2 = loaderContext;
    }

    /**
     * Lines are joined with no separator, so an asset holding "a", a newline and "b" comes back as
     * "ab". Any open or read error gives null, and an empty asset gives an empty string.
     */
    public String readAsset(String filename) throws ReadException {
        StringBuilder builder = new StringBuilder();
        BufferedReader in = null;

        try {
            InputStream input = context2.getAssets().open(filename);
            in = new BufferedReader(new InputStreamReader(input, "Unicode"));
            String line;

            try {
                while ((line = in.readLine()) != null) {
                    builder.append(line);
                }
            } catch (IOException readError) {
                readError.printStackTrace();
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The reader is still null when opening the asset fails, so there is nothing to close
            // in that case.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // can't do anything
                }
            }
        }

        return builder.toString();
    }

    @Override
    public Void doInBackground(Void... unused) {
        try {
            result = readAsset(params.url);
            // Only a null return from readAsset counts as failure, so an empty asset still reaches
            // onSuccess.
            success = result != null;
        } catch (ReadException e) {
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

        // The dialog exists only when a message is set; otherwise it stays null and onPostExecute
        // skips the dismissal.
        if (!TextUtils.isEmpty(params.message)) {
            dialog = ProgressDialog.show(context, null, params.message);
        }
    }
}
