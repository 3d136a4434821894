/*
 * Connects a TextToSpeech engine and reports its voices to a TtsCallback. showProgress displays
 * progress and calls initTts, which posts the engine's creation. The engine then calls onInit,
 * which either checks the configured engine's data with request code 68 or, when no engine is
 * configured, has a TtsEngineInitializer test each installed engine with request codes starting at
 * 70. The host activity must forward its results to handleActivityResult, which fills
 * TtsEngineInfo, applies the configured language and voice, and tells the listener. The fields
 * tts, voiceData, engineChecker and awaitingResult hold the state shared by these steps.
 */
package app.tts3;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import androidx.appcompat.widget.LanguageCodes;
import androidx.fragment.app.FragmentActivity;

import com.drabedex.view.progressable.ProgressableLayout;

import app.tts.TtsEngineAdapter;
import app.tts.TtsEngineInfo;
import app.tts.TtsEngineInitializer;
import app.tts.TtsLanguageHelper;
import app.tts.TtsPreferences;

import app.speech.TtsCallback;
import app.callback.ProgressTarget;
import app.reporting.ErrorReporter;
import app.ttsdata.DefaultTtsResolver;
import speech.engine.SoundRequest;
import speech.engine.TextToSpeechWrapper;
import timer.ConfigResources;
import timer.StringIds;
import app.locale.LanguageTag;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Класс-помощник для подключения TTS.
 * <p>
 * Заводит TTS, проверяет данные по языкам выбранного движка
 * (или перебирает доступные движки, если движок не задан) и передаёт результат слушателю.
 */
public abstract class TtsSetupHelper implements TextToSpeech.OnInitListener {
    /**
     * Supplies resources, preference lookups and the activity whose startActivityForResult
     * launches the data checks.
     */
    public FragmentActivity host;
    /**
     * When set, progress is shown through it, cast to ProgressableLayout. Otherwise a
     * ProgressDialog is used.
     */
    public ProgressTarget progressTarget;

    /**
     * Gives the engine package, the language and the voice name. An empty engine name makes onInit
     * start the engine search.
     */
    public TtsPreferences ttsResolver;

    public TtsSetupHelper(TtsCallback listener, FragmentActivity host) {
        this.listener = listener;
        this.host = host;

        // The resolver is a public field, so it can be replaced after construction and before
        // showProgress.
        this.ttsResolver = new DefaultTtsResolver();
        // Built once here and handed to each TtsEngineInitializer that onInit creates.
        this.engineCheckCallback = new EngineSelectionListener(this);
    }

    /**
     * Only created by showProgress when progressTarget is null. showMessage expects it to exist in
     * that mode.
     */
    public ProgressDialog progressDialog;
    public TtsCallback listener;
    /**
     * Assigned by the runnable that initTts posts, and set back to null by releaseTts. Code below
     * casts it to TextToSpeechWrapper.
     */
    public SoundRequest tts;

    /**
     * Set by the Huawei branch of checkTtsData and by a passed check for the configured engine.
     */
    public TtsEngineInfo voiceData;
    /**
     * Created only in onInit when no engine is configured. While non-null, result codes other than
     * 68 go to the engine search loop.
     */
    public TtsEngineInitializer engineChecker;
    public TtsEngineInitializer.EngineListener engineCheckCallback;

    /**
     * While true, onInit and code 68 results take the re-check path: voices go to onVoicesReady,
     * no engine is selected and setup is not finished. It is cleared after one such result or
     * after a failed init. It is volatile so writes are seen across threads.
     */
    public volatile boolean awaitingResult;

