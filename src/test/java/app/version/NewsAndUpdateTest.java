package app.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.drabedex.hiit.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.dialogs.AppExpiredDialog;
import app.dialogs.NewsDialog;
import app.hiit.screens.MainScreen;
import app.update2.UpdateChecker;

/**
 * The update check and the news popup that the main activity runs when it starts, their server on
 * this machine: a newer version with its changelog is offered in dialog "h" and downloaded on yes;
 * a news item for this app shows as popup "an", and a start within 72 hours fetches no news.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsAndUpdateTest
{
    MainScreen.Server server;

    @After
    public void stopServer()
    {
        UpdateChecker.serverHost = null;
        server.stop();
    }

    MainScreen.Server serve() throws Exception
    {
        server = new MainScreen.Server();
        UpdateChecker.serverHost = server.url();
        return server;
    }

    @Test
    public void startWithNewerVersion_offersIt_andYesDownloadsIt() throws Exception
    {
        serve().files.put("/hiit/appversion.txt", ("{\"versionName\":\"9.9\",\"versionCode\":999,\"link\":\"" + server.url() + "/hiit/hiit.apk\"}").getBytes(StandardCharsets.UTF_16));
        server.files.put("/hiit/changelog_en.json", "{\"versions\":[{\"versionCode\":999,\"versionName\":\"9.9\",\"changeLog\":\"faster\"},{\"versionCode\":1,\"versionName\":\"1.0\",\"changeLog\":\"old\"}]}".getBytes(StandardCharsets.UTF_16));
        server.files.put("/hiit/hiit.apk", new byte[3000]);
        FragmentActivity main = MainScreen.start();
        MainScreen.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("h") != null);
        DialogFragment h = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("h");
        assertTrue(h instanceof AppExpiredDialog);
        assertEquals("\n\n9.9\nfaster", h.getArguments().getString("KEY_Message"));

        h.getDialog().findViewById(R.id.drabedexDialog_btnPositive).performClick();
        AtomicReference<Intent> install = new AtomicReference<>();
        MainScreen.waitFor(() -> { install.compareAndSet(null, shadowOf(main).getNextStartedActivity()); return install.get() != null; });
        assertEquals("application/vnd.android.package-archive", install.get().getType());
        assertTrue(install.get().getData().getPath().endsWith("/hiit.apk"));
        // the installer reads the app's private file through the app's content provider
        assertEquals("content", install.get().getData().getScheme());
        assertTrue((install.get().getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void startShowsNewsForThisApp_andAStartWithin72HoursFetchesNone() throws Exception
    {
        serve().files.put("/hiit/news.txt", ("{\"news\":[{\"id\":8,\"type\":2,\"title\":\"Other app\",\"includePackages\":[\"com.example.other\"]},"
                + "{\"id\":7,\"type\":2,\"title\":\"Hello\",\"message\":\"World\",\"displayType\":2,\"includePackages\":[\"com.drabedex.hiit\"],"
                + "\"dkType\":1,\"dkId\":\"com.example.app\",\"maxShows\":0,\"expiresAt\":" + (System.currentTimeMillis() + 60000) + "}]}").getBytes(StandardCharsets.UTF_16));
        FragmentActivity main = MainScreen.start();
        MainScreen.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("an") != null);
        DialogFragment news = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("an");
        assertTrue(news instanceof NewsDialog);
        assertEquals("Hello", news.getArguments().getString("KEY_Title"));
        assertEquals(1, main.getSharedPreferences("cxnews", 0).getInt("st_7", 0));

        news.getDialog().findViewById(R.id.drabedexDialog_btnPositive).performClick();
        MainScreen.idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertNotNull(open);
        assertEquals("market://details?id=com.example.app", open.getDataString());

        // the second start checks for an update again (none was found), but not for news
        MainScreen.waitFor(() -> server.requested.contains("/hiit/appversion.txt"));
        MainScreen.start();
        MainScreen.waitFor(() -> Collections.frequency(server.requested, "/hiit/appversion.txt") == 2);
        assertEquals(1, Collections.frequency(server.requested, "/hiit/news.txt"));
    }
}
