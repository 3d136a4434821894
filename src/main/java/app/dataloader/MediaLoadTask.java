/*
 * Runs in the background to check each configured sound, then reports the result on the UI thread.
 * doInBackground walks two key lists in turn: the event keys, then the ErrorReporter tags. For
 * each key it prepares the MediaPlayer from a bundled raw resource or a file path and reads the
 * duration. A nonzero duration is stored through MediaCacheManager, while a zero duration marks
 * that sound as missing. Progress goes either to a ProgressableLayout or to the ProgressDialog.
 * When the task finishes it calls onSoundsLoaded if every sound loaded, or otherwise shows a
 * dialog listing the missing titles.
 */
package app.dataloader;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.AsyncTask;

import androidx.appcompat.widget.AppSupport;
import androidx.fragment.app.FragmentActivity;

import com.drabedex.view.progressable.ProgressableLayout;

import app.helper.AppHelper;
import app.callback.ProgressTarget;
import app.reporting.ErrorReporter;
import app.state.SelectionState;
import app.workout2.SoundCallbacks;
import app.res.ArrayIds;
import app.res.StringIds;
import app.dialogs.AppExpiredDialog;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class MediaLoadTask extends AsyncTask<Void, Integer, Void> {
    public ProgressTarget progressLayout;
    public WeakReference<Context> contextRef;
    public WeakReference<SoundCallbacks> callbackRef;
    public MediaPlayer mediaPlayer;
    public ProgressDialog progressDialog;
    public MediaPreferences prefs;
    public String message;
    /**
     * Cleared by CancelListener, by onCancelled, or by loadMedia when it stops early. When it is
     * false, onPostExecute only hides the progress UI.
     */
    public boolean running = true;

    /**
     * Created in doInBackground, so it is null until the background work starts.
     */
    public SelectionState cacheData;
    public MediaCacheManager cache;


    /**
     * The context must still be reachable here, because it is dereferenced immediately to build
     * the preferences, cache, message and dialog. Style 1 is ProgressDialog's horizontal bar.
     * Cancelling the dialog stops the task through CancelListener.
     */
    public MediaLoadTask(MediaPlayer mediaPlayer, SoundCallbacks soundCallbacks, Context context) {
        this.contextRef = new WeakReference<>(context);
        this.callbackRef = new WeakReference<>(soundCallbacks);
        this.mediaPlayer = mediaPlayer;
        this.prefs = MediaPreferences.getInstance(this.contextRef.get());
        this.cache = MediaCacheManager.getInstance(this.contextRef.get().getApplicationContext());
        this.progressDialog = new ProgressDialog(this.contextRef.get());
        this.message = AppHelper.getString(StringIds.nsgl_qklkoxySvpwjcCsiwxosouin_yrgvmyMyvvsbq, this.contextRef.get());
        this.progressDialog.setMessage(this.message);
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setMax(AppSupport.timedEventKeys.length + ErrorReporter.tags.length);
        this.progressDialog.setProgressStyle(1);
        this.progressDialog.setCancelable(true);
        this.progressDialog.setOnCancelListener(new CancelListener(this));
    }

    /**
     * resKeys are display titles that run parallel to prefKeys. offset is the slot in cacheData
     * that the first key fills. Example: if there are 5 event keys, the second call starts at
     * offset 5, so tag 0 fills slot 5.
     */
    public final void loadMedia(int offset, String[] resKeys, String[] prefKeys) {
        if (resKeys.length != prefKeys.length) {
            throw new IllegalStateException("Keys and names length must be equal: " + resKeys.length + "!=" + prefKeys.length);
        }
        for (int i = 0; i < prefKeys.length; i++) {
            // Checked before each key. An early return leaves the remaining slots at false and
            // null, but running is false, so onPostExecute never reports them.
            if (isCancelled() || !this.running) {
                this.running = false;
                return;
            }
            this.cacheData.titles[offset] = resKeys[i];
            int duration = 0;
            // The "_bm" flag defaults to true, so keys that were never configured use the bundled
            // raw resource. Otherwise the stored file path is played.
            if (this.prefs.getBoolean(prefKeys[i])) {
                int resId = this.prefs.getInt(prefKeys[i]);
                AssetFileDescriptor afd = null;
                try {
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.reset();
                        afd = this.contextRef.get().getResources().openRawResourceFd(resId);
                        if (afd != null) {
                            this.mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                            afd.close();
                            // already closed, so the handlers below must not close it again
                            afd = null;
                            this.mediaPlayer.prepare();
                            duration = this.mediaPlayer.getDuration();
                        }
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    if (afd != null) {
                        try {
                            afd.close();
                        } catch (IOException closeError) {
                            closeError.printStackTrace();
                        }
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                    if (afd != null) {
                        try {
                            afd.close();
                        } catch (IOException closeError) {
                            closeError.printStackTrace();
                        }
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    if (afd != null) {
                        try {
                            afd.close();
                        } catch (IOException closeError) {
                            closeError.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (afd != null) {
                        try {
                            afd.close();
                        } catch (IOException closeError) {
                            closeError.printStackTrace();
                        }
                    }
                } catch (Throwable error) {
                    if (afd != null) {
                        try {
                            afd.close();
                        } catch (IOException closeError) {
                            closeError.printStackTrace();
                        }
                    }
                    throw error;
                }
            } else {
                String path = this.prefs.getSoundPath2(prefKeys[i]);
                // Any handled failure here also leaves duration at 0.
                try {
                    this.mediaPlayer.reset();
                    this.mediaPlayer.setDataSource(path);
                    this.mediaPlayer.prepare();
                    duration = this.mediaPlayer.getDuration();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // A single zero duration turns visible off for the whole run, and that switches
            // onPostExecute from the success callback to the missing-sounds dialog.
            if (duration != 0) {
                this.cache.setTime(prefKeys[i], duration);
                this.cacheData.checked[offset] = true;
            } else {
                this.cacheData.checked[offset] = false;
                this.cacheData.visible = false;
            }
            // The published value is the number of keys finished so far across both passes.
            // Example: with 5 event keys, finishing the first tag publishes 6.
            offset++;
            publishProgress(new Integer[]{Integer.valueOf(offset)});
        }
    }

    /**
     * Example: with 7 event keys and 5 tags, progress 3 gives the message followed by a new line
     * and " 3/12".
     */
    public final String buildMessage(int progress) {
        return this.message + "\n " + progress + "/" + (AppSupport.eventKeys.length + ErrorReporter.tags.length);
    }

    @Override
    public Void doInBackground(Void... params) {
        try {
            // Waits 400 ms before loading and again after it. An interruption is only logged, and
            // the work continues.
            Thread.sleep(400);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.cacheData = new SelectionState();
        // Both arrays are sized for the two passes together, so the second pass, which starts at
        // eventKeys.length, fills the rest. visible starts true, and only a failed key clears it.
        this.cacheData.checked = new boolean[AppSupport.eventKeys.length + ErrorReporter.tags.length];
        this.cacheData.titles = new String[AppSupport.eventKeys.length + ErrorReporter.tags.length];
        this.cacheData.visible = true;
        // Each title array from resources must have the same length as its key array, or loadMedia
        // throws IllegalStateException.
        loadMedia(0, AppHelper.getStringArray2(ArrayIds.cypclowSlvsys, this.contextRef.get()), AppSupport.eventKeys);
        loadMedia(AppSupport.eventKeys.length, AppHelper.getStringArray2(ArrayIds.crgkqfhTaxwSobimy, this.contextRef.get()), ErrorReporter.tags);
        try {
            Thread.sleep(400);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        this.running = false;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        // The progress UI is hidden even after a cancel. The cancel check follows this step.
        if (this.progressLayout != null) {
            ((ProgressableLayout) this.progressLayout).hideProgress(this);
        } else {
            try {
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (isCancelled() || !this.running) {
            return;
        }
        StringBuilder missingKeys;
        if (this.cacheData.visible) {
            // The context is cast to FragmentActivity, so the task expects to be started from one.
            // The callback runs only while that activity is not finishing and the callback is
            // still reachable.
            if (this.contextRef != null && this.contextRef.get() != null && !((FragmentActivity) this.contextRef.get()).isFinishing() && this.callbackRef != null && this.callbackRef.get() != null) {
                this.callbackRef.get().onSoundsLoaded();
            }
        } else if (this.contextRef != null && this.contextRef.get() != null && !((FragmentActivity) this.contextRef.get()).isFinishing()) {
            missingKeys = new StringBuilder();
            // Builds one "- title" line for each slot whose sound failed to give a duration.
            for (int i = 0; i < this.cacheData.checked.length; i++) {
                if (!this.cacheData.checked[i]) {
                    missingKeys.append("\n- " + this.cacheData.titles[i]);
                }
            }
            // An IllegalStateException while building or showing the dialog is logged, and the
            // dialog is skipped.
            try {
                AppExpiredDialog dialog = AppExpiredDialog.newInstance(AppHelper.getString(StringIds.nsgl_qklkoxySvpwjcCsiwxosouin_yrgvmyGyqhjvfcouFjovcv, this.contextRef.get()), AppHelper.getString(StringIds.nsgl_qklkoxySvpwjcCsiwxosouin_yrgvmyGyqhjvfcouFjovcvSoppsmk, this.contextRef.get()) + missingKeys.toString());
                dialog.cancelButtonText = AppHelper.getString(StringIds.nsgl_nwvGzzyrhorux_Rbnub, this.contextRef.get());
                dialog.show(((FragmentActivity) this.contextRef.get()).getSupportFragmentManager(), "u");
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Progress starts at 0 on whichever target is in use: the layout if one was set, otherwise
        // the dialog.
        if (this.progressLayout != null) {
            ((ProgressableLayout) this.progressLayout).showProgress(this, buildMessage(0));
        } else {
            this.progressDialog.show();
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // values[0] is the running key count that loadMedia publishes.
        if (this.progressLayout != null) {
            ((ProgressableLayout) this.progressLayout).showProgress(this, buildMessage(values[0]));
        } else {
            this.progressDialog.setProgress(values[0]);
        }
    }
}
