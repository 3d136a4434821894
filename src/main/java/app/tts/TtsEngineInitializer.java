/*
 * Lists the installed TTS engines, starts a TextToSpeech instance for a named engine and handles
 * its init callback. On success it either loads that engine's languages and voices and picks an
 * engine at once, or launches the engine's data-check activity. pickEngine compares each engine's
 * best LocaleVoices for preferredEngine, which it uses as a language code. It then stores the
 * chosen engine, language and voice in the owning TtsSetupHelper and starts it. listener is cast
 * to EngineSelectionListener, so it must be one.
 */
package app.tts;

import android.content.Intent;
import android.os.Build;
import android.speech.tts.TextToSpeech;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import speech.engine.SoundRequest;

import speech.engine.TextToSpeechWrapper;

import app.tts3.EngineSelectionListener;

import app.tts3.TtsSetupHelper;

import app.analytics.AnalyticsLogger;

import app.reporting.ErrorReporter;

import timer.ConfigResources;

import timer.StringIds;

public class TtsEngineInitializer implements TextToSpeech.OnInitListener {
    public int engineIndex;
    public int engineCount = 0;
    public TtsEngineInfo[] engines;
    public SoundRequest tts;
    public FragmentActivity activity;
    public EngineListener listener;
    public String preferredEngine;
    public TtsSetupHelper presenter;

    /**
     * Creates one TtsEngineInfo per engine with its name and label but no voices. engineCount
     * records the number of engines.
     */
    public TtsEngineInitializer(SoundRequest tts, FragmentActivity activity) {
        this.tts = tts;
        this.activity = activity;
        List<TextToSpeech.EngineInfo> list = ((TextToSpeechWrapper) tts).getEngines();
        engines = new TtsEngineInfo[engineCount = list.size()];
        for (int i = 0; i < list.size(); i++) {
            engines[i] = new TtsEngineInfo(list.get(i).name, list.get(i).label);
            ErrorReporter.logMessage("Found engine [" + i + "]: " + list.get(i).name);
        }

    }

