/*
 * Runs the settings screen for spoken workout cues, which holds 15 phrase selectors, speech speed
 * and audio stream lists, install, download and engine entries, and an embedded engine picker.
 * onCreate builds the shared helpers: dataManager, ttsSynthesizer, storageHelper and
 * languageProvider. onCreateView builds the views, and onActivityCreated fills in the stored
 * phrases. Engine and voice callbacks go through applyTtsInfo, which picks a language and then
 * either speaks a VoiceList through TtsPlayer or runs a MediaSoundPlayer task over a SoundQueue.
 * setProgress keeps one progress view shared by this fragment, dataManager and ttsSynthesizer.
 * onResume attaches the click listeners, onPause detaches them, and onDestroy unregisters what
 * onCreate registered.
 */
package app.backup2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ValueHolder;
import androidx.appcompat.widget.AppSupport;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.AppState;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabedex.hiit.control.TtsSoundSelector;
import com.drabedex.preference.ListPreference;
import com.drabedex.preference.Preference;
import com.drabedex.preference.PreferenceSelectionListener;
import com.drabedex.preference.Separator;
import com.drabedex.view.progressable.ProgressableLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.base.KeyFailureFilter;
import app.callback.ProgressTarget;
import app.dialogs.AppExpiredDialog;
import activityresult.ActivityResultListener;
import app.fragments3.BaseHelperActivity;
import app.fragments3.ScreenConfig;
import app.helper.AppHelper;
import app.hiit.screens.BaseFragment;
import app.speech.HandlerCallback;
import app.speech.InstallListener;
import app.speech.SpeechRequestHandler;
import app.speech.TtsCallback;
import app.media.MediaPlayerHost;
import app.prefs.AlarmSoundPrefs;
import app.prefs.AudioRouteUtils;
import app.reporting.ErrorReporter;
import app.res.ArrayIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;
import theme.DefinitionSummary;
import app.tts.FlaggedValue;
import app.tts.LocaleVoices;
import app.tts.TtsDefaults;
import app.tts.TtsEngineInfo;
import app.tts.LanguageInstaller;
import app.tts.VoiceCallback;
import app.tts3.LanguageMatcher;
import app.tts3.SoundQueue;
import app.tts3.VoiceList;
import app.tts3.VoiceListFactory;
import app.tts3.TtsSelectionFragment;
import app.ttsdata.DefaultTtsResolver;
import app.ttsdata.TtsDataManager;
import app.ttsres.TtsStringIds;
import app.tutorial.TutorialLauncher;
import app.workout.sound.CountdownSoundManager;
import app.workout.sound.MediaSoundPlayer;
import app.workout.sound.TtsPlayer;
import app.workout.sound.TtsSetupController;
import app.workout.sound.WorkoutSoundPlayer;

import java.util.Locale;

/**
 * The value 11 is the one compared with AppState.shownScreen in onCreateView and
 * onActivityCreated. Only when that screen is shown is the engine picker embedded and progress
 * shown at start. The fragment passes itself to TtsDataManager, TtsSetupController and TtsPlayer
 * in onCreate, and it implements the callback interfaces used by those helpers and by the engine
 * picker.
 */
