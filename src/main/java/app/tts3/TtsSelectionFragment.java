/*
 * Builds a settings screen of themed preference rows for choosing a text-to-speech engine, an
 * installed language and, from API 21, a voice, and reacts when their stored values change.
 * onCreateView reads theme and darkTheme, so those must be set before the view is built, and all
 * rows start disabled until refreshPreferences finds ttsEngine set and loads the engine list.
 * Change listeners are attached in onResume and removed in onPause, and one handler tells the
 * three list rows apart by key. A rejected language or voice choice is put back to the previous
 * value and a local broadcast asks for a data download. An accepted choice is saved in voiceStore
 * and may ask the host to reload.
 */
package app.tts3;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.LanguageCodes;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.backup2.TtsSettingsFragment;
import theme.PreferenceTheme;
import app.tts.FlaggedValue;
import app.tts.LocaleVoices;
import app.tts.TtsDataScreen;
import app.tts.TtsEngineAdapter;
import app.tts.TtsEngineInfo;
import app.tts.TtsPreferences;
import app.tts.VoiceInfo;
import speech.engine.SoundRequest;
import speech.engine.TextToSpeechWrapper;
import timer.ConfigResources;
import timer.DrawableIds;
import timer.LayoutIds;
import timer.SoundSelectorIds;
import timer.StringIds;

import com.drabedex.preference.ListPreference;
import com.drabedex.preference.Preference;
import com.drabedex.preference.PreferenceSelectionListener;
import com.drabedex.preference.Separator;
import com.drabedex.preference.TwoLinesListPreference;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;
import java.util.Locale;

