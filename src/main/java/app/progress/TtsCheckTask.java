/*
 * Checks each prepared speech audio file in the background. For every path in data, it validates
 * the file through the given MediaPlayer, stores its length in seconds (or 0 when invalid), and
 * sets a per-path failure flag. Progress runs from 1 to the path count. At the end the listener is
 * told of success, or is given the paths with their failure flags. data must be set before
 * execute, since onPreExecute rejects a null one and getMax reads it.
 */
package app.progress;

import android.media.MediaPlayer;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import app.speech.InstallListener;

import app.appwall.model.SoundPrefs;
import app.appwall.model.TimedPrefs;
import app.audio.AudioFileValidator;
import app.base.KeyFailureFilter;
import app.tts3.SoundQueue;

import app.validation.ValidationResult;

import java.lang.ref.WeakReference;

import timer.StringIds;

public abstract class TtsCheckTask extends ProgressTask {

    public MediaPlayer player;
    public SoundQueue data;
    /**
     * Held weakly so a finished screen can be collected; a cleared reference simply skips the
     * report.
     */
    public WeakReference<InstallListener> listenerRef;
    public       boolean   success = true;
    public       boolean[] failed;

    public TtsCheckTask(MediaPlayer mediaPlayer, InstallListener installListener, FragmentActivity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.listenerRef = new WeakReference<>(installListener);
        this.player = mediaPlayer;
        // Clears the process-wide stop flag, which re-enables the activity check of every task,
        // not just this one.
        stopped = false;
    }

    @Override
    public String getTaskName() {
        return "cxCheckTts";
    }

    @Override
    public String getMessage() {
        return activityRef.get().getString(StringIds.cx_ttsGeneration_checkingTtsAudioFiles);
    }

    @Override
    public int getMax() {
        return ((String[]) data.paths).length;
    }

    @Override
    public Void doInBackground(Void[] params) {
        try {
            Thread.sleep(500);
        } catch (Exception ignored) {
        }

        final AudioFileValidator validator = new AudioFileValidator();
        final String[] paths = (String[]) data.paths;
        failed = new boolean[paths.length];
        final SoundPrefs soundPrefs = (SoundPrefs)data.soundPrefs;
        final TimedPrefs timedPrefs = (TimedPrefs)data.timedPrefs;

        AudioFileValidator.ValidationRequest request = new AudioFileValidator().new ValidationRequest();
        // Turns on the validator's delay for one device maker, matched by either manufacturer or
        // brand name.
        request.needsDelay = "Oppo".equalsIgnoreCase(Build.MANUFACTURER) || "Oppo".equalsIgnoreCase(Build.BRAND);
        request.player = player;

        for (int i = 0; i < paths.length; i++) {
            // Cancelling marks the run failed. Losing the activity stops the loop and also marks
            // failure, and remaining files get no time written.
            if (cancelled) {
                success = false;
                break;
            }
            if (!isActivityAlive()) {
                success = false;
                break;
            }

            // Progress counts from one: with three paths the steps read 1/3, 2/3 and 3/3.
            publishProgress(i + 1);
            request.path = soundPrefs.getSoundPath2(paths[i]);
            ValidationResult result = validator.validate(request);
            // A result that asks for a retry is validated once more after a 250 ms pause; a second
            // such result is taken as it is.
            if (result.needsRetry) {
                try {
                    Thread.sleep(250);
                } catch (Exception ignored) {
                }
                result = validator.validate(request);
            }
            if (!result.valid) {
                failed[i] = true;
                timedPrefs.setTime(paths[i], 0);
                success = false;
            } else {
                failed[i] = false;
                timedPrefs.setTime(paths[i], result.seconds);
            }
        }

        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.finishProgress(result);
        // Either form of cancellation suppresses any report. A run stopped by a lost activity
        // still reports failure, and files it never reached keep false in failed.
        if (!isCancelled() && !cancelled) {
            if (!success) {
                if (listenerRef != null) {
                    if (listenerRef.get() != null)
                        listenerRef.get().onInstallFailed(new KeyFailureFilter((String[]) data.paths, failed));
                }
            } else {
                if (listenerRef != null) {
                    if (listenerRef.get() != null)
                        listenerRef.get().onInstallSucceeded();
                }
            }
        }
    }

    @Override
    public void onPreExecute() {
        if (data == null)
            throw new IllegalStateException("Check state data not set");

        super.onPreExecute();
    }
}
