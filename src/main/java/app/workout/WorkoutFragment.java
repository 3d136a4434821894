/*
 * Runs a workout screen that links text-to-speech setup callbacks to sound loading and playback.
 * onCreate builds controllers that share the activity, and onCreateView connects the progress
 * layout to them. Voice and engine results go through handleBillingResult, which keeps the saved
 * voice, falls back to the engine default, or asks for an install, and then loads sound tracks
 * with loadTracks. While the workout runs, showStep plays the spoken countdown for each step.
 * Activity results reach this screen only between onResume and onPause, through ttsResultListener.
 */
package app.workout;

import app.speech.HandlerCallback;
import app.speech.InstallListener;
import app.speech.SpeechRequestHandler;
import app.speech.TtsCallback;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ValueHolder;
import androidx.appcompat.widget.AppSupport;
import androidx.lifecycle.AppState;

import activityresult.ActivityResultListener;
import app.appwall.model.FileLockHandle;
import app.base.KeyFailureFilter;
import app.fragments3.BaseHelperActivity;
import app.playback.PlaybackService;
import app.prefs.AlarmSoundPrefs;
import app.tts.FlaggedValue;
import app.tts.TtsDataScreen;
import app.tts.LocaleVoices;
import app.tts.TtsEngineAdapter;
import app.tts.TtsEngineInfo;
import app.tts.TtsLanguageHelper;
import app.tts.TtsPreferences;
import app.tts.VoiceCallback;
import app.tts3.SoundQueue;
import app.tts3.VoiceList;
import app.util.FlagValue;
import app.workout.sound.CountdownSoundManager;
import app.workout.sound.MediaSoundPlayer;
import app.workout.sound.TtsPlayer;
import app.workout.sound.TtsSetupController;
import app.workout.sound.WorkoutSoundPlayer;

import app.tts3.VoiceListFactory;
import com.drabedex.view.progressable.ProgressableLayout;

import app.voice.BillingController;
import app.ttsdata.DefaultTtsResolver;

import app.media.MediaPlayerHost;

import speech.engine.TextToSpeechWrapper;

import java.util.Locale;

public class WorkoutFragment extends app.hiit.screens.WorkoutFragment implements HandlerCallback, TtsCallback, InstallListener, SpeechRequestHandler, VoiceCallback {

