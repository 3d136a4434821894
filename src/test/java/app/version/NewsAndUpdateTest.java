package app.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.drabedex.hiit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import app.base.BaseActivity;
import app.dialogs.NewsDialog;
import app.download.TaskParams;
import app.download.TextFetchTask;
import app.hiit.screens.MainScreen;
import app.news2.NewsReporter;
import app.update.UpdateInfo;
import dialogs.InfoDialog;

/**
 * The update check and the news popup in the running main activity, their server on this machine:
 * a newer version with its changelog is found and downloaded behind dialog "h"; a news item shows
 * once as popup "an", whose button opens its address.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsAndUpdateTest
{
    @Test
    public void newerVersion_changelog_andDownloadOpensTheInstaller() throws Exception
    {
        MainScreen.Server server = new MainScreen.Server();
        try
        {
            server.files.put("/hiit/appversion.txt", ("{\"versionName\":\"9.9\",\"versionCode\":999,\"link\":\"" + server.url() + "/hiit/hiit.apk\"}").getBytes(StandardCharsets.UTF_16));
            server.files.put("/hiit/changelog_en.json", "{\"versions\":[{\"versionCode\":999,\"versionName\":\"9.9\",\"changeLog\":\"faster\"},{\"versionCode\":0,\"versionName\":\"0.1\",\"changeLog\":\"old\"}]}".getBytes(StandardCharsets.UTF_16));
            server.files.put("/hiit/hiit.apk", new byte[3000]);
            FragmentActivity main = MainScreen.start();
            AtomicReference<UpdateInfo> found = new AtomicReference<>();
            new VersionChecker(server.url() + "/hiit/", new ChangelogListener()
            {
                public void onNoUpdate() { }
                public void onChangelogReady(UpdateInfo result) { found.set(result); }
                public void onError() { }
                public void onCancel() { }
            }, main).fetchAppVersion();
            MainScreen.waitFor(() -> found.get() != null);
            assertEquals(999, found.get().versionCode);
            assertEquals("\n\n9.9\nfaster", found.get().context);
            UpdateInfo cached = VersionChecker.getCachedVersion(main);
            assertEquals("9.9", cached.videoLink);
            assertEquals(server.url() + "/hiit/hiit.apk", cached.link);

            // "download" in dialog "h": the package is fetched and handed to the installer
            InfoDialog h = InfoDialog.newInstance("", "");
            h.show(main.getSupportFragmentManager(), "h");
            MainScreen.idle();
            ((BaseActivity) main).dialogHandler.onConfirm(true, h);
            AtomicReference<Intent> install = new AtomicReference<>();
            MainScreen.waitFor(() -> { install.compareAndSet(null, shadowOf(main).getNextStartedActivity()); return install.get() != null; });
            assertEquals("application/vnd.android.package-archive", install.get().getType());
            assertTrue(install.get().getData().getPath().endsWith("/hiit.apk"));
        }
        finally
        {
            server.stop();
        }
    }

    @Test
    public void newsItem_showsOnce_andItsButtonOpensTheAddress() throws Exception
    {
        MainScreen.Server server = new MainScreen.Server();
        try
        {
            server.files.put("/news.txt", ("{\"news\":[{\"id\":7,\"type\":2,\"title\":\"Hello\",\"message\":\"World\",\"displayType\":2,"
                    + "\"dkType\":1,\"dkId\":\"com.example.app\",\"maxShows\":0,\"expiresAt\":" + (System.currentTimeMillis() + 60000) + "},"
                    + "{\"id\":8,\"type\":2,\"title\":\"Other app\",\"includePackages\":[\"com.example.other\"]}]}").getBytes(StandardCharsets.UTF_16));
            FragmentActivity main = MainScreen.start();
            NewsReporter reporter = new NewsReporter(server.url(), (BaseActivity) main, main);
            new TextFetchTask(new TaskParams(server.url() + "/news.txt"), reporter, main).execute();
            MainScreen.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("an") != null);
            DialogFragment news = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("an");
            assertTrue(news instanceof NewsDialog);
            assertEquals("Hello", news.getArguments().getString("KEY_Title"));
            assertEquals(1, main.getSharedPreferences("cxnews", 0).getInt("st_7", 0));
            assertTrue(main.getSharedPreferences("cxnews", 0).getLong("d", 0) > 0);

            news.getDialog().findViewById(R.id.drabedexDialog_btnPositive).performClick();
            MainScreen.idle();
            Intent open = shadowOf(main).getNextStartedActivity();
            assertNotNull(open);
            assertEquals("market://details?id=com.example.app", open.getDataString());
        }
        finally
        {
            server.stop();
        }
    }
}
