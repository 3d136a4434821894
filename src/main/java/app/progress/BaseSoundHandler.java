/*
 * A ProgressTask that writes each text of the voice list to a file. For each item the background
 * thread blocks until the engine's progress listener reports that utterance or a timeout runs out.
 * onPreExecute attaches a TtsProgressListener to the engine, doInBackground loops over the keys,
 * onUtteranceDone is how the listener reports back, and onPostExecute tells the HandlerCallback
 * the outcome. lock and pendingUtterance are shared between the worker thread and the listener's
 * thread. setVoiceList must be called before the task runs.
 */
package app.progress;

import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import androidx.appcompat.app.ValueHolder;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.lang.ref.WeakReference;

import app.appwall.model.SoundPrefs;
import app.callback.ProgressTarget;
import app.speech.HandlerCallback;
import app.tts3.VoiceList;
import speech.engine.SoundRequest;
import speech.engine.TextToSpeechWrapper;
import timer.StringIds;

/**
 * Writes one sound file per key of the voice list with the engine (TextToSpeech.synthesizeToFile),
 * to the path the list's sound store holds for that key, one file at a time. Afterwards the
 * callback gets the keys to check, or hears that the run was cancelled.
 */
public class BaseSoundHandler extends ProgressTask
{
    public SoundRequest request;
    public HandlerCallback handler;
    public VoiceList voiceList;
    /**
     * Same role as progressView; TtsPlayer sets this one.
     */
    public ProgressTarget progressTarget;

    /**
     * Guards pendingUtterance and utteranceFailed. The worker waits on it, and onUtteranceDone
     * notifies it.
     */
    public final Object lock = new Object();
    /**
     * Key of the file being written, or null once the engine has reported it or the wait has given
     * up.
     */
    public String pendingUtterance;
    /**
     * Collects failures across the whole run with |=, and is not reset between items.
     */
    public boolean utteranceFailed;

    public BaseSoundHandler(SoundRequest request, HandlerCallback handler, FragmentActivity activity)
    {
        this.request = request;
        this.handler = handler;
        this.activityRef = new WeakReference<>(activity);
        stopped = false;
    }

    public void setVoiceList(VoiceList voiceList)
    {
        this.voiceList = voiceList;
    }

    @Override
    public String getTaskName()
    {
        return "cxGenerateTts";
    }

    @Override
    public String getMessage()
    {
        return activityRef.get().getString(StringIds.cx_ttsGeneration_connectingToTtsService);
    }

    @Override
    public int getMax()
    {
        // Progress runs from 1 to the number of keys, matching publishProgress(i + 1).
        return voiceList.keys.length;
    }

    @Override
    public void onPreExecute()
    {
        if (voiceList == null)
            throw new IllegalStateException("Voice list not set");
        // Falls back to progressTarget, so either field can supply the progress display.
        if (progressView == null)
            progressView = progressTarget;
        ((TextToSpeechWrapper) request).tts.setOnUtteranceProgressListener(new TtsProgressListener(this));
        super.onPreExecute();
    }

    @Override
    public Void doInBackground(Void... params)
    {
        TextToSpeech tts = ((TextToSpeechWrapper) request).tts;
        SoundPrefs store = voiceList.source;
        for (int i = 0; i < voiceList.keys.length; i++)
        {
            // Stops when the task is cancelled or the activity is gone, and sets cancelled so that
            // onPostExecute reports a cancellation.
            if (cancelled || !isActivityAlive())
            {
                cancelled = true;
                break;
            }
            publishProgress(i + 1);
            String key = voiceList.keys[i];
            File file = new File(store.getSoundPath2(key));
            File dir = file.getParentFile();
            // The parent directories are created before the engine writes the file. The result of
            // mkdirs is ignored.
            if (dir != null)
                dir.mkdirs();
            synchronized (lock)
            {
                // Set inside the lock before synthesizing. The listener needs the same lock, so
                // even an immediate report waits until lock.wait releases it, then finds the key
                // and clears it.
                pendingUtterance = key;
                int result;
                // Below API 21 nothing is synthesized: result is ERROR, the wait is skipped, and
                // the loop moves on to the next key.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    result = tts.synthesizeToFile(voiceList.texts[i], new Bundle(), file, key);
                else
                    result = TextToSpeech.ERROR;
                // Waits for the engine to report this file, at most 15 s.
                long end = System.currentTimeMillis() + 15000;
                // Waits in 250 ms slices, and wait releases the lock so onUtteranceDone can run. A
                // file the engine never reports costs at most 15000 ms before the next key.
                // Cancellation or a dead activity also ends the wait.
                while (result == TextToSpeech.SUCCESS && pendingUtterance != null && System.currentTimeMillis() < end && !cancelled && isActivityAlive())
                {
                    try
                    {
                        lock.wait(250);
                    }
                    catch (InterruptedException e)
                    {
                        // An interrupt ends the wait for this item only, and the loop goes on with
                        // the next key.
                        break;
                    }
                }
                // Cleared so that a late report for this key no longer matches.
                pendingUtterance = null;
            }
        }
        return null;
    }

    /**
     * Called by the engine's progress listener when a file is written or failed.
     */
    public void onUtteranceDone(String utteranceId, boolean error)
    {
        synchronized (lock)
        {
            // Reports for any other id, such as a late one arriving after a timeout, are ignored.
            if (utteranceId != null && utteranceId.equals(pendingUtterance))
            {
                utteranceFailed |= error;
                pendingUtterance = null;
                lock.notifyAll();
            }
        }
    }

    @Override
    public void onPostExecute(Void result)
    {
        finishProgress(result);
        if (handler == null)
            return;
        // A cancelled run reports onTtsInstallCancelled. Otherwise every key is handed on to be
        // checked, whether or not its file was written.
        if (cancelled || isCancelled())
            handler.onTtsInstallCancelled();
        else
            handler.onTracksRequested(new ValueHolder(voiceList.keys));
    }
}
