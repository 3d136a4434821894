/*
 * Hosts a WebView that loads getForumUrl() and adds a menu item that opens that same URL in an
 * external app. The views field is built first in onCreateView, before the load starts and before
 * the chrome client and refresh listener, which both read it, are installed. The WebView is
 * paused, resumed and destroyed with the fragment. Back presses step through its history before
 * falling through to the base class.
 */
package forum;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.fragments3.BaseFragment;
import com.drabedex.view.text.TextViewExtended;

import java.io.File;

import forumres.ResDrawable;
import forumres.ResId;
import forumres.ResLayout;
import forumres.ResString;

public abstract class ForumFragment extends BaseFragment {
  public static final int NO_FLAGS = 0;
  public ForumViews views;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }


  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // The click builds an ACTION_VIEW intent from getForumUrl(), so overriding that one method
    // changes both the page loaded and the page opened. Returning true consumes the click.
    MenuItem item = menu.add(getString(ResString.forum_open_in_browser));
    item.setIcon(ResDrawable.ic_open_in_browser_white_24dp);
    item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        String url = getForumUrl();
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        getContext().startActivity(i);
        return true;
      }
    });
    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup view = (ViewGroup) inflater.inflate(ResLayout.fragment_forum,
        container, Boolean.FALSE);

    views = new ForumViews(view);
    String title = getString(ResString.forum_title);
    // The host activity may be null or have no support action bar, so the title is set only when
    // both exist.
    AppCompatActivity actionBar = getHostActivity();
    if (actionBar != null && actionBar.getSupportActionBar() != null)
      actionBar.getSupportActionBar().setTitle(title);

    setTitle2(null);

    // views is assigned above before any of these calls, which matters because ForumChromeClient
    // and ForumRefreshListener read fragment.views.
    views.webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
    views.loadingText.setText(getString(ResString.forum_loading_text));

    WebSettings settings = views.webView.getSettings();
    settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    settings.setAppCacheEnabled(true);

    // Prefers the external cache directory and falls back to the internal one when it is null,
    // missing or not writable. The web_cache subdirectory is created only when absent.
    File cacheDir = getContext().getExternalCacheDir();
    if (cacheDir == null || !cacheDir.exists() || !cacheDir.canWrite())
      cacheDir = getContext().getCacheDir();
    File webCache = new File(cacheDir, "web_cache");
    if (!webCache.exists())
      webCache.mkdirs();

    // Application Cache
    settings.setAppCachePath(webCache.getAbsolutePath());
    settings.setUseWideViewPort(true);
    settings.setSavePassword(true);
    settings.setSaveFormData(true);
    views.webView.getSettings().setJavaScriptEnabled(true);
    views.webView.loadUrl(getForumUrl());
    // The chrome client drives the progress bar, and ForumWebViewClient keeps link navigation
    // inside this WebView.
    views.webView.setWebChromeClient(new ForumChromeClient(this));
    views.webView.setWebViewClient(new ForumWebViewClient());
    views.refreshLayout
        .setOnRefreshListener(new ForumRefreshListener(this));


    // Without this, onCreateOptionsMenu is not called and the open-in-browser item never appears.
    setHasOptionsMenu(true);
    return view;
  }

  @Override
  public void onDestroy() {
    // views is null when onCreateView never ran, so both checks guard the destroy call. The
    // WebView is destroyed before super.onDestroy().
    if (views != null && views.webView != null)
      views.webView.destroy();

    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    // pauseTimers pauses layout, parsing and JavaScript timers for all WebViews in the process,
    // not just this one. onResume undoes it in the reverse order.
    if (views != null && views.webView != null) {
      views.webView.onPause();
      views.webView.pauseTimers();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (views != null && views.webView != null) {
      views.webView.resumeTimers();
      views.webView.onResume();
    }
  }

  @Override
  public boolean handleBackPressed() {
    // Goes back in WebView history only when the WebView is focused and has history; otherwise the
    // base class decides. views is read without a null check, so this relies on onCreateView
    // having run.
    if (views.webView.isFocused() && views.webView.canGoBack()) {
      views.webView.goBack();
      return true;
    }
    return super.handleBackPressed();
  }

  /**
   * Public and non-final, so a subclass can replace the fixed URL used by both loadUrl and the
   * browser menu item.
   */
  public String getForumUrl() {
    return "https://forum.example/";
  }


  /**
   * Showing touches only the progress bar, while hiding also hides the loading text. Nothing here
   * shows that text again, so it stays hidden after the first load finishes.
   */
  public static void setLoadingVisible(ForumFragment guideFragment, boolean visible) {
    if (visible) {
      guideFragment.views.progressBar.setVisibility(View.VISIBLE);
    } else {
      guideFragment.views.progressBar.setVisibility(View.GONE);
      guideFragment.views.loadingText.setVisibility(View.GONE);
    }
  }

  /**
   * Looks views up once by id. A missing id leaves the field null, and an id bound to another view
   * type makes the cast throw ClassCastException.
   */
  public class ForumViews {
    public ProgressBar progressBar;
    public TextViewExtended loadingText;
    public WebView webView;
    public SwipeRefreshLayout refreshLayout;

    public ForumViews(View view) {
      refreshLayout = (SwipeRefreshLayout) view
          .findViewById(ResId.swiperefresh);
      webView = (WebView) view.findViewById(ResId.hw_textGuide_webView);
      loadingText = (TextViewExtended) view
          .findViewById(ResId.hw_textGuide_txtLoading);
      progressBar = (ProgressBar) view
          .findViewById(ResId.hw_textGuide_progress);
    }

  }

  /**
   * Loads every requested URL in the same WebView and returns true, so links never leave the app;
   * the menu item is the route to an external browser.
   */
  public class ForumWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      view.loadUrl(url);
      return true;
    }
  }
}