    /**
     * With the Huawei config flag, engine info is built straight from the wrapper with no activity
     * round trip. Otherwise the check runs in another activity and its answer comes back through
     * handleActivityResult.
     */
    public void checkTtsData() {
        if (host.getResources().getBoolean(ConfigResources.cx_UseHuaweiMlTtsKit)) {
            hideProgress();
            // Both the language names and the voices are read from tts, so tts must already be a
            // TextToSpeechWrapper here.
            voiceData = new TtsEngineInfo("com.huawei.hms.mlsdk.tts", tts);
            voiceData.loadVoices(((TextToSpeechWrapper) tts).getLanguageNames(), tts);
            voiceData.assignVoices(((TextToSpeechWrapper) tts).getVoices());
            listener.onEngineSelected(voiceData);
            listener.onSetupRequested();
        } else {
            try {
                Intent checkIntent = new Intent();
                checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
                checkIntent.setPackage(ttsResolver.getEngine(host));
                // Request code 68 must match the first test in handleActivityResult. If the launch
                // throws, setup is reported as requested with no voice data.
                host.startActivityForResult(checkIntent, 68);
            } catch (Exception ex) {
                hideProgress();
                listener.onSetupRequested();
            }
        }
    }

    public final void initTts() {
        // new Handler() uses the calling thread's Looper, so initTts must run on a thread that has
        // one. The engine is created when the posted message runs.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // An empty engine name creates the system default engine. onInit then sees the
                    // same empty name and starts the search over all engines.
                    if (TextUtils.isEmpty(ttsResolver.getEngine(host))) {
                        tts = new TextToSpeechWrapper(new TextToSpeech(host.getApplicationContext(), TtsSetupHelper.this));
                    } else {
                        ttsResolver.getEngine(host);
                        String engineName = ttsResolver.getEngine(host);
                        // The application context ties the engine binding to the application
                        // rather than to host. The same engine name is read again later for
                        // TtsEngineInfo.
                        tts = new TextToSpeechWrapper(new TextToSpeech(host.getApplicationContext(), TtsSetupHelper.this, engineName));
                    }
                } catch (Exception ex) {
                    // On failure tts keeps its old value, onInit may never be called and the
                    // progress stays shown.
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Called from handleActivityResult instead of onSetupRequested when a check passes with voices
     * but tts is null.
     */
    public abstract void onSetupFinished();

    public void releaseTts() {

        if (tts != null) {
            ((TextToSpeechWrapper) tts).tts.stop();
            ((TextToSpeechWrapper) tts).tts.shutdown();
        }
        // A second call finds tts null and only assigns null again.
        tts = null;
    }

    /**
     * Does not clear progressDialog. Errors from dismiss are printed and ignored.
     */
    public void hideProgress() {
        if (progressTarget != null) {
            ((ProgressableLayout) progressTarget).hideProgress(this);
        } else {
            if (progressDialog != null) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * There are three routes: code 68 while awaitingResult, code 68 otherwise, and any other code,
     * which goes to the engine search when engineChecker exists.
     */
    public final void handleActivityResult(int requestCode, int resultCode, Intent data){
        if(requestCode == 68) {
            if(awaitingResult) {
                if (resultCode == android.speech.tts.TextToSpeech.Engine.CHECK_VOICE_DATA_PASS // all data installed
                        && tts != null) {
                    // On a passed check, data and its extras are dereferenced without null checks.
                    ArrayList<String> availableVoices
                            = data.getExtras().getStringArrayList(
                            android.speech.tts.TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES);
                    TtsEngineInfo info = new TtsEngineInfo(ttsResolver.getEngine(host), tts);
                    info.loadVoices(availableVoices, tts);

                    // Voice objects are only read on API 21 and above. If reading them fails, info
                    // keeps only the language list.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        try {
                            info.assignVoices(((TextToSpeechWrapper) tts).getVoices());
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                        }
                    }
                    // The re-check path neither hides progress nor calls onSetupRequested. A
                    // failed check only clears the flag.
                    listener.onVoicesReady(info);
                }
                awaitingResult = false;
            } else {
                // This path ends with onSetupRequested, except when tts is null and voices exist,
                // where onSetupFinished returns early.
                hideProgress();
                if (resultCode == android.speech.tts.TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) { // all data installed
                    ArrayList<String> availableVoices
                            = data.getExtras().getStringArrayList(
                            android.speech.tts.TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES);
                    // A null list and an empty list are treated alike. Both lead to
                    // onNoVoicesFound and then onSetupRequested.
                    if (availableVoices == null || availableVoices.size() == 0) {
                        listener.onNoVoicesFound();
                    } else {
                        if (tts == null) {
                            onSetupFinished();
                            return;
                        } else {
                            TtsEngineInfo info = new TtsEngineInfo(ttsResolver.getEngine(host), tts);
                            info.loadVoices(availableVoices, tts);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                try {
                                    info.assignVoices(((TextToSpeechWrapper) tts).getVoices());
                                } catch (Throwable ex) {
                                    ex.printStackTrace();
                                }
                            }
                            voiceData = info;
                            listener.onEngineSelected(info);
                            // The stored language tag becomes a Locale and is applied. An
                            // IllegalArgumentException is rethrown with the tag, so the bad
                            // setting can be identified.
                            LanguageTag defaultLanguageTag = new LanguageTag(ttsResolver.getLanguage(host));
                            Locale locale = new LanguageCodes().toLocale(defaultLanguageTag);
                            TtsLanguageHelper languageHelper = new TtsEngineAdapter(tts);
                            try {
                                languageHelper.applyLanguage(locale);
                            } catch (IllegalArgumentException e) {
                                throw new RuntimeException("Error for locale: " + defaultLanguageTag.getTag(), e);
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                // The stored voice name is only applied on API 21 and above.
                                languageHelper.selectVoice(ttsResolver.getVoiceName(tts, host));
                            }
                        }
                    }
                } else {
                    // Any result code other than CHECK_VOICE_DATA_PASS means no voices.
                    listener.onNoVoicesFound();
                }
                listener.onSetupRequested();
            }
        } else {
            // The local copy keeps the loop on the same checker even if the field is reassigned.
            TtsEngineInitializer checker = engineChecker;
            if (checker != null) {
                ErrorReporter.logMessage("On Activity result: " + requestCode + "/" + resultCode);
                // Коды запросов проверки движков начинаются с 70
                for (int engineIndex = 0; engineIndex < checker.engineCount; engineIndex++) {
                    if (requestCode == engineIndex + 70) {
                        if (resultCode == android.speech.tts.TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                            ArrayList<String> availableVoices
                                    = data.getExtras().getStringArrayList(
                                    android.speech.tts.TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES);
                            // A null or empty list is only logged. The engine keeps no voice data
                            // and the search still moves on.
                            if (availableVoices != null && availableVoices.size() != 0) {
                                ErrorReporter.logMessage("Set TTS engine (" + checker.engines[engineIndex].name
                                        + ") languages data");
                                checker.engines[engineIndex].loadVoices(availableVoices, checker.tts);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    try {
                                        checker.engines[engineIndex].assignVoices(
                                                ((TextToSpeechWrapper) checker.tts).getVoices());
                                    } catch (Throwable ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            } else {
                                ErrorReporter.logMessage("Empty TTS engine (" + checker.engines[engineIndex].name
                                        + ") languages data");
                            }
                        } else {
                            ErrorReporter.logMessage("TTS engine (" + checker.engines[engineIndex].name
                                    + ") check failed");
                        }
                        // With engineCount 3, a result for index 1 gives 1 < 2, so the next engine
                        // is started. A result for index 2 gives 2 < 2, which is false, so
                        // pickEngine ends the search.
                        int enginesCount = checker.engineCount;
                        if (engineIndex < enginesCount - 1) {
                            // The next index comes from checker.engineIndex, not from the matched
                            // index. If it is already out of range, this is reported and the
                            // search ends.
                            int nextEngine = checker.engineIndex;
                            if (nextEngine >= enginesCount) {
                                ErrorReporter.reportThrowable(new Exception("mCurrentlyCheckedEngine: "
                                        + checker.engineIndex + ", mAvailableTtsEnginesCount: "
                                        + checker.engineCount));
                                checker.pickEngine();
                            } else {
                                nextEngine++;
                                // If engines is shorter than engineCount, the counts and engine
                                // names are logged and the search ends through pickEngine.
                                try {
                                    checker.engineIndex = nextEngine;
                                    ErrorReporter.logMessage("mCurrentlyCheckedEngine: " + checker.engineIndex);
                                    String message = checker.activity.getString(StringIds.cx_ttsSelection_checkingTtsEngine)
                                            + "\n" + checker.engines[checker.engineIndex].label;
                                    TtsSetupHelper presenter = checker.presenter;
                                    if (presenter != null) {
                                        presenter.showMessage(message);
                                    }
                                    checker.initEngine(checker.engines[checker.engineIndex].name);
                                } catch (ArrayIndexOutOfBoundsException ex) {
                                    ErrorReporter.logMessage("i:" + engineIndex + ", mAvailableTtsEnginesCount:"
                                            + checker.engineCount + ", mCurrentlyCheckedEngine:"
                                            + checker.engineIndex + ", mAvailableTtsEngines.length:"
                                            + checker.engines.length);
                                    // Builds a list such as "a, b, ", with a separator after every
                                    // name.
                                    String engines = "";
                                    for (int i = 0; i < checker.engines.length; i++) {
                                        engines = engines + checker.engines[i].name + ", ";
                                    }
                                    ErrorReporter.logMessage("engines:" + engines);
                                    ErrorReporter.reportThrowable(ex);
                                    checker.pickEngine();
                                }
                            }
                        } else {
                            checker.pickEngine();
                        }
                    }
                }
            }
        }
    }

    /**
     * Показать сообщение о процессе
     */
    public void showMessage(String message) {
        // With a target, the old progress is hidden before the new message is shown. Otherwise the
        // existing dialog's text is replaced.
        if (progressTarget != null) {
            ((ProgressableLayout) progressTarget).hideProgress(this);
            ((ProgressableLayout) progressTarget).showProgress(this, message);
        } else {
            progressDialog.setMessage(message);
        }
    }

    /**
     * This is the entry point of setup: progress is shown first, then initTts. The dialog can be
     * cancelled, but no listener is attached, so cancelling only hides it.
     */
    public final void showProgress() {
        if (progressTarget != null) {
            String tempString = host.getString(StringIds.cx_ttsGeneration_connectingToTtsService);
            ((ProgressableLayout) progressTarget).showProgress(this, tempString);
        } else {
            progressDialog = new ProgressDialog(host);
            progressDialog.setMessage(host.getString(StringIds.cx_ttsGeneration_connectingToTtsService));
            progressDialog.setIndeterminate(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
        initTts();
    }

    @Override
    final public void onInit(int status) {
        // If host is gone, only the progress is hidden. No listener call is made and tts is not
        // released.
        if (host == null || host.isFinishing() || host.isDestroyed()) {
            hideProgress();
            return;
        }
        // A null tts counts as a failed initialisation.
        boolean initialized = status == TextToSpeech.SUCCESS && tts != null;
        // On the re-check path, success runs the data check again and its code 68 result takes the
        // awaiting branch. Failure only clears the flag.
        if (awaitingResult) {
            if (initialized) {
                checkTtsData();
            } else {
                awaitingResult = false;
            }
        } else if (!initialized) {
            listener.onTtsUnavailable();
            hideProgress();
        } else if(TextUtils.isEmpty(ttsResolver.getEngine(host))) {
            engineChecker = new TtsEngineInitializer(tts, host);
            engineChecker.presenter = this;
            String locale = ttsResolver.getLanguage(host);
            TtsEngineInitializer.EngineListener callback = engineCheckCallback;
            ErrorReporter.logMessage("Find best engine for locale: " + locale);
            engineChecker.preferredEngine = locale;
            engineChecker.listener = callback;
            // The label of the engine being tested is shown, then that engine is started, and its
            // result arrives with request code 70.
            engineChecker.engineIndex = 0;
            String message = engineChecker.activity.getString(StringIds.cx_ttsSelection_checkingTtsEngine)
                    + "\n" + engineChecker.engines[engineChecker.engineIndex].label;
            TtsSetupHelper presenter = engineChecker.presenter;
            if (presenter != null) {
                presenter.showMessage(message);
            }
            engineChecker.initEngine(engineChecker.engines[engineChecker.engineIndex].name);
        } else {
            // A configured engine is checked directly with request code 68.
            checkTtsData();
        }
    }

}
