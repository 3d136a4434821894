package forum;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Keeps the fragment it was created for; onCreateView registers it as the swipe refresh listener.
 */
public class ForumRefreshListener implements SwipeRefreshLayout.h_2 {
  public final ForumFragment fragment;

  public ForumRefreshListener(ForumFragment guideFragment) {
    fragment = guideFragment;
  }
}