public class TtsSelectionFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
	/**
	 * Stays null until loadEngines finds an engine or the engine row changes.
	 */
	public TtsEngineInfo voiceCatalog;
    public ListPreference enginePreference;
    public TwoLinesListPreference installedLanguagesPreference;
    public Preference languageDataPreference;
    public Preference deviceSettingsPreference;
    public TwoLinesListPreference voicesPreference;
	public View   dividerVoices;

	/**
	 * Created lazily by the language handler; applyVoiceLocale builds its own local instance
	 * instead.
	 */
	public LanguageCodes     localeMapper;
    /**
     * Null means there is no speech service yet, and refreshPreferences then shows the no-engine
     * state. Several methods cast it to TextToSpeechWrapper.
     */
    public SoundRequest                 ttsEngine;
    public TtsSelectionHost host;
    public boolean          darkTheme;
    /**
     * Holds the selected engine's entry value, which is taken from enginePreference;
     * updateLanguageSummary maps it to the engine's label for display.
     */
    public String           languageTag;
    public PreferenceTheme theme;
    public TtsPreferences    voiceStore;
	/**
	 * Language key last accepted by the language handler or by setSelectedVoice; rejected choices
	 * are put back to this value.
	 */
	public String            selectedVoice;
	/**
	 * Only the most recent snackbar is kept, and it is dismissed in onDestroy.
	 */
	public Snackbar          snackbar;

	/**
	 * With no engine the screen goes to the disabled state. Otherwise the engine list is loaded
	 * only while it is still empty, so repeated calls don't rebuild it. Then the language-data,
	 * language and voice rows are enabled, the two list rows are given an install-data prompt, and
	 * their container click handlers are cleared.
	 */
	public void refreshPreferences()
	{
		if (ttsEngine == null)
			disablePreferences();
		else
		{
			if (enginePreference.getEntries() == null || enginePreference.getEntries().length == 0)
				loadEngines();

			languageDataPreference.setEnabled(true);
			languageDataPreference.setSummary("");

			installedLanguagesPreference.setEnabled(true);

			installedLanguagesPreference.outerContainer.setOnClickListener(null);
			installedLanguagesPreference.outerContainer.setOnLongClickListener(null);
			installedLanguagesPreference.setSummary(getString(StringIds.cx_ttsSelection_PleaseInstallTtsLanguageData));

			voicesPreference.setEnabled(true);
			voicesPreference.setSummary(getString(StringIds.cx_ttsSelection_PleaseInstallTtsLanguageData));
			voicesPreference.outerContainer.setOnClickListener(null);
			voicesPreference.outerContainer.setOnLongClickListener(null);
		}
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup layout = (ViewGroup)inflater.inflate(LayoutIds.cx_fragment_ttsengineselection, container, false);

		final Separator separator = (Separator) layout.findViewById(SoundSelectorIds.ttsSelection_sepTtsEngine);
		separator.setTheme(theme);
		separator.setTitle(StringIds.cx_ttsSelection_ttsEngineSettings);

        // Every row starts disabled with a connecting summary; refreshPreferences, loadEngines and
        // populateVoices enable them later.
        enginePreference = (ListPreference)layout.findViewById(SoundSelectorIds.ttsSelection_lstTtsEngine);
		enginePreference.setTitle(StringIds.cx_ttsSelection_ttsEngine);
        enginePreference.setEnabled(false);
        enginePreference.setTheme(theme);
        enginePreference.setKey("cx_enginettssettings_engine");
        enginePreference.setSummary(getString(StringIds.cx_ttsGeneration_connectingToTtsService));

        installedLanguagesPreference = (TwoLinesListPreference)layout.findViewById(SoundSelectorIds.ttsSelection_lstInstalledLanguages);
		installedLanguagesPreference.setTitle(StringIds.cx_ttsSelection_installedLanguages);
        installedLanguagesPreference.setEnabled(false);
        installedLanguagesPreference.setTheme(theme);
        installedLanguagesPreference.setKey("cx_enginettssettings_voice");
        installedLanguagesPreference.setSummary(getString(StringIds.cx_ttsGeneration_connectingToTtsService));

		voicesPreference = (TwoLinesListPreference)layout.findViewById(SoundSelectorIds.ttsSelection_lstVoices);
		voicesPreference.setTitle(StringIds.cx_ttsSelection_ttsVoices);
		voicesPreference.setEnabled(false);
		voicesPreference.setTheme(theme);
		voicesPreference.setKey("cx_enginettssettings_realvoice");
		voicesPreference.setSummary(getString(StringIds.cx_ttsGeneration_connectingToTtsService));
		dividerVoices = layout.findViewById(SoundSelectorIds.ttsSelection_dividerVoices);

		// Voice objects exist only from API 21 (LOLLIPOP), so below that the voice row and its
		// divider are hidden, and populateVoices returns early.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
		{
			voicesPreference.setVisibility(View.GONE);
			dividerVoices.setVisibility(View.GONE);
		}

        languageDataPreference = (Preference)layout.findViewById(SoundSelectorIds.ttsSelection_prfTtsLanguageData);
		languageDataPreference.setTitle(StringIds.cx_ttsSelection_LanguageData);
        languageDataPreference.setTheme(theme);
        languageDataPreference.setEnabled(false);
        languageDataPreference.setSummary(getString(StringIds.cx_ttsGeneration_connectingToTtsService));

        deviceSettingsPreference = (Preference)layout.findViewById(SoundSelectorIds.ttsSelection_prfOpenDeviceTtsSettings);
		deviceSettingsPreference.setTitle(StringIds.cx_ttsSelection_OpenDeviceTtsSettings);
        deviceSettingsPreference.setTheme(theme);

		// The divider drawable follows darkTheme and is applied to all four dividers below.
		int dividerRes;
		if (darkTheme)
			dividerRes = DrawableIds.list_divider_material_dark;
		else
			dividerRes = DrawableIds.list_divider_material_light;

		layout.findViewById(SoundSelectorIds.ttsSelection_divider1).setBackgroundResource(dividerRes);
		layout.findViewById(SoundSelectorIds.ttsSelection_divider2).setBackgroundResource(dividerRes);

		View divider3 = layout.findViewById(SoundSelectorIds.ttsSelection_divider3);
		View dividerVoices = layout.findViewById(SoundSelectorIds.ttsSelection_dividerVoices);
		divider3.setBackgroundResource(dividerRes);
		dividerVoices.setBackgroundResource(dividerRes);

		// When this boolean config resource is true, the device-settings and language-data rows
		// are hidden together with divider3 and the voices divider.
		if(getActivity().getResources().getBoolean(ConfigResources.cx_UseHuaweiMlTtsKit))
		{
			deviceSettingsPreference.setVisibility(View.GONE);
			languageDataPreference.setVisibility(View.GONE);
			dividerVoices.setVisibility(View.GONE);
			divider3.setVisibility(View.GONE);
		}

        return layout;
    }

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Dismisses the last snackbar, if any, so it does not stay on screen after the fragment is
		// destroyed.
		if (snackbar != null)
			snackbar.dismiss();
	}

	@Override
    public void onPause()
    {
        super.onPause();

        // These calls undo the ones in onResume, so changes made while the fragment is paused
        // reach no handler here.
        enginePreference.setOnPreferenceChangedListener(null);
        installedLanguagesPreference.setOnPreferenceChangedListener(null);
		voicesPreference.setOnPreferenceChangedListener(null);

        languageDataPreference.setOnPreferenceClickListener(null);
        deviceSettingsPreference.setOnPreferenceClickListener(null);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The fragment itself listens to all three list rows; onSharedPreferenceChanged compares
        // the key to pick the branch.
        enginePreference.setOnPreferenceChangedListener(this);
        installedLanguagesPreference.setOnPreferenceChangedListener(this);
		voicesPreference.setOnPreferenceChangedListener(this);

        languageDataPreference.setOnPreferenceClickListener(languageDataListener);
        deviceSettingsPreference.setOnPreferenceClickListener(settingsListener);
    }

	@Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Engine row: the new engine value goes into languageTag and voiceCatalog is rebuilt with
        // the row's current summary. If there is a host, it switches engine and restarts its TTS
        // with engineChangePending set, which makes requestHostReload skip installTtsData while
        // the flag stays set.
        if (enginePreference.getKey().equals(key))
        {
            String engine = enginePreference.getValue();
            languageTag = engine;
            voiceCatalog = new TtsEngineInfo(languageTag, enginePreference.getSummary());
			if(host != null)
			{
				// host must be a TtsSettingsFragment; any other implementation makes this cast
				// throw ClassCastException.
				TtsSettingsFragment settingsFragment = (TtsSettingsFragment) host;
				settingsFragment.languageProvider.setEngine(engine, settingsFragment.getActivity());
				// The TTS is released before it is initialised again, so the restart picks up the
				// engine just passed to languageProvider.
				settingsFragment.dataManager.releaseTts();
				settingsFragment.engineChangePending = true;
				settingsFragment.dataManager.initTts();
			}

            updateLanguageSummary();
        }
        else if (installedLanguagesPreference.getKey().equals(key))
        {
			String languageKey = installedLanguagesPreference.getValue();

			String lang;
			String country;

			// Key format: language-country[-variant]
			if(TextUtils.isEmpty(languageKey))
			{
				lang = "eng";
				country = "USA";
			}
			else
			{
				// Splits the key at the first and second dashes. For example "en-gb-x" gives lang
				// "en" and country "GB", "de-at" gives lang "de" and country "AT", and "fr" gives
				// lang "fr" with the default country "USA". An empty key falls back to eng/USA.
				int delimiter = languageKey.indexOf("-");
				if(delimiter > -1)
				{
					lang = languageKey.substring(0, delimiter).toLowerCase();
					int dStart = delimiter + 1;
					delimiter = languageKey.indexOf("-", dStart);

					if(delimiter > -1)
					{
						country = languageKey.substring(dStart, delimiter).toUpperCase();
					}
					else
					{
						country = languageKey.substring(dStart).toUpperCase();
					}
				}
				else
				{
					lang = languageKey.toLowerCase();
					country = "USA";
				}
			}

			if (localeMapper == null)
				localeMapper = new LanguageCodes();

			// Both parsed codes are mapped to two-letter forms by LanguageCodes before the Locale
			// is built.
			Locale myLocale = new Locale(localeMapper.toTwoLetterLanguage(lang == null ? "" : lang), localeMapper.toTwoLetterCountry(country == null ? "" : country));

			// Needs ttsEngine to be a TextToSpeechWrapper; the availability checks below ask its
			// raw TextToSpeech.
			TextToSpeech tts = ((TextToSpeechWrapper)ttsEngine).tts;

			// If the data is missing, a warning is shown and the old key is restored. If the
			// locale is not supported, a download is requested by broadcast and the old key is
			// restored. In any other case the catalog lookup decides.
			if (tts.isLanguageAvailable(myLocale) == TextToSpeech.LANG_MISSING_DATA)
			{
				showSnackbar(StringIds.cx_ttsSelection_ttsVoice_MissingData);
				installedLanguagesPreference.setValue(selectedVoice);
			}
			else if (tts.isLanguageAvailable(myLocale) == TextToSpeech.LANG_NOT_SUPPORTED)
			{
				// request download...
				sendDownloadRequest(installedLanguagesPreference.getValue());

				// restore old
				installedLanguagesPreference.setValue(selectedVoice);
			}
			else
			{
				if (tts.isLanguageAvailable(myLocale) == TextToSpeech.LANG_AVAILABLE)
					showSnackbar(StringIds.cx_ttsSelection_ttsVoice_MissingData);

				// The key is accepted only if the catalog has a matching locale that reports
				// itself installed on this engine. Otherwise a download is requested and the old
				// key is restored.
				FlaggedValue<LocaleVoices> localeVoicesFv = voiceCatalog.searchVoice(installedLanguagesPreference.getValue(), true, false, ttsEngine);
				if (localeVoicesFv != null && localeVoicesFv.value.isInstalled(ttsEngine))
				{
					selectedVoice = installedLanguagesPreference.getValue();
					// The language must be saved before populateVoices runs, because
					// populateVoices reads it back from voiceStore and not from selectedVoice.
					voiceStore.setLanguage(selectedVoice, getActivity());

					applyVoiceLocale(selectedVoice);

					populateVoices();

					requestHostReload();
				}
				else
				{
					// request download...
					sendDownloadRequest(installedLanguagesPreference.getValue());

					// restore old
					installedLanguagesPreference.setValue(selectedVoice);
				}
			}
		}
		else if(voicesPreference.getKey().equals(key))
		{
			// Voice row: the voice is looked up within the locale of selectedVoice. If that locale
			// is missing or its flag is false, the row goes back to the stored voice name.
			FlaggedValue<LocaleVoices> selection = voiceCatalog.findVoice(selectedVoice, true, ttsEngine);
			if(selection != null && selection.flag)
			{
				LocaleVoices localeVoices = selection.value;
				VoiceInfo vi = localeVoices.findVoice(voicesPreference.getValue());
				// A voice that is unknown or not installed goes back to the stored name, and a
				// download is requested for the current language key rather than for the voice.
				if(vi == null || !vi.installed)
				{
					// request download...
					voicesPreference.setValue(voiceStore.getVoiceName(ttsEngine, getActivity()));
					sendDownloadRequest(installedLanguagesPreference.getValue());
				}
				else
				{
					// Only an installed voice is saved, and then the host may reload.
					voiceStore.setVoiceName(voicesPreference.getValue(), getActivity());
					requestHostReload();
				}
			}
			else
				voicesPreference.setValue(voiceStore.getVoiceName(ttsEngine, getActivity()));
		}
    }

	public final void loadEngines()
    {
		// Builds parallel label and name arrays, so index i in both refers to the same engine.
		List<TextToSpeech.EngineInfo> engines = ((TextToSpeechWrapper)ttsEngine).getEngines();
		final String[] labels = new String[engines.size()];
		final String[] values = new String[engines.size()];
		for (int i = 0; i<engines.size(); i++)
		{
			TextToSpeech.EngineInfo info = engines.get(i);
			labels[i] = info.label;
			values[i] = info.name;
		}

        if (engines.size() > 0)
        {
			enginePreference.setEntries(labels);
			enginePreference.setEntryValues(values);
            enginePreference.setEnabled(true);
            // Selects the entry whose value matches languageTag; updateLanguageSummary then shows
            // that engine's label.
            enginePreference.setValue(languageTag);
			// voiceCatalog is created here and again when the engine changes. populateVoices and
			// the change handlers dereference it, so loadEngines must have found at least one
			// engine first.
			voiceCatalog = new TtsEngineInfo(languageTag, enginePreference.getSummary());
            updateLanguageSummary();
        }
        else
        {
            // No engines found: same state as when there is no engine object at all.
            disablePreferences();
        }
    }

    /**
     * Only the engine row's summary changes and its enabled state is left as it is. The language,
     * voice and language-data rows are disabled with empty summaries, and the device-settings row
     * is untouched.
     */
    public void disablePreferences()
    {
        enginePreference.setSummary(StringIds.cx_ttsSelection_NoTtsEnginesFound);

        installedLanguagesPreference.setEnabled(false);
        installedLanguagesPreference.setSummary("");

		voicesPreference.setEnabled(false);
		voicesPreference.setSummary("");

        languageDataPreference.setEnabled(false);
        languageDataPreference.setSummary("");
    }

    /**
     * Finds the label whose entry value equals languageTag and puts it in place of "{0}" in the
     * summary template. For example, with values ["a.tts","b.tts"], labels ["A","B"] and
     * languageTag "b.tts", "B" is inserted. If nothing matches, the raw value is inserted.
     * languageTag must not be null, and the loop length comes from the entries array.
     */
    public final void updateLanguageSummary()
    {
        String languageTag = this.languageTag;
		CharSequence[] engineValues = enginePreference.getEntryValues();
		CharSequence[] engineEntries = enginePreference.getEntries();
        for (int i = 0; i< engineEntries.length; i++)
        {
            if (languageTag.equals(engineValues[i].toString()))
            {
				languageTag = engineEntries[i].toString();
                break;
            }
        }
        String template = getString(StringIds.cx_ttsSelection_LanguageDataSummary);

        languageDataPreference.setSummary(template.replace("{0}", languageTag));
    }

    /**
     * Sends a local view-opened broadcast, then opens the data screen for the current engine
     * value.
     */
    public PreferenceSelectionListener languageDataListener = new PreferenceSelectionListener()
    {
        @Override
        public boolean onPreferenceSelected(Preference preference)
        {
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("ACTION_DOWNLOAD_TTS_DATA_VIEW_OPENED"));

            TtsDataScreen screen = new TtsDataScreen();
            screen.open(languageTag, getActivity());

            return true;
        }
    };

    /**
     * Sends the same local broadcast, then opens the system TTS settings screen in a new task. A
     * failure, for example when no activity handles the action, is only printed.
     */
    public PreferenceSelectionListener settingsListener = new PreferenceSelectionListener()
    {
        @Override
        public boolean onPreferenceSelected(Preference preference)
        {
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("ACTION_DOWNLOAD_TTS_DATA_VIEW_OPENED"));

            Activity activity = getActivity();
            try
            {
                Intent intent = new Intent();
                intent.setAction("com.android.settings.TTS_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return true;
        }
    };

	/**
	 * Asks the host to run installTtsData unless an engine change is pending, so no reload starts
	 * while the engine restarts. With no host this does nothing.
	 */
	public final void requestHostReload()
	{
		if(host != null)
		{
			TtsSettingsFragment settingsFragment = (TtsSettingsFragment) host;
			if (!settingsFragment.engineChangePending)
			{
				settingsFragment.installTtsData();
			}
		}
	}

	/**
	 * Requests language data by local broadcast, with the key in ACTION_EXTRA_LANGUAGE; the
	 * download itself is left to whoever receives it.
	 */
	public final void sendDownloadRequest(String value)
	{
		Intent intent = new Intent("ACTION_DOWNLOAD_TTS_DATA");
		intent.putExtra("ACTION_EXTRA_LANGUAGE", value);
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}

	/**
	 * Looks up the language saved in voiceStore in voiceCatalog and hides the voice row if it is
	 * not found. Otherwise voice names serve as both entries and values, with one feature line per
	 * voice. Then the stored voice is checked against this locale and is replaced or cleared when
	 * it is not there.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public final void populateVoices()
	{
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
			return;

		TtsEngineInfo voiceData = this.voiceCatalog;
		String selectedLanguageKey = voiceStore.getLanguage(getActivity());


		FlaggedValue<LocaleVoices> selection = voiceData.findVoice(selectedLanguageKey, true, ttsEngine);
		if(selection == null)
		{
			voicesPreference.setVisibility(View.GONE);
			dividerVoices.setVisibility(View.GONE);
		}
		else
		{
			LocaleVoices localeVoices = selection.value;

			voicesPreference.setVisibility(View.VISIBLE);
			dividerVoices.setVisibility(View.VISIBLE);

			String[] voiceNames = new String[localeVoices.voices.size()];
			String[] features   = new String[localeVoices.voices.size()];

			// Builds a comma-joined feature line in fixed order. For example, a network voice that
			// is not installed, female and high quality gives the network, not-installed, female
			// and high-quality strings in that order. Male takes precedence over female, and at
			// most one of the two quality labels can match.
			for(int x = 0; x < localeVoices.voices.size(); x++)
			{
				voiceNames[x] = localeVoices.voices.get(x).voice.getName();

				VoiceInfo voice = localeVoices.voices.get(x);
				Context ctx = getActivity();
				String featStr = "";

				if (voice.voice.isNetworkConnectionRequired())
					featStr = ctx.getString(StringIds.cx_ttsSelection_ttsState_RequiresInternetConnection);
				if (!voice.installed)
				{
					if(!TextUtils.isEmpty(featStr))
						featStr += ", ";

					featStr += ctx.getString(StringIds.cx_ttsSelection_ttsState_NotInstalled);
				}
				if (voice.male)
				{
					if(!TextUtils.isEmpty(featStr))
						featStr += ", ";

					featStr += ctx.getString(StringIds.cx_ttsSelection_ttsFeature_Male);
				}
				else if(voice.female)
				{
					if(!TextUtils.isEmpty(featStr))
						featStr += ", ";

					featStr += ctx.getString(StringIds.cx_ttsSelection_ttsFeature_Female);
				}

				if (voice.voice.getQuality() == Voice.QUALITY_HIGH)
				{
					if(!TextUtils.isEmpty(featStr))
						featStr += ", ";

					featStr += ctx.getString(StringIds.cx_ttsSelection_ttsFeature_HighQuality);
				}

				if (voice.voice.getQuality() == Voice.QUALITY_VERY_HIGH)
				{
					if(!TextUtils.isEmpty(featStr))
						featStr += ", ";

					featStr += ctx.getString(StringIds.cx_ttsSelection_ttsFeature_VeryHighQuality);
				}

				features[x] = featStr;
			}

			voicesPreference.setEntries(voiceNames);
			voicesPreference.setEntryValues(voiceNames);
			voicesPreference.setSubItems(features);
			// An empty locale leaves the row visible but disabled, with no summary.
			voicesPreference.setEnabled(localeVoices.voices.size() > 0);
			if (localeVoices.voices.size() == 0)
				voicesPreference.setSummary("");

			if (voiceStore == null)
				throw new IllegalArgumentException("Engine settings not set.");

			// When the stored voice is not in this locale, getBestVoice is tried first, then
			// findBestVoice(false). If neither finds a voice, the stored name becomes empty.
			if (localeVoices.findVoice(voiceStore.getVoiceName(ttsEngine, getActivity())) == null)
			{
				VoiceInfo newPref = localeVoices.getBestVoice();
				if (newPref == null)
					newPref = localeVoices.findBestVoice(false);

				if (newPref != null)
				{
					voiceStore.setVoiceName(newPref.voice.getName(), getActivity());
					voicesPreference.setValue(voiceStore.getVoiceName(ttsEngine, getActivity()));
				}
				else
					voiceStore.setVoiceName("", getActivity());
			}
			else
				voicesPreference.setValue(voiceStore.getVoiceName(ttsEngine, getActivity()));
		}
	}

	/**
	 * Uses a long snackbar when the activity has the main coordinator layout, and a long toast
	 * otherwise; only the snackbar is kept for dismissal.
	 */
	public final void showSnackbar(int stringId)
	{
		String toastText = getString(stringId);
		View parent = getActivity().findViewById(SoundSelectorIds.cxMainCoordinatorLayout);
		if(parent != null)
		{
			snackbar = Snackbar.make(parent, toastText, Snackbar.LENGTH_LONG);
			snackbar.show();
		}
		else
			Toast.makeText(getContext(), toastText, Toast.LENGTH_LONG).show();
	}

	/**
	 * Parses the key as the language handler does: "es-mx" gives es/MX, and an empty key gives
	 * eng/USA. It then applies the mapped Locale through a TtsEngineAdapter wrapped around
	 * ttsEngine.
	 */
	public final void applyVoiceLocale(String voiceKey)
	{
		String lang, country;
		// Key format: language-country[-variant]
		if (!TextUtils.isEmpty(voiceKey))
		{
			int delimPos = voiceKey.indexOf("-");
			if (delimPos > -1)
			{
				lang = voiceKey.substring(0, delimPos).toLowerCase();
				// From here delimPos points just past the first dash, so both the second search
				// and the country substring start there.
				delimPos++;
				int delimPos2 = voiceKey.indexOf("-", delimPos);
				if (delimPos2 > -1)
				{
					country = voiceKey.substring(delimPos, delimPos2).toUpperCase();
				}
				else
				{
					country = voiceKey.substring(delimPos).toUpperCase();
				}
			}
			else
			{
				lang = voiceKey.toLowerCase();
				country = "USA";
			}
		}
		else
		{
			lang = "eng";
			country = "USA";
		}

		LanguageCodes localeMapper = new LanguageCodes();

		Locale myLocale = new Locale(localeMapper.toTwoLetterLanguage(lang == null ? "" : lang), localeMapper.toTwoLetterCountry(country == null ? "" : country));

		new TtsEngineAdapter(ttsEngine).applyLanguage(myLocale);
	}

	/**
	 * Sets the language key without the availability checks made by the change handler. The voice
	 * list is then rebuilt from the language stored in voiceStore, which this method does not
	 * update.
	 */
	public void setSelectedVoice(String languageKey)
	{
		selectedVoice = languageKey;
		installedLanguagesPreference.setValue(selectedVoice);
		populateVoices();
	}

	/**
	 * Has no members; the fragment casts its host to TtsSettingsFragment to reach the engine and
	 * data methods.
	 */
	public interface TtsSelectionHost
	{

	}
}