    /**
     * Holds the speech engine (tts), its voice data and the progress target, and later callbacks
     * read all three.
     */
    public BillingController billingController;
    public TtsSetupController interstitialController;
    public TtsPlayer progressController;
    /**
     * Built from the second keys and the countdown sound manager; updateCurrentSegment reads its
     * lock as a boolean array indexed by seconds minus one.
     */
    public FileLockHandle flagState;
    /**
     * Set by onDone just before the TTS data screen opens, and read and cleared by the next
     * onResume.
     */
    public boolean resumeRefreshNeeded;
    /**
     * Stores the keys from a failed install that arrived before any engine existed;
     * handleBillingResult speaks them once a usable voice is found.
     */
    public KeyFailureFilter pendingPurchase;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        billingController = new BillingController(this, getActivity());
        interstitialController = new TtsSetupController(this, getActivity());
        // Must come after billingController, which it receives as a constructor argument.
        progressController = new TtsPlayer(billingController, this, getActivity());
        flagState = new FileLockHandle(AppSupport.secondKeys, CountdownSoundManager.getCountdownSoundManager(getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        // Stores the inherited progress layout as billingController's target and casts it for
        // progressController; a layout that is not a ProgressableLayout throws ClassCastException
        // here.
        final ProgressableLayout layout = (ProgressableLayout) (billingController.progressTarget = progressLayout);
        progressController.taskCallback = layout;
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Tracks are preloaded right away only when the shown screen is 4 and a workout definition
        // is already loaded; otherwise speech callbacks trigger loadTracks later.
        if (AppState.shownScreen == 4 && definition != null) {
            loadTracks(buildTrackList());
        }
    }

    @Override
    public void speak(VoiceList voices, Locale locale) {

        if (!isReady()) return;

        progressController.speakWithVoice(voices, locale, "");
    }

    @Override
    public void onNoVoicesFound() {
        AppSupport.offerTtsDataOrLeave(getActivity());
    }

    @Override
    public void onInstallFailed(KeyFailureFilter failedKeys) {
        if (!isReady()) return;

        // With no engine yet, the failed keys wait in pendingPurchase while progress is shown.
        // With an engine, the language is reapplied only during an active setup on its fourth
        // attempt; the result is then reported and progress is hidden.
        if (billingController.tts == null) {
            pendingPurchase = failedKeys;
            billingController.showProgress();
            progressLayout.showProgress(this, null);
        } else {
            if (interstitialController.inProgress && interstitialController.attemptCount == 4 && billingController.tts != null) {
                applyLanguageSettings();
            }
            interstitialController.onInstallResult(failedKeys);
            resetModel();
            progressLayout.hideProgress(this);
        }
    }

    @Override
    public void speakDefault(VoiceList voices) {
        progressController.speakDefault(voices);
    }

    @Override
    public void onVoicesReady(TtsEngineInfo ttsData) {
        handleBillingResult(ttsData);
    }

    /**
     * Handles three cases. If there is no voice for the saved language, it switches to the engine
     * default and speaks all sound keys, or offers TTS data when there is no default. If a voice
     * exists but is not installed, it offers the install. If the voice is installed, it speaks the
     * pending keys or loads every track.
     */
    private void handleBillingResult(TtsEngineInfo ttsData) {
        final TtsPreferences prefs = new DefaultTtsResolver();
        final FlaggedValue currentVoice = ttsData.findVoice(prefs.getLanguage(getActivity()), true, billingController.tts);

        if (currentVoice == null) {
            if (ttsData.findDefaultVoice(billingController.tts) != null) {
                prefs.setLanguage(ttsData.findDefaultVoice(billingController.tts).locale, getActivity());
                // The countdown sounds are reset and saved so they are regenerated with the newly
                // chosen language.
                CountdownSoundManager.getCountdownSoundManager(getActivity()).resetAll();
                AlarmSoundPrefs.saveSoundPrefs(getActivity());

                final VoiceList voices = new VoiceListFactory(AppState.allSoundKeys(), getActivity()).createVoiceList(getActivity());
                progressController.speakDefault(voices);
                AppSupport.showDefaultVoiceNotice(prefs, getActivity());
            } else {
                AppSupport.offerTtsDataOrLeave(getActivity());
            }
        } else if (!((LocaleVoices) currentVoice.value).isInstalled(billingController.tts)) {
            AppSupport.offerLanguageInstall(((LocaleVoices) currentVoice.value).locale, getActivity());
        } else {
            if (pendingPurchase != null) {
                final VoiceList voices = new VoiceListFactory(pendingPurchase.getFailedKeys(), getActivity()).createVoiceList(getActivity());

                // Cleared before speaking, so a later voices-ready callback loads all tracks and
                // does not replay these keys.
                pendingPurchase = null;
                progressController.speakDefault(voices);
            } else {
                loadTracks(AppState.allSoundKeys());
            }
        }
    }

    @Override
    public void onUnavailable() {
        if (!isReady()) return;
        if (billingController != null) {
            billingController.checkTtsData();
        }
    }

    @Override
    public void onError() {
        // When voice data is known, the default voice locale is committed synchronously under
        // "cx". If there is no default voice, the method offers TTS data and returns without
        // resetting any sounds.
        if (billingController.voiceData != null) {
            if (billingController.voiceData.findDefaultVoice(billingController.tts) == null) {
                AppSupport.offerTtsDataOrLeave(getActivity());
                return;
            }
            String code = billingController.voiceData.findDefaultVoice(billingController.tts).locale;
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("cx", code).commit();
        }
        CountdownSoundManager.getCountdownSoundManager(getActivity()).resetAll();
        AlarmSoundPrefs.saveSoundPrefs(getActivity());
        final String[] tracks = buildTrackList();
        loadTracks(tracks);
    }

    @Override
    public void onTracksRequested(ValueHolder filesToLock) {
        // filesToLock must hold a String array, or the cast throws.
        loadTracks((String[]) filesToLock.value);
    }

    /**
     * Each call creates a new MediaSoundPlayer on the activity's media player, queues the given
     * keys with both sound managers, and shows progress in the same layout. The activity must
     * implement MediaPlayerHost.
     */
    public void loadTracks(String[] tracks) {
        if (!isReady()) return;
        final MediaSoundPlayer async = new MediaSoundPlayer(((MediaPlayerHost) getActivity()).getMediaPlayer(), this, getActivity());
        async.data = new SoundQueue(tracks,
                                 WorkoutSoundPlayer.getWorkoutSoundPlayer(getActivity()),
                                 CountdownSoundManager.getCountdownSoundManager(getActivity()));
        async.progressView = progressLayout;
        async.execute(new Void[0]);
    }

    @Override
    public void onTtsInstallCancelled() {

    }

    @Override
    public void onInstallSucceeded() {
        if (!isReady()) return;

        // The language is reapplied only while setup is in progress and an engine exists; the
        // pending result is reported in every case.
        if (interstitialController.inProgress && billingController.tts != null) {
            applyLanguageSettings();
        }

        interstitialController.reportPending();
        resetModel();
        progressLayout.hideProgress(this);
    }

    /**
     * Applies the saved locale to the engine. On API 21 and up it also selects a voice: the saved
     * "dt" name if there is one, otherwise the engine's current voice name. Any throwable from the
     * cast or the voice lookup leaves the name empty, and selectVoice still runs.
     */
    public final void applyLanguageSettings() {
        final Locale locale = new DefaultTtsResolver().getLocale(getActivity());
        final TtsLanguageHelper helper = new TtsEngineAdapter(billingController.tts);
        helper.applyLanguage(locale);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // a saved voice name wins over the engine's current voice
            String voiceName = "";
            final String savedVoice = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("dt", "");
            if (TextUtils.isEmpty(savedVoice)) {
                try {
                    final TextToSpeechWrapper wrapper = (TextToSpeechWrapper) billingController.tts;
                    if (wrapper.getVoice() != null) {
                        voiceName = wrapper.getVoice().getName();
                    }
                } catch (Throwable ignored) {
                }
            } else {
                voiceName = savedVoice;
            }
            helper.selectVoice(voiceName);
        }
    }

