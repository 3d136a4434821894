/*
 * Runs the text-to-speech settings screen against Robolectric's TextToSpeech shadow, playing the
 * engine's part by hand. engineStarts() reports a successful init of the latest TextToSpeech.
 * answerCheck() answers the language-data check that the screen starts for a result. The starts
 * and answers in the test follow the order in which the screen asks, so another order leaves the
 * expected intent missing or with the wrong action. At the end, the chosen engine and language are
 * read back through DefaultTtsResolver and the screen's installed-languages list.
 */
package app.backup2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.speech.tts.TextToSpeech;

import androidx.fragment.app.FragmentActivity;

import app.hiit.screens.MainScreen;
import app.progress.ProgressTask;
import app.ttsdata.DefaultTtsResolver;

import com.drabedex.hiit.R;
import com.drabedex.preference.Preference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/** Screen 11's engine, language and voice picker against Robolectric's TextToSpeech. */
@RunWith(RobolectricTestRunner.class)
public class TtsPickerTest
{
    /**
     * Set by the test before the helpers run; answerCheck() reads the activity's started intents
     * through it.
     */
    FragmentActivity main;

    /** The engine answers the language-data check with its installed languages. */
    void answerCheck(String... languages)
    {
        // Takes the next activity started for a result; it must be the engine's data check, so a
        // check started out of order fails here.
        ShadowActivity.IntentForResult check = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
        Intent data = new Intent();
        // The languages go back as the available-voices extra, in the language-country form such
        // as "eng-USA" that the screen later stores.
        data.putStringArrayListExtra(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES, new ArrayList<>(Arrays.asList(languages)));
        // CHECK_VOICE_DATA_PASS tells the screen that the engine's data is installed.
        shadowOf(main).receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, data);
        MainScreen.idle();
    }

    static void engineStarts()
    {
        MainScreen.idle();
        // Robolectric's engine never calls back on its own, so the init listener of the most
        // recent instance is called with SUCCESS; the looper runs before this so queued work is
        // done, and after it so the screen handles the result.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        MainScreen.idle();
    }

    /** The sound checks and generation the screen started stop with the test. */
    @After
    public void stopSoundTasks()
    {
        ProgressTask.stopped = true;
    }

    @Test
    public void firstVisit_picksTheEngineForTheLanguage_andShowsItsLanguages()
    {
        // A single engine is registered for the TTS service intent and flagged as a system app, so
        // the screen finds this one engine to offer.
        ResolveInfo engine = new ResolveInfo();
        engine.serviceInfo = new ServiceInfo();
        engine.serviceInfo.packageName = "com.example.tts";
        engine.serviceInfo.name = "com.example.tts.Engine";
        engine.serviceInfo.applicationInfo = new ApplicationInfo();
        engine.serviceInfo.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        engine.serviceInfo.nonLocalizedLabel = "Example TTS";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), engine);
        // The shadow reports US and German as available, and the default locale is US, so the
        // engine is chosen for that language and "eng-USA" becomes the stored language.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        ShadowTextToSpeech.addLanguageAvailability(Locale.GERMANY);
        Locale.setDefault(Locale.US);

        main = MainScreen.start();
        MainScreen.drawer(main, R.id.solm_mhwldzas);
        ((Preference) MainScreen.shown(main).getView().findViewById(R.id.yorlfhjv_xaonayxcxTTS)).outerContainer.performClick();
        MainScreen.idle();
        TtsSettingsFragment voice = (TtsSettingsFragment) MainScreen.shown(main);

        engineStarts();           // the default engine: no engine chosen yet, so each engine is checked
        engineStarts();           // the checked engine
        answerCheck("deu-DEU", "eng-USA");
        engineStarts();           // the picked engine
        answerCheck("deu-DEU", "eng-USA");

        DefaultTtsResolver settings = new DefaultTtsResolver();
        // DefaultTtsResolver reads the stored choice, which shows the screen saved the engine and
        // language and did not only display them.
        assertEquals("com.example.tts", settings.getEngine(main));
        assertEquals("eng-USA", settings.getLanguage(main));
        // Both languages from the check are listed, with "eng-USA" selected and a non-empty
        // summary.
        assertEquals(2, voice.ttsEngineSettings.installedLanguagesPreference.getEntries().length);
        assertEquals("eng-USA", voice.ttsEngineSettings.installedLanguagesPreference.getValue());
        assertTrue(voice.ttsEngineSettings.installedLanguagesPreference.getSummary().length() > 0);
    }
}
