/*
 * Shows or hides the fragment's progress bar from WebView load progress, working through
 * ForumFragment.setLoadingVisible.
 */
package forum;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ForumChromeClient extends WebChromeClient {
  public final ForumFragment fragment;

  public ForumChromeClient(ForumFragment guideFragment) {
    fragment = guideFragment;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    if (fragment.isFragmentActive()) {
      // Threshold 90: progress 10 with the bar GONE shows it, and 95 with the bar VISIBLE hides
      // it. The visibility checks keep repeated callbacks from toggling anything.
      if (newProgress < 90 && fragment.views.progressBar.getVisibility() == View.GONE) {
        ForumFragment.setLoadingVisible(fragment, true);
      } else if (newProgress >= 90 && fragment.views.progressBar.getVisibility() == View.VISIBLE) {
        ForumFragment.setLoadingVisible(fragment, false);
      }
    }
  }
}
