/*
 * Opens the translations screen from the drawer of a started main screen and checks both outcomes
 * of loading the translation list from a local test server. openScreen points the
 * TranslationManager singleton at the server and clears its cached set before the screen starts,
 * so each test triggers a fresh load. The first test serves a two-entry JSON set and checks the
 * rows, locale matching and the page a tap opens. The second leaves the server without the file
 * and checks the empty view. Each test stops its server in finally.
 */
package app.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.hiit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import app.hiit.screens.MainScreen;
import app.hiit.screens.WorkoutScreenFragment;

/**
 * The translations screen (16) from the drawer, with the translation list served from this machine
 * (TranslationManager's URL, set from the string translationData, pointed here).
 */
@RunWith(RobolectricTestRunner.class)
public class TranslationsTest
{
    /**
     * Two entries: de at 42.5 and pt_BR at 95.0; the list is expected to show each progress with a
     * percent sign.
     */
    static final String SET = "{\"date\":1,\"translations\":["
            + "{\"code\":\"de\",\"name\":\"Deutsch\",\"progress\":42.5,\"url\":\"/de\"},"
            + "{\"code\":\"pt_BR\",\"name\":\"Portugu\u00eas (Brasil)\",\"progress\":95.0,\"url\":\"/pt-br\"}]}";

    private static FragmentActivity openScreen(MainScreen.Server server) throws Exception
    {
        TranslationManager manager = TranslationManager.getInstance();
        // The field named apiKey receives the server's address, so the screen's request goes to
        // the local server.
        manager.apiKey = server.url();
        // Clearing the cached set makes the screen load again instead of reusing an earlier test's
        // result.
        manager.translations = null;
        FragmentActivity main = MainScreen.start();
        MainScreen.drawer(main, R.id.skgfMyqx_odunzgjzo_smj);
        assertTrue(MainScreen.shown(main) instanceof WorkoutScreenFragment);
        return main;
    }

    @Test
    public void listFromServer_tapOpensTranslatorPage() throws Exception
    {
        MainScreen.Server server = new MainScreen.Server();
        server.files.put("/app_translation.json", SET.getBytes(StandardCharsets.UTF_8));
        try
        {
            FragmentActivity main = openScreen(server);
            RecyclerView list = main.findViewById(R.id.app_translate_list);
            // The adapter is only set once the load finishes, so waitFor polls for it.
            MainScreen.waitFor(() -> list.getAdapter() != null);
            assertEquals(View.GONE, main.findViewById(R.id.app_translate_empty_list).getVisibility());
            // Laid out by hand so both rows become child views that texts() can read.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            assertEquals(2, list.getChildCount());
            assertTrue(MainScreen.texts(list).containsAll(java.util.Arrays.asList("Deutsch", "42.5%", "Portugu\u00eas (Brasil)", "95.0%")));
            // the language of a locale: pt_BR is found for Brazilian Portuguese, German for de_AT
            TranslationSet set = TranslationManager.getInstance().translations;
            // An exact code with region matches pt_BR; for de_AT no regional entry exists, so the
            // plain de entry is chosen; Japanese matches nothing and gives null.
            assertEquals("pt_BR", set.findTranslation(new Locale("pt", "BR")).getLanguageCode());
            assertEquals("de", set.findTranslation(new Locale("de", "AT")).getLanguageCode());
            assertNull(set.findTranslation(Locale.JAPANESE));

            // The first row is de, so its view intent must point at that entry's url path.
            list.getChildAt(0).performClick();
            Intent page = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals("http://translator.example/de", page.getDataString());
        }
        finally
        {
            server.stop();
        }
    }

    @Test
    public void failedLoad_showsTheEmptyView() throws Exception
    {
        MainScreen.Server server = new MainScreen.Server();   // answers 404
        try
        {
            FragmentActivity main = openScreen(server);
            View empty = main.findViewById(R.id.app_translate_empty_list);
            MainScreen.waitFor(() -> empty.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, main.findViewById(R.id.app_translate_list).getVisibility());
            assertTrue(MainScreen.texts(empty).contains("app_translate_empty_text"));
            // A failed load leaves no cached set and the progress indicator hidden.
            assertNull(TranslationManager.getInstance().translations);
            assertFalse(((com.drabedex.view.progressable.ProgressableLayout) main.findViewById(R.id.listProgressLayout)).isProgressShown());
        }
        finally
        {
            server.stop();
        }
    }
}