@ScreenConfig(11)
public class TtsSettingsFragment extends BaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener, SpeechRequestHandler,
        HandlerCallback, TtsSelectionFragment.TtsSelectionHost, TtsCallback, InstallListener, VoiceCallback {

    /**
     * Preference keys for the 15 selectors, kept in the same order as selectorViewIds and
     * selectorTitleIds. onCreate sets this array, and onCreateView needs it to size and fill
     * ttsSelectors.
     */
    public String[]                     ttsKeys;
    /**
     * Stored under key "cg". When nothing is stored, onActivityCreated shows "400".
     */
    public ListPreference               speedPreference;
    /**
     * Stored under key "ck". Its change listener is attached in onResume and removed in onPause,
     * so stream changes are handled only while resumed.
     */
    public ListPreference               streamPreference;
    public Preference                   downloadPreference;
    public Preference                   installPreference;
    /**
     * Receives the error in onInstallFailed and the reportPending call in onInstallSucceeded.
     */
    public TtsSetupController           storageHelper;
    public TtsDataManager               dataManager;
    /**
     * Set by onDone and by the view-opened broadcast. onResume consumes it by restarting TTS setup
     * and then clears it.
     */
    public boolean needsRefresh;
    public Preference       ttsEnginePreference;
    /**
     * Created in onCreateView only when AppState.shownScreen is 11. It shares languageProvider as
     * its voiceStore, so language changes made here and there land in the same store.
     */
    public TtsSelectionFragment ttsEngineSettings;
    /**
     * Speaks VoiceList requests. Its taskCallback follows progressTarget through setProgress.
     */
    public TtsPlayer            ttsSynthesizer;
    /**
     * Stream key read when the view is created. A user without pro who changes the stream gets
     * this value written back.
     */
    public String               previousVolume;

    /**
     * Entry i is the view of the selector bound to ttsKeys[i]. The length must match ttsKeys,
     * because onCreateView indexes both arrays with the same counter.
     */
    public int[] selectorViewIds =
            { ViewIds.yorlfhjv_ofm_zjdtnSwiyfwgmWirrjdzSrson, ViewIds.yorlfhjv_ofm_zjdtnSwiyfwgmWirrjdzElv, ViewIds.yorlfhjv_ofm_zjdtnSwiyfwgmWurtUySdyjq,
              ViewIds.yorlfhjv_ofm_zjdtnSwiyfwgmWurtUyExb, ViewIds.yorlfhjv_ofm_zjdtnSwiyfwgmRysaScgbr, ViewIds.yorlfhjv_ofm_zjdtnSwiyfwgmRysaEwj,
              ViewIds.yorlfhjv_ofm_zjdtnSwiyfwgmNomizaknRgrhgSlvdn, ViewIds.yorlfhjv_ofm_zjdtnSwiyfwgmNomizaknRgrhgEfy, ViewIds.yorlfhjv_ofm_zjdtnSwiyfwgmLusaRxaxbSquuw,
              ViewIds.yorlfhjv_ofm_zjdtnSwiyfwgmLusaRxaxbEkx, ViewIds.yorlfhjv_ofm_zjdtnSwiyfwgmEreyxryoBjbun, ViewIds.yorlfhjv_ofm_zjdtnSwiyfwgmEreyxryoCzxhjh,
              ViewIds.yorlfhjv_ofm_zjdtnSwiyfwgm1giupck, ViewIds.yorlfhjv_ofm_zjdtnSwiyfwgm2_4tdwadck, ViewIds.yorlfhjv_ofm_zjdtnSwiyfwgm5giupckc };

    /**
     * Entry i is the title of selector i, in parallel with selectorViewIds and ttsKeys.
     */
    public int[] selectorTitleIds =
            { StringIds.yorlfhjvCvfygvmh_Cmmkngroi_qoyfxadSlxlw, StringIds.yorlfhjvCvfygvmh_Cmmkngroi_qoyfxadEfa, StringIds.yorlfhjvCvfygvmh_Cmmkngroi_qayhUvSrson, StringIds.yorlfhjvCvfygvmh_Cmmkngroi_qayhUvElv,
              StringIds.yorlfhjvCvfygvmh_Cmmkngroi_lezoSzkpl, StringIds.yorlfhjvCvfygvmh_Cmmkngroi_lezoEtn, StringIds.yorlfhjvCvfygvmh_Cmmkngroi_RobimSdyjq, StringIds.yorlfhjvCvfygvmh_Cmmkngroi_RobimExb,
              StringIds.yorlfhjvCvfygvmh_Cmmkngroi_LazoRuelvSndul, StringIds.yorlfhjvCvfygvmh_Cmmkngroi_LazoRuelvEhg, StringIds.nsglDyilfdfcou_kxoyc, StringIds.yorlfhjvCvfygvmh_Cmmkngroi_yxlmloccCeuqjw,
              StringIds.yorlfhjvCvfygvmh_Cmmkngroi_1mpidzo, StringIds.yorlfhjvCvfygvmh_Cmmkngroi_2_4hrterwp, StringIds.yorlfhjvCvfygvmh_Cmmkngroi_5mpidzoq };

    public TtsSoundSelector[] ttsSelectors;
    /**
     * When true, the next applyTtsInfo call that finds an installed voice runs installTtsData once
     * instead of startTtsDownload, and clears the flag.
     */
    public boolean pendingInstall;
    /**
     * Any non-null value is cast to ProgressableLayout when hiding or cancelling, so it must be
     * one.
     */
    public ProgressTarget progressTarget;
    /**
     * Holds the saved language, engine and voice name that every speak and language lookup here
     * reads.
     */
    public DefaultTtsResolver languageProvider;
    /**
     * Its summary shows the stored value of "ec_1" between two translated labels. It is rebuilt
     * when that key changes.
     */
    public Preference minutesPreference;
    /**
     * Set by the engine picker while it switches engines; language and voice changes then wait for
     * the new engine instead of regenerating the sounds.
     */
    public boolean engineChangePending;
    /**
     * Same as minutesPreference, but for key "eb_1".
     */
    public Preference secondaryMinutesPreference;

    /**
     * Attached to installPreference in onResume. It returns true so the click counts as handled.
     */
    public PreferenceSelectionListener installClickListener = new PreferenceSelectionListener() {
        @Override
        public boolean onPreferenceSelected(Preference preference) {
            installTtsData();
            return true;
        }
    };

    public PreferenceSelectionListener downloadClickListener = new PreferenceSelectionListener() {
        @Override
        public boolean onPreferenceSelected(Preference preference) {
            // Builds the dialog from a title string and a message string taken from resources.
            AppExpiredDialog dialog = AppExpiredDialog.newInstance(AppHelper.getString(StringIds.nsgl_mhwldzas_onddTgSjhhuc_lezzcTyDwcuxoln, getActivity()),
                    AppHelper.getString(StringIds.nsgl_uuhYjgSuyz, getActivity()));
            // The tag "ag" is the fragment tag the dialog is shown under.
            dialog.show(getFragmentManager(), "ag");

            return true;
        }
    };

    public PreferenceSelectionListener engineClickListener = new PreferenceSelectionListener() {
        @Override
        public boolean onPreferenceSelected(Preference preference) {
            // Same dialog type as the download entry, titled with the engine string and shown
            // under tag "ae".
            AppExpiredDialog dialog = AppExpiredDialog.newInstance(AppHelper.getString(StringIds.yorlfhjvCvfygvmh_Trk_RhvljdyEubuocfTqmThpoe, getActivity()),
                    AppHelper.getString(StringIds.nsgl_uuhYjgSuyz, getActivity()));
            dialog.show(getFragmentManager(), "ae");

            return true;
        }
    };

    /**
     * Broadcasts are ignored while the fragment is inactive. A download action passes the language
     * extra to AppSupport.offerLanguageInstall, or the resolved language when the extra is missing. The view-opened action
     * only marks a refresh for the next onResume.
     */
    public BroadcastReceiver ttsActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isFragmentActive()) {
                if (intent != null) {
                    // A download action that has no extras at all is dropped, so the fallback
                    // language applies only when extras exist but lack the language key.
                    if ("ACTION_DOWNLOAD_TTS_DATA".equals(intent.getAction()) && intent.getExtras() != null) {
                        Bundle bundle = intent.getExtras();
                        AppSupport.offerLanguageInstall(bundle.getString("ACTION_EXTRA_LANGUAGE", languageProvider.getLanguage(getActivity())), getActivity());
                    } else if ("ACTION_DOWNLOAD_TTS_DATA_VIEW_OPENED".equals(intent.getAction())) {
                        needsRefresh = true;
                    }
                }
            }
        }
    };

    @Override
    public void onEngineSelected(final TtsEngineInfo info) {
        // An inactive fragment returns here, which leaves engineChangePending as it was.
        if (!isFragmentActive()) {
            return;
        }

        // Reloads the picker's engine list against the current TTS instance and saved engine, so
        // the list reflects the switch before the voices are applied.
        TtsSelectionFragment settings = this.ttsEngineSettings;
        settings.ttsEngine = dataManager.tts;
        settings.languageTag = languageProvider.getEngine(getActivity());
        settings.loadEngines();
        applyTtsInfo(info);
        // An engine switch is over once its voices are applied.
        engineChangePending = false;
    }

    /**
     * Runs the same engine reload as onEngineSelected but has no active check. It refreshes the
     * picker and generates no sounds.
     */
    @Override
    public void onNoVoicesFound() {
        TtsSelectionFragment settings = this.ttsEngineSettings;
        settings.ttsEngine = dataManager.tts;
        settings.languageTag = languageProvider.getEngine(getActivity());
        settings.loadEngines();
        ttsEngineSettings.refreshPreferences();
    }

    /**
     * Hides progress and then detaches the progress view from all three holders.
     */
    @Override
    public void onTtsUnavailable() {
        if (progressTarget != null) {
            ((ProgressableLayout) progressTarget).hideProgress(this);
        }

        // After this, tasks started later report progress to nothing until setProgress gets a view
        // again.
        setProgress(null);
    }

    /**
     * Picks the language for a freshly loaded engine, fills the picker's language list, and then
     * chooses one of four outcomes. With no voice at all it offers a data install. With a default
     * voice it speaks the default. With a matching voice that is not installed it offers that
     * language. With an installed voice it regenerates sounds. Callers are onEngineSelected and
     * onVoicesReady. Example: the saved language matches an installed voice, so the list is filled
     * and startTtsDownload runs with all 17 keys.
     */
    public final void applyTtsInfo(TtsEngineInfo info) {
        // The true argument and the current TTS instance go to the lookup. The FlaggedValue it
        // returns holds a LocaleVoices, which is cast further down.
        final FlaggedValue voiceMatch = info.findVoice(languageProvider.getLanguage(getActivity()), true, dataManager.tts);

        // No voice exists for the saved language, so the engine's default voice locale is stored
        // as the language. If there is no default voice either, only the settings are refreshed
        // and AppSupport.offerTtsDataInstall is called. Nothing below runs in that case.
        if (voiceMatch == null) {
            if (info.findDefaultVoice(dataManager.tts) == null) {
                ttsEngineSettings.refreshPreferences();
                AppSupport.offerTtsDataInstall(getActivity());
                return;
            }

            // The default voice is looked up again here. The new language is what voiceStore
            // returns a few lines below, because the picker shares languageProvider.
            languageProvider.setLanguage(info.findDefaultVoice(dataManager.tts).locale, getActivity());
        }

        // fill the engine settings with the voices of this engine
        TtsSelectionFragment settings = this.ttsEngineSettings;
        // The catalog is stored first, because the list building below reads it back through
        // settings.voiceCatalog.
        settings.voiceCatalog = info;
        LocaleVoices[] voices = info.voices;
        // With no voices, the else branch only refreshes the picker, but the outcome step after
        // this block still runs.
        if (voices != null && voices.length != 0) {
            settings.enginePreference.setEnabled(true);
            settings.installedLanguagesPreference.setEnabled(true);
            settings.installedLanguagesPreference.setPreferenceAsClickable(true);
            settings.voicesPreference.setEnabled(true);
            settings.voicesPreference.setPreferenceAsClickable(true);
            TtsEngineInfo engineInfo = settings.voiceCatalog;
            TtsEngineInfo.VoiceList entries;
            // Names and entry values are filled in catalog order. Example: two voices give two
            // names and, in the same order, their two locale strings as values. An empty catalog
            // gives empty arrays.
            if (engineInfo.hasVoices()) {
                String[] names = new String[engineInfo.voices.length];
                String[] locales = new String[engineInfo.voices.length];
                for (int constant = 0; constant < engineInfo.voices.length; constant++) {
                    names[constant] = engineInfo.voices[constant].name;
                    locales[constant] = engineInfo.voices[constant].locale;
                }
                entries = engineInfo.new VoiceList(names, locales);
            }
            else {
                entries = engineInfo.new VoiceList(new String[0], new String[0]);
            }
            settings.installedLanguagesPreference.setEntries(entries.names);
            settings.installedLanguagesPreference.setEntryValues(entries.codes);
            // This reads languageProvider, so after the fallback above it returns the default
            // voice's locale.
            String savedLanguage = settings.voiceStore.getLanguage(settings.getActivity());
            LanguageMatcher matcher = new LanguageMatcher(settings.installedLanguagesPreference.getEntryValues());

            boolean languageFound = false;
            // An empty saved language skips the search. The first entry value equal to it is
            // selected and applied, and the loop stops.
            if (!TextUtils.isEmpty(savedLanguage)) {
                CharSequence[] entryValues = settings.installedLanguagesPreference.getEntryValues();
                for (int constant = 0; constant < entryValues.length; constant++) {
                    if (savedLanguage.equals(entryValues[constant].toString())) {
                        settings.selectedVoice = savedLanguage;
                        settings.installedLanguagesPreference.setValue(savedLanguage);
                        settings.updateLanguageSummary();
                        settings.applyVoiceLocale(savedLanguage);
                        languageFound = true;
                        break;
                    }
                }
            }

            // If the saved language is not among the entry values, the matcher picks a default
            // from them. That choice is selected and applied, and the host is asked to reload.
            if (!languageFound) {
                String bestLanguage = matcher.pickDefault();
                settings.setSelectedVoice(bestLanguage);
                settings.applyVoiceLocale(bestLanguage);
                settings.requestHostReload();
            }

            // Builds one state per voice, in entry order: an empty string if the voice is
            // installed on the current engine, the translated not-installed label if not.
            int length = settings.voiceCatalog.voices.length;
            String[] states = new String[length];
            for (int constant = 0; constant < length; constant++) {
                if (settings.voiceCatalog.voices[constant].isInstalled(settings.ttsEngine)) {
                    states[constant] = "";
                }
                else {
                    states[constant] = settings.getString(TtsStringIds.cx_ttsSelection_ttsState_NotInstalled);
                }
            }
            settings.installedLanguagesPreference.setSubItems(states);
            // The summary is updated again after the states are set on the list.
            settings.updateLanguageSummary();
        }
        else {
            settings.refreshPreferences();
        }

        // voiceMatch still holds the lookup made before the language was replaced, so the fallback
        // is decided here a second time. With a default voice, the countdown sounds are reset, the
        // sound prefs saved, the request for every getTtsKeys() key spoken, and then AppSupport.showDefaultVoiceNotice is
        // called.
        if (voiceMatch == null) {
            if (info.findDefaultVoice(dataManager.tts) != null) {
                // The countdown sounds are reset and the sound prefs saved before the request is
                // spoken, so both follow the default voice.
                CountdownSoundManager.getCountdownSoundManager(getActivity()).resetAll();
                AlarmSoundPrefs.saveSoundPrefs(getActivity());
                VoiceList speakRequest = new VoiceListFactory(getTtsKeys(), getActivity()).createVoiceList(getActivity());
                this.speakDefault(speakRequest);
                AppSupport.showDefaultVoiceNotice(languageProvider, getActivity());
            }
            else {
                AppSupport.offerTtsDataInstall(getActivity());
            }
        }
        else if (!((LocaleVoices) voiceMatch.value).isInstalled(dataManager.tts)) {
            // A voice matches the saved language but is not installed for this engine. Its locale
            // goes to AppSupport.offerLanguageInstall, and no sounds are generated.
            AppSupport.offerLanguageInstall(((LocaleVoices) voiceMatch.value).locale, getActivity());
        }
        else {
            // pendingInstall takes priority. installTtsData speaks the request, while
            // startTtsDownload runs the media task.
            if (pendingInstall) {
                pendingInstall = false;
                installTtsData();
            }
            else {
                // All 17 keys from getTtsKeys are passed, not only the 15 selector keys.
                startTtsDownload(getTtsKeys());
            }
        }
    }

    /**
     * Regenerates sounds for the given keys on the activity's media player. The activity must
     * implement MediaPlayerHost, because the cast throws otherwise. applyTtsInfo, onError and
     * onTracksRequested call it.
     */
    public void startTtsDownload(String[] keys) {
        if (!isFragmentActive()) {
            return;
        }

        MediaSoundPlayer mediaTask = new MediaSoundPlayer(((MediaPlayerHost) getActivity()).getMediaPlayer(), this, getActivity());
        SoundQueue soundQueue = new SoundQueue(keys,
                WorkoutSoundPlayer.getWorkoutSoundPlayer(getActivity()),
                CountdownSoundManager.getCountdownSoundManager(getActivity()));
        // The queue and progress view are set before execute, because the task reads them once
        // started.
        mediaTask.data = soundQueue;
        mediaTask.progressView = progressTarget;
        mediaTask.execute();
    }

    /**
     * Returns a new array on each call. It holds the 15 ttsKeys in the same order plus "ec_1" and
     * "eb_1", for 17 keys.
     */
    public String[] getTtsKeys() {
        return new String[] {"h", "i", "d", "e", "f", "g", "ec", "eb", "af", "ag", "dc", "bi", "dg", "dh", "di", "ec_1", "eb_1"};
    }

    public final void installTtsData() {
        // Without a TTS instance, dataManager.onSetupFinished is called and nothing is spoken.
        if (dataManager.tts == null) {
            dataManager.onSetupFinished();
            return;
        }

        // Resets the sound prefs, unlike the save that onError and applyTtsInfo use before
        // regenerating. It then speaks all 17 keys with the saved voice.
        AlarmSoundPrefs.resetSoundPrefs(getActivity());
        VoiceList request = new VoiceListFactory(getTtsKeys(), getActivity()).createVoiceList(getActivity());
        this.speakDefault(request);
    }

    /**
     * Called from onInstallSucceeded. Each selector is matched by its own key, so the order of
     * ttsSelectors does not matter here.
     */
    public void applyTtsDefaults() {
        // Every selector shows its stored phrase; a key never stored gets its default, which
        // TtsDefaults writes on first read.
        TtsDefaults defaults = new TtsDefaults(getActivity());
        for (int constant = 0; constant < ttsSelectors.length; constant++) {
            ttsSelectors[constant].setText(defaults.getValue(ttsSelectors[constant].getKey(), getActivity()));
        }
    }

    /**
     * Keeps the fragment, dataManager and ttsSynthesizer on the same progress view. It needs
     * dataManager and ttsSynthesizer, which onCreate creates.
     */
    public final void setProgress(ProgressTarget callback) {
        progressTarget = callback;
        dataManager.progressTarget = callback;
        ttsSynthesizer.taskCallback = callback;
    }

    @Override
    public void onInstallFailed(KeyFailureFilter error) {
        if (!isFragmentActive()) {
            return;
        }

        // Progress is cancelled, not hidden, before the error goes to storageHelper.
        if (progressTarget != null) {
            ((ProgressableLayout) progressTarget).cancelProgress(this, null);
        }

        storageHelper.onInstallResult(error);
    }

    @Override
    public void onDone() {
        // Marks a refresh so the next onResume restarts TTS setup. It then installs the language
        // stored under "cy", or an empty string if none is stored.
        needsRefresh = true;
        new LanguageInstaller().install(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("cy", ""), getActivity());
    }

    @Override
    public void speakDefault(VoiceList request) {
        // The locale and voice name are read even when inactive, but speech starts only on an
        // active fragment.
        Locale voiceLocale = languageProvider.getLocale(getActivity());
        String currentVoice = languageProvider.getVoiceName(dataManager.tts, getActivity());

        if (isFragmentActive()) {
            ttsSynthesizer.speakWithVoice(request, voiceLocale, currentVoice);
        }
    }

    @Override
    public void onSetupRequested() {
        // Hands this fragment to the picker as its host.
        ttsEngineSettings.host = this;
    }

    @Override
    public void onVoicesReady(TtsEngineInfo voiceData) {
        // Unlike onEngineSelected, this has no active check, does not reload the engines and
        // leaves engineChangePending alone.
        applyTtsInfo(voiceData);
    }

    @Override
    public void onUnavailable() {
        if (!isFragmentActive()) {
            return;
        }

        // Refreshes the picker and then asks dataManager to check the TTS data.
        ttsEngineSettings.refreshPreferences();
        dataManager.checkTtsData();
    }

    @Override
    public void onTtsInstallCancelled() {

    }

    @Override
    public void speak(VoiceList request, Locale voiceLocale) {
        if (isFragmentActive()) {
            // Speaks with the given locale and an empty voice name instead of the saved one.
            ttsSynthesizer.speakWithVoice(request, voiceLocale, "");
        }
    }

    /**
     * With engine info, this falls back to the engine's default voice and selects it in the
     * embedded settings. If there is no default voice, AppSupport.offerTtsDataInstall is called and nothing plays. Without
     * engine info, it goes straight to resetting the countdown sounds and starting the download.
     */
    @Override
    public void onError() {
        if (this.dataManager.voiceData != null) {
            if (dataManager.voiceData.findDefaultVoice(dataManager.tts) == null) {
                AppSupport.offerTtsDataInstall(getActivity());
                return;
            }
            else {
                languageProvider.setLanguage(dataManager.voiceData.findDefaultVoice(dataManager.tts).locale, getActivity());
                ttsEngineSettings.setSelectedVoice(languageProvider.getLanguage(getActivity()));
            }
        }

        // Both paths reach this step. The sound prefs are saved after the countdown reset and
        // before all 17 keys are regenerated.
        CountdownSoundManager.getCountdownSoundManager(getActivity()).resetAll();
        AlarmSoundPrefs.saveSoundPrefs(getActivity());
        startTtsDownload(getTtsKeys());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TtsDefaults defaults = new TtsDefaults(getActivity());
        // ttsSelectors was created in onCreateView, which runs before this method, with the same
        // length as ttsKeys. Missing keys get their default, so existing user text is kept.
        for (int constant = 0; constant < ttsKeys.length; constant++) {
            ttsSelectors[constant].setText(defaults.getValue(ttsKeys[constant], getActivity()));
            ttsSelectors[constant].setTtsGeneratorActions(this);
        }

        // The selectors get their listeners again here after onCreateView set them. The speed
        // value comes from "cg", with "400" when nothing is stored.
        speedPreference.setValue(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("cg", "400"));
        streamPreference.setValue(AudioRouteUtils.getSoundKey(getActivity()));
        FragmentActivity currentActivity = getActivity();
        // The pro flag is read under a key taken from a string resource, and it is false when
        // nothing is stored.
        boolean proVersion = PreferenceManager.getDefaultSharedPreferences(currentActivity)
                .getBoolean(AppHelper.getString(StringIds.nsgl_phukdahCvhygbgklh_Olcql_Spyvypl, currentActivity), false);

        if (!proVersion) {
            // the stream option and all selectors after the first two get tagged
            streamPreference.setTag(AppHelper.getString(StringIds.zke_PRO, getActivity()));
            for (int constant = 2; constant < ttsSelectors.length; constant++) {
                ttsSelectors[constant].setTag(AppHelper.getString(StringIds.zke_PRO, getActivity()));
            }
        }

        // Progress is shown at start only when this screen is the one shown, matching when
        // onCreateView embeds the picker.
        if (AppState.shownScreen == 11) {
            dataManager.showProgress();
        }
    }

    /**
     * The TTS checks are started by the activity (request codes 68 and 70 and up), so their
     * results come through the activity's IntentManager, which hands them on here.
     */
    public ActivityResultListener ttsResultListener = new ActivityResultListener() {
        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            TtsSettingsFragment.this.onActivityResult(requestCode, resultCode, data);
            // Every result is forwarded, but only codes 68 and 70 and above are reported as
            // handled. Example: 69 is forwarded, returns false and stays available to other
            // listeners.
            return requestCode == 68 || requestCode >= 70;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that arrive while inactive, or before dataManager exists, are dropped.
        if (isFragmentActive()) {
            if (this.dataManager != null) {
                dataManager.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before onCreateView, which sizes and binds the selectors from it.
        ttsKeys = new String[] {"h", "i", "d", "e", "f", "g", "ec", "eb", "af", "ag", "dc", "bi", "dg", "dh", "di"};
        // dataManager is built before ttsSynthesizer, because TtsPlayer takes it as an argument.
        dataManager = new TtsDataManager(this, getActivity());
        storageHelper = new TtsSetupController(this, getActivity());
        ttsSynthesizer = new TtsPlayer(dataManager, this, getActivity());
        languageProvider = new DefaultTtsResolver();
        this.setDeviceTypes(BaseFragment.DeviceType.PHONE);
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_DOWNLOAD_TTS_DATA");
        filter.addAction("ACTION_DOWNLOAD_TTS_DATA_VIEW_OPENED");
        // The receiver and the result listener added here are removed in onDestroy. Skipping that
        // would leave them attached to the activity after this fragment is gone.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(ttsActionReceiver, filter);
        ((BaseHelperActivity) getActivity()).intentManager.listeners.add(ttsResultListener);
        // Reports the screen name to analytics and logs the same translated name.
        FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), AppHelper.getString(StringIds.yorlfhjvTvnm_CjdtdbgthTTSEza, getActivity()), null);
        ErrorReporter.logMessage(translate(StringIds.yorlfhjvTvnm_CjdtdbgthTTSEza));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(LayoutIds.nsgl_zudyhqht_nnzdgfdm_wln, container, false);
        DefinitionSummary theme = DefinitionSummary.getInstance(this.getActivity().getApplicationContext());
        Separator ttsTitle = (Separator) v.findViewById(ViewIds.yorlfhjv_ofm_zzygbylll);
        ttsTitle.setTheme(theme);
        ttsTitle.setTitle(AppHelper.getString(StringIds.nsgl_mhwldzasTvky_CgrhwggrzTTS, getActivity()));
        // The progress view is set up before the selectors. This needs onCreate to have run,
        // because setProgress writes into dataManager and ttsSynthesizer.
        this.setProgress((ProgressableLayout) v.findViewById(ViewIds.zdqSbnwlfbe_pyjpxoqkLubrmo));

        // 15 entries, one for each key, filled by the loop below.
        ttsSelectors = new TtsSoundSelector[ttsKeys.length];
        boolean proVersion = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(AppHelper.getString(StringIds.nsgl_phukdahCvhygbgklh_Olcql_Spyvypl, getActivity()),
                false);
        TtsDefaults ttsDefaults = new TtsDefaults(getActivity());
        minutesPreference = (Preference) v.findViewById(ViewIds.yorlfhjv_ofm_wmoIxdgNopewmqxRvpwjSrson);
        minutesPreference.setTheme(theme);
        // The summary is a label, a space, the stored "ec_1" value, a newline and a second label.
        // TtsDefaults writes the default for a key that was never stored.
        minutesPreference
                .setSummary(translate(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_ShhyroTwun) + " " + ttsDefaults.getValue("ec_1", getActivity()) + "\n" + translate(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvIzzo));
        secondaryMinutesPreference = (Preference) v.findViewById(ViewIds.yorlfhjv_ofm_wmoIxdgNopewmqxRvpwjElv);
        secondaryMinutesPreference.setTheme(theme);
        secondaryMinutesPreference
                .setSummary(
                        translate(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_ShhyroTwun) + " " + ttsDefaults.getValue("eb_1", getActivity()) + "\n" + translate(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvIzzo));

        // Binds selector i to view i, key i and title i. With pro, every selector gets the change
        // listener. Without pro, indexes 0 and 1 get it, while 2 through 14 get a
        // LaunchActionListener click handler instead. Example: index 5 without pro has no change
        // listener.
        for (int constant = 0; constant < ttsKeys.length; constant++) {
            ttsSelectors[constant] = (TtsSoundSelector) v.findViewById(selectorViewIds[constant]);
            ttsSelectors[constant].setKey(ttsKeys[constant]);
            ttsSelectors[constant].setTitle(AppHelper.getString(selectorTitleIds[constant], getActivity()));
            ttsSelectors[constant].setTtsGeneratorActions(this);

            if (proVersion) {
                ttsSelectors[constant].setOnPreferenceChangedListener(this);
            }
            else {
                if (constant < 2) {
                    ttsSelectors[constant].setOnPreferenceChangedListener(this);
                }
                else {
                    ttsSelectors[constant].setOnPreferenceClickListener(new LaunchActionListener(this));
                }
            }
        }

        installPreference = (Preference) v.findViewById(ViewIds.yorlfhjv_ofm_RzkasjvAfo);
        installPreference.setTheme(theme);
        installPreference.setTitle(AppHelper.getString(StringIds.nsgl_mhwldzasCvckqmjv_Crmifxodi_xozmffgAdgTyxan, getActivity()));
        installPreference.setSummary(AppHelper.getString(StringIds.nsgl_mhwldzasCvckqmjv_Crmifxodi_xozmffgAdgTyxanSawksos, getActivity()));
        downloadPreference = (Preference) v.findViewById(ViewIds.yorlfhjv_ofm_RzbkdTgDyidmgfm);
        downloadPreference.setTheme(theme);
        downloadPreference.setTitle(AppHelper.getString(StringIds.nsgl_mhwldzas_onddTgSjhhuc_lezzcTyDwcuxoln, getActivity()));
        downloadPreference.setSummary(AppHelper.getString(StringIds.nsgl_mhwldzas_onddTgSjhhuc_lezzcTyDwcuxolnSomtvae, getActivity()));
        ttsEnginePreference = (Preference) v.findViewById(ViewIds.yorlfhjv_ofm_RzbzypwEhjoantTtzTnddq);
        ttsEnginePreference.setTheme(theme);
        ttsEnginePreference.setTitle(AppHelper.getString(StringIds.yorlfhjvCvfygvmh_Trk_RhvljdyEubuocfTqmThpoe, getActivity()));
        speedPreference = (ListPreference) v.findViewById(ViewIds.yorlfhjv_ofm_sncTdqDbfdb);
        speedPreference.setTheme(theme);
        // The key "cg" is the one onActivityCreated reads the speed from.
        speedPreference.setKey("cg");
        speedPreference.setTitle(AppHelper.getString(StringIds.yorlfhjvCvfygvmh_Trk_PdxkzAztlmTkhr, getActivity()));
        speedPreference.setEntries(AppHelper.getStringArray2(ArrayIds.gebalDhost, getActivity()));
        speedPreference.setEntryValues(AppHelper.getStringArray2(ArrayIds.gebalDhostVulbzb, getActivity()));
        streamPreference = (ListPreference) v.findViewById(ViewIds.yorlfhjv_ofm_sncVyjmjyLhnzx);
        streamPreference.setTheme(theme);
        // The key "ck" is compared in onSharedPreferenceChanged through streamPreference.getKey().
        streamPreference.setKey("ck");
        streamPreference.setTitle(AppHelper.getString(StringIds.nsgl_mhwldzasCvckqmjv_VrdpyyLlqnr, getActivity()));
        streamPreference.setEntries(AppHelper.getStringArray2(ArrayIds.byjmjyTbhz, getActivity()));
        streamPreference.setEntryValues(AppHelper.getStringArray2(ArrayIds.byjmjyTbhzVulbzb, getActivity()));

        streamPreference.setAdditionalView(v);
        // Captured once here, and it is the value restored when a user without pro changes the
        // stream.
        previousVolume = AudioRouteUtils.getSoundKey(getActivity());
        Preference volumeInfoPref = (Preference) v.findViewById(ViewIds.yorlfhjv_ofm_wmoVyjmjyLhnzxInmj);
        volumeInfoPref.setTheme(theme);
        // The "{0}" placeholder in the info text is replaced with a second resource string.
        volumeInfoPref.setSummary(AppHelper.getString(StringIds.nsgl_mhwldzasCvckqmjv_VrdpyyLlqnrIlxl, getActivity())
                .replace("{0}", AppHelper.getString(StringIds.nsgl_promhqTywz_lyjdlqMhvdm, getActivity())));

        // embeds the engine settings as a child fragment
        if (AppState.shownScreen == 11) {
            ttsEngineSettings = new TtsSelectionFragment();
            ttsEngineSettings.theme = DefinitionSummary.getInstance(getActivity().getApplicationContext());
            ttsEngineSettings.darkTheme = false;
            ttsEngineSettings.voiceStore = languageProvider;
            FragmentManager manager = getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction t = manager.beginTransaction();
            // commit schedules the transaction, so the picker is attached later than this method
            // returns.
            t.replace(ViewIds.settings_tts_layTtsEngineSettings, ttsEngineSettings);
            t.commit();
        }

        return v;
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver and removes the result listener before super.onDestroy. TTS is
        // released afterwards if dataManager exists.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(ttsActionReceiver);
        ((BaseHelperActivity) getActivity()).intentManager.listeners.remove(ttsResultListener);

        super.onDestroy();

        if (this.dataManager != null) {
            dataManager.releaseTts();
        }
    }

    @Override
    public void onPause() {
        // An inactive fragment skips the detaching, in the same way onResume skips attaching.
        if (!isFragmentActive()) {
            super.onPause();
            return;
        }

        // Detaches the three click listeners and the stream listener, so clicks and stream changes
        // do nothing while paused.
        downloadPreference.setOnPreferenceClickListener(null);
        installPreference.setOnPreferenceClickListener(null);
        ttsEnginePreference.setOnPreferenceClickListener(null);
        streamPreference.setOnPreferenceChangedListener(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        if (!isFragmentActive()) {
            super.onResume();
            return;
        }

        // Reattaches the listeners removed in onPause.
        downloadPreference.setOnPreferenceClickListener(downloadClickListener);
        installPreference.setOnPreferenceClickListener(installClickListener);
        ttsEnginePreference.setOnPreferenceClickListener(engineClickListener);
        streamPreference.setOnPreferenceChangedListener(this);
        super.onResume();

        // A pending refresh marks dataManager as awaiting a result before restarting TTS. The flag
        // is cleared whether or not it was set.
        if (needsRefresh) {
            dataManager.awaitingResult = true;
            dataManager.initTts();
        }

        needsRefresh = false;
        refreshScreen();
        getActivity().setTitle(AppHelper.getString(StringIds.nsgl_mhwldzasTvky_CgrhwggrzTTS, getActivity()));
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Keys "dg", "dh" and "di" each rebuild sound prefs from two parallel arrays of equal
        // length. "dg" has 1 pair, "dh" has 3 pairs, and "di" has 55 pairs, dj_5 to dj_59 matched
        // with countminute5.wav to countminute59.wav.
        if ("dg".equals(key)) {
            AlarmSoundPrefs.rebuildSoundPrefs(new String[] {"dj_1"}, new String[] {"countminute1.wav"}, getActivity());
        }
        else if ("dh".equals(key)) {
            AlarmSoundPrefs.rebuildSoundPrefs(new String[] {"dj_2", "dj_3", "dj_4"},
                    new String[] {"countminute2.wav", "countminute3.wav", "countminute4.wav",}, getActivity());
        }
        else if ("di".equals(key)) {
            AlarmSoundPrefs.rebuildSoundPrefs(new String[] {"dj_5", "dj_6", "dj_7", "dj_8", "dj_9", "dj_10", "dj_11", "dj_12", "dj_13", "dj_14", "dj_15", "dj_16", "dj_17",
                    "dj_18", "dj_19", "dj_20", "dj_21", "dj_22", "dj_23", "dj_24", "dj_25", "dj_26", "dj_27", "dj_28", "dj_29", "dj_30", "dj_31", "dj_32", "dj_33", "dj_34",
                    "dj_35", "dj_36", "dj_37", "dj_38", "dj_39", "dj_40", "dj_41", "dj_42", "dj_43", "dj_44", "dj_45", "dj_46", "dj_47", "dj_48", "dj_49", "dj_50", "dj_51",
                    "dj_52", "dj_53", "dj_54", "dj_55", "dj_56", "dj_57", "dj_58", "dj_59"},
                    new String[] {"countminute5.wav", "countminute6.wav", "countminute7.wav", "countminute8.wav", "countminute9.wav", "countminute10.wav", "countminute11.wav",
                                  "countminute12.wav", "countminute13.wav", "countminute14.wav", "countminute15.wav", "countminute16.wav", "countminute17.wav", "countminute18.wav",
                                  "countminute19.wav", "countminute20.wav", "countminute21.wav", "countminute22.wav", "countminute23.wav", "countminute24.wav", "countminute25.wav",
                                  "countminute26.wav", "countminute27.wav", "countminute28.wav", "countminute29.wav", "countminute30.wav", "countminute31.wav", "countminute32.wav",
                                  "countminute33.wav", "countminute34.wav", "countminute35.wav", "countminute36.wav", "countminute37.wav", "countminute38.wav", "countminute39.wav",
                                  "countminute40.wav", "countminute41.wav", "countminute42.wav", "countminute43.wav", "countminute44.wav", "countminute45.wav", "countminute46.wav",
                                  "countminute47.wav", "countminute48.wav", "countminute49.wav", "countminute50.wav", "countminute51.wav", "countminute52.wav", "countminute53.wav",
                                  "countminute54.wav", "countminute55.wav", "countminute56.wav", "countminute57.wav", "countminute58.wav", "countminute59.wav"}, getActivity());
        }
        else if (streamPreference.getKey().equals(key)) {
            FragmentActivity activity = getActivity();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            boolean premiumEnabled = prefs.getBoolean(AppHelper.getString(StringIds.nsgl_phukdahCvhygbgklh_Olcql_Spyvypl, activity), false);

            // Without pro, AppSupport.offerPro is called and the stored stream is set back to previousVolume.
            // With pro, the activity's volume control stream follows the newly stored route.
            if (!premiumEnabled) {
                AppSupport.offerPro(getActivity());
                streamPreference.setValue(previousVolume);
            }
            else {
                // Maps the stored route key to a stored stream and then to an audio stream type
                // for the volume keys.
                getActivity().setVolumeControlStream(androidx.fragment.app.StreamTypes.audioStream(androidx.fragment.app.StreamTypes.streamOfStored(AudioRouteUtils.getSoundKey(getActivity()))));
            }
        }
        else if ("ec_1".equals(key)) {
            // A change event can follow the removal of "ec_1". The default is then written back
            // before the summary reads it, so the summary shows the default.
            minutesPreference.setSummary(
                    translate(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_ShhyroTwun) + " " + new TtsDefaults(getActivity()).getValue("ec_1", getActivity())
                            + "\n" + translate(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvIzzo));
        }
        else if ("eb_1".equals(key)) {
            // Same as the "ec_1" case, for the "eb_1" key and secondaryMinutesPreference.
            secondaryMinutesPreference.setSummary(
                    translate(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_ShhyroTwun) + " " + new TtsDefaults(getActivity()).getValue("eb_1", getActivity())
                            + "\n" + translate(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvIzzo));
        }
    }

    /**
     * tempData.value must hold a String[]; any other type throws ClassCastException.
     */
    @Override
    public void onTracksRequested(ValueHolder tempData) {
        startTtsDownload((String[]) tempData.value);
    }

    @Override
    public void onInstallSucceeded() {
        if (!isFragmentActive()) {
            return;
        }

        // After the pending report, the selectors show their stored phrases and progress is hidden
        // and detached.
        storageHelper.reportPending();
        applyTtsDefaults();

        if (progressTarget != null) {
            ((ProgressableLayout) progressTarget).hideProgress(this);
        }

        setProgress(null);

        // Tutorial 2 starts only when TutorialLauncher says it should be shown.
        if (TutorialLauncher.shouldShowTutorial(2, getActivity())) {
            TutorialLauncher.startTutorial(2, getActivity());
        }
    }
}