    @Override
    public boolean canAdvance() {
        return super.canAdvance();
    }

    /** The TTS checks are started by the activity (request codes 68 and 70 up): its IntentManager hands their results on here while this screen is resumed. */
    public final ActivityResultListener ttsResultListener = new ActivityResultListener() {
        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            WorkoutFragment.this.onActivityResult(requestCode, resultCode, data);
            return requestCode == 68 || requestCode >= 70;
        }
    };

    /**
     * Removes the listener before pausing. Together with the add in onResume, this keeps it
     * registered only while the screen is resumed and adds it once per resume.
     */
    @Override
    public void onPause() {
        ((BaseHelperActivity) getActivity()).intentManager.listeners.remove(ttsResultListener);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BaseHelperActivity) getActivity()).intentManager.listeners.add(ttsResultListener);

        // After a return from the TTS data screen opened by onDone, the engine is started again
        // and marked as awaiting a result; the flag is cleared on every resume.
        if (resumeRefreshNeeded) {
            billingController.awaitingResult = true;
            billingController.initTts();
        }
        resumeRefreshNeeded = false;
    }

    @Override
    public void onDone() {
        resumeRefreshNeeded = true;
        // Opens the data screen with the stored "cy" value, or an empty string when none is saved.
        new TtsDataScreen().open(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("cy", ""), getActivity());
    }

    @Override
    public void onPrepared() {
        // Stops any speech in progress on the wrapped engine; a failed cast or stop is only
        // printed.
        if (billingController.tts != null) {
            try {
                ((TextToSpeechWrapper) billingController.tts).tts.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onTtsUnavailable() {

    }

    @Override
    public void onSetupRequested() {

    }

    @Override
    public void showStep(int stepIndex, int stepTime, String description) {
        updateCurrentSegment(stepIndex, stepTime);
    }

    /**
     * Plays a step's sound only if its segment is flagged. When the previous step, clamped to
     * index 0, is also flagged, the step must pass a check: values of 0 or less are skipped, 1
     * always plays, and other values use the lock array after values above 60 wrap, so 125 becomes
     * slot 5 and 120 becomes slot 60.
     */
    public void updateCurrentSegment(int stepIndex, int stepTime) {
        // Nothing plays without a loaded definition or once the activity is gone.
        if (definitionInfo == null || !isActivityAlive()) {
            return;
        }
        workoutHelper = definitionInfo.getSegment(stepIndex, stepTime);
        boolean segmentEnabled = true;
        int lastStepIndex = stepIndex - 1;
        if (lastStepIndex < 0) {
            lastStepIndex = 0;
        }
        final FlagValue prevFlagValue = definitionInfo.getSegment(lastStepIndex, stepTime);
        if (workoutHelper.flag) {
            if (prevFlagValue.flag) {
                int seconds = workoutHelper.value;
                if (seconds <= 0) {
                    segmentEnabled = false;
                } else {
                    // values above a minute wrap around, a full minute maps to the 60th slot
                    if (seconds > 60) {
                        seconds %= 60;
                        if (seconds == 0) {
                            seconds = 60;
                        }
                    }
                    if (seconds != 1) {
                        segmentEnabled = ((boolean[]) flagState.lock)[seconds - 1];
                    }
                }

                if (!segmentEnabled) {
                    return;
                }
            }
            // Uses the unwrapped value. Whole minutes play a minute sound, so 180 plays "dj_3";
            // other values play their seconds, so 75 plays "df_15" and 45 plays "df_45".
            if (workoutHelper.value >= 60) {
                final int secondsSpoken = workoutHelper.value % 60;

                if (secondsSpoken == 0) {
                    final int minutesSpoken = workoutHelper.value / 60;
                    PlaybackService.playSongPathDefaultStream(WorkoutSoundPlayer.getWorkoutSoundPlayer(getActivity()).getSoundPath2("dj_" + minutesSpoken), getActivity());
                } else {
                    playSoundEffect(secondsSpoken);
                }
            } else {
                playSoundEffect(workoutHelper.value);
            }
        }
    }

    /**
     * Needs a loaded definition. It finds the longest timing: warmup, rest and break, plus either
     * each round's work, repeats and rest or the stress and slow times. A value of 0 is used when
     * none is positive.
     */
    public String[] buildTrackList() {
        int lastSecond = 0;

        if (definition.timings.warmup > 0) {
            lastSecond = definition.timings.warmup;
        }

        if (definition.timings.rest > lastSecond) {
            lastSecond = definition.timings.rest;
        }

        if (definition.timings.breakTime > lastSecond) {
            lastSecond = definition.timings.breakTime;
        }

        if (definition.flags.hasDynamicRounds()) {
            for (int roundIndex = 0; roundIndex < definition.rounds; roundIndex += 1) {
                if (definition.dynamicRounds.getWorkDuration(roundIndex) > lastSecond) {
                    lastSecond = definition.dynamicRounds.getWorkDuration(roundIndex);
                }

                if (definition.dynamicRounds.getRepeats(roundIndex) > lastSecond) {
                    lastSecond = definition.dynamicRounds.getRepeats(roundIndex);
                }

                if (definition.dynamicRounds.getRestDuration(roundIndex) > lastSecond) {
                    lastSecond = definition.dynamicRounds.getRestDuration(roundIndex);
                }
            }
        } else {
            if (definition.timings.stressTime > lastSecond) {
                lastSecond = definition.timings.stressTime;
            }

            if (definition.timings.slowTime > lastSecond) {
                lastSecond = definition.timings.slowTime;
            }
        }

        final int rounds = definition.rounds;
        final String[] tracks = AppSupport.concat(AppSupport.concat(AppSupport.secondKeys, AppSupport.timedEventKeys), AppSupport.minuteTextKeys);
        // Whole minutes, capped at 59: a longest timing of 185 gives 3, which adds "dj_1" to
        // "dj_3".
        int maxMinute = lastSecond / 60;

        if (maxMinute > 59) {
            maxMinute = 59;
        }

        final String[] lastMinuteNamesKeys = new String[maxMinute];
        for (int minute = 1; minute <= maxMinute; minute += 1) {
            lastMinuteNamesKeys[minute - 1] = "dj_" + minute;
        }

        String[] result = AppSupport.concat(tracks, lastMinuteNamesKeys);
        String[] roundNamesKeys = new String[2 * rounds];
        int round = 1;

        // Adds an "ec_" and "eb_" key for each round in pairs; 2 rounds give ec_1, eb_1, ec_2,
        // eb_2.
        for (int i = 1; i <= 2 * rounds; i += 2) {
            roundNamesKeys[i - 1] = "ec_" + round;
            roundNamesKeys[i] = "eb_" + round;
            round += 1;
        }
        result = AppSupport.concat(result, roundNamesKeys);

        return result;
    }

    /**
     * Plays the "df_" sound for the given number through the default stream.
     */
    public final void playSoundEffect(int value) {
        PlaybackService.playSongPathDefaultStream(WorkoutSoundPlayer.getWorkoutSoundPlayer(getActivity())
                .getSoundPath2("df_" + value), getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (billingController != null) {
            // Releases the speech engine after the superclass cleanup, guarded for a destroy that
            // happens before onCreate set the controller.
            billingController.releaseTts();
        }
    }

    @Override
    public void onEngineSelected(TtsEngineInfo ttsData) {
        if (!isReady()) return;
        handleBillingResult(ttsData);
    }

    /**
     * The superclass always gets the result; billingController gets it only while the screen is
     * ready.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (!isReady()) {
            return;
        }

        if (billingController != null) {
            billingController.handleActivityResult(requestCode, resultCode, data);
        }
    }
}
