/*
 * One test walks the forum screen end to end: it opens the screen through the drawer with the
 * MainScreen helpers, then drives the WebView's shadow, its chrome and view clients, the refresh
 * listener and the options menu. All steps share one activity and one ShadowWebView, so each check
 * depends on what the earlier steps left. For example, the loading text stays gone after the first
 * 90 %.
 */
package forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.drabedex.hiit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import app.hiit.screens.MainScreen;
import app.hiit.screens.ScreenFragment;

/** The forum screen (18) from the drawer: its page, the loading state, pull to refresh, open in browser. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest
{
    @Test
    public void forumPage_loadingStates_refresh_andBrowser()
    {
        FragmentActivity main = MainScreen.start();
        MainScreen.drawer(main, R.id.solm_mxshjdn);
        ScreenFragment forum = (ScreenFragment) MainScreen.shown(main);
        WebView web = main.findViewById(R.id.hw_textGuide_webView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://forum.example/", shadow.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // loading: spinner and text until the page is 90 % in, then both go
        View progress = main.findViewById(R.id.hw_textGuide_progress);
        View loading = main.findViewById(R.id.hw_textGuide_txtLoading);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals("forum_loading_text", ((android.widget.TextView) loading).getText().toString());
        // 50 is below the point where loading ends, so the spinner stays visible.
        shadow.getWebChromeClient().onProgressChanged(web, 50);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(web, 90);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
        // a new load brings back only the spinner
        shadow.getWebChromeClient().onProgressChanged(web, 10);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());

        // links stay in the page
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://forum.example/t/1"));
        assertEquals("https://forum.example/t/1", shadow.getLastLoadedUrl());

        // pull to refresh reloads without keeping the swipe spinner
        int reloads = shadow.getReloadInvocations();
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = main.findViewById(R.id.swiperefresh);
        // The listener is built straight from the fragment instead of through a swipe; the checks
        // after it show one reload and a layout not left refreshing.
        new ForumRefreshListener(forum).onRefresh();
        assertEquals(reloads + 1, shadow.getReloadInvocations());
        assertFalse(refresh.isRefreshing());

        // the toolbar's item opens the forum in the browser
        android.view.Menu menu = new org.robolectric.fakes.RoboMenu(main);
        forum.onCreateOptionsMenu(menu, main.getMenuInflater());
        assertEquals("forum_open_in_browser", menu.getItem(0).getTitle().toString());
        ((org.robolectric.fakes.RoboMenuItem) menu.getItem(0)).click();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser gets the forum's start URL, not the topic opened above.
        assertEquals("https://forum.example/", browser.getDataString());
    }
}
