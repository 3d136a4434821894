package forum;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Keeps the fragment it was created for; onCreateView registers it as the swipe refresh listener.
 */
public class ForumRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  public final ForumFragment fragment;

  public ForumRefreshListener(ForumFragment guideFragment) {
    fragment = guideFragment;
  }

  @Override
  public void onRefresh() {
    // Reloads the page; the progress bar then shows the load instead of the swipe spinner.
    fragment.views.webView.reload();
    fragment.views.refreshLayout.setRefreshing(false);
  }
}