    /**
     * Replaces tts with a wrapper around a new engine instance, which reports back through onInit
     * on this object. If construction throws, tts keeps its previous value.
     */
    public final void initEngine(String engineName) {
        try {
            ErrorReporter.logMessage("Load TTS engine: " + engineName);
            tts = new TextToSpeechWrapper(new TextToSpeech(activity.getApplicationContext(), TtsEngineInitializer.this, engineName));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onInit(int res) {
        // A failed init or a null tts leaves everything unchanged.
        if (res == TextToSpeech.SUCCESS && tts != null) {

            // An out-of-range index wraps to the first engine; for example, engineIndex 3 with 3
            // engines resets to 0.
            if (engineIndex >= engineCount) {
                ErrorReporter.logMessage("Reset currently checked engine from: " + engineIndex + "[" + engineCount + "]");
                engineIndex = 0;
            }
            ErrorReporter.logMessage("Check TTS engine [" + engineIndex + "] installed: " + engines[engineIndex].name);

            String engineName = engines[engineIndex].name;

            // When this config flag is set, only engines[engineIndex] gets voices before
            // pickEngine runs. The other engines have no entries, so their findVoice returns null.
            if (activity.getResources().getBoolean(ConfigResources.cx_UseHuaweiMlTtsKit)) {
                engines[engineIndex].loadVoices(((TextToSpeechWrapper) tts).getLanguageNames(), tts);
                engines[engineIndex].assignVoices(((TextToSpeechWrapper) tts).getVoices());
                pickEngine();
            } else {
                try {
                    ErrorReporter.logMessage("Check TTS engine installed: " + engineName);
                    Intent intent = new Intent();
                    intent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
                    intent.setPackage(engineName);
                    // The request code identifies the engine, for example 72 for engine 2. If
                    // launching throws, the exception is swallowed and no result follows.
                    activity.startActivityForResult(intent, 70 + engineIndex);
                } catch (Exception ignore) {
                }
            }
        }
    }

    // Chooses the engine whose voices best match the preferred language and hands it to the listener
    public final void pickEngine() {
        FlaggedValue<LocaleVoices> bestMatch = null;
        for (int i = 0; i < engines.length; i++) {
            // preferredEngine serves as the language key. When it is null or empty, every
            // candidate is null and the fallback below runs.
            FlaggedValue<LocaleVoices> candidateEngine = engines[i].findVoice(preferredEngine, false, tts);
            if (candidateEngine == null) {
                continue;
            }

            // A candidate replaces the best when there is none yet, or when only the candidate is
            // installed. When both are installed, an exact match beats a non-exact one. With equal
            // exactness, API 21+ prefers higher best-voice quality and breaks ties in favour of
            // the hardcoded package name; below API 21 that package wins outright.
            if (bestMatch == null
                    || (!bestMatch.value.isInstalled(tts)
                        && candidateEngine.value.isInstalled(tts))) {
                bestMatch = candidateEngine;
            } else if (bestMatch.value.isInstalled(tts)
                    && candidateEngine.value.isInstalled(tts)) {
                boolean bestExact = bestMatch.flag;
                if (!bestExact && candidateEngine.flag) {
                    candidateEngine.value.toString();
                    bestMatch.value.toString();
                    bestMatch = candidateEngine;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (bestExact && candidateEngine.flag
                            || !bestExact && !candidateEngine.flag) {
                        if (bestMatch.value.getBestVoice() != null
                                && candidateEngine.value.getBestVoice() != null) {
                            if (candidateEngine.value.getBestVoice().voice.getQuality()
                                    > bestMatch.value.getBestVoice().voice.getQuality()) {
                                candidateEngine.value.getBestVoice().voice.getQuality();
                                bestMatch.value.getBestVoice().voice.getQuality();
                                bestMatch = candidateEngine;
                            } else if (candidateEngine.value.getBestVoice().voice.getQuality()
                                    == bestMatch.value.getBestVoice().voice.getQuality()
                                    && "com.google.android.tts".equals(candidateEngine.value.engine.name)) {
                                bestMatch = candidateEngine;
                            }
                        }
                    }
                } else if ("com.google.android.tts".equals(engines[i].name)) {
                    boolean exact = bestMatch.flag;
                    if (exact && candidateEngine.flag
                            || !exact && !candidateEngine.flag) {
                        bestMatch = candidateEngine;
                    }
                }
            }
        }
        LocaleVoices engine = (bestMatch != null)
                ? bestMatch.value : null;
        String language = "";
        String voice = "";

        // With no match, the first engine with voices under the hardcoded package name is taken.
        // Otherwise the last engine with voices is taken, or engines[0] if none has voices. It
        // goes only to the listener, without writing any settings.
        if (engine == null) {
            TtsEngineInfo candidate = null;
            for (int i = 0; i < engines.length; i++) {
                if (engines[i].hasVoices()) {
                    if ("com.google.android.tts".equals(engines[i].name)) {
                        candidate = engines[i];
                        break;
                    } else {
                        candidate = engines[i];
                    }
                }
            }

            if (candidate != null) {
                AnalyticsLogger.logEvent("cx_tts_engine", candidate.name, activity);
                ((EngineSelectionListener) listener).onEngineChanged(candidate);
                return;
            } else {
                AnalyticsLogger.logEvent("cx_tts_engine", engines[0].name, activity);
                ((EngineSelectionListener) listener).onEngineChanged(engines[0]);
                return;
            }
        }

        AnalyticsLogger.logEvent("cx_tts_engine", engine.engine.name, activity);

        TtsEngineInfo engineInfo = engine.engine;
        language = engine.locale;
        // The voice name stays empty below API 21 or when the entry has no best voice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            VoiceInfo bestVoice = engine.getBestVoice();
            if (bestVoice != null) {
                voice = bestVoice.voice.getName();
            }
        }

        EngineSelectionListener selectionListener = (EngineSelectionListener) listener;
        // The helper is reached through the listener's owner and remembers the chosen engine as
        // voiceData.
        TtsSetupHelper helper = selectionListener.owner;
        helper.voiceData = engineInfo;
        // Engine, language and voice are all saved before initTts() is called.
        helper.ttsResolver.setEngine(engineInfo.name, helper.host);
        helper.ttsResolver.setLanguage(language, helper.host);
        helper.ttsResolver.setVoiceName(voice, helper.host);
        helper.showMessage(helper.host.getString(StringIds.cx_ttsGeneration_connectingToTtsService));
        helper.initTts();
    }

    public interface EngineListener {
        void onEngineChanged(TtsEngineInfo engine);
    }
}
