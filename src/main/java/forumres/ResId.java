/*
 * Constant holder for four view ids from the app's R class: three with the prefix hw_textGuide_,
 * and swiperefresh.
 */
package forumres;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class ResId {
  public static final int hw_textGuide_progress = R.id.hw_textGuide_progress;
  public static final int hw_textGuide_txtLoading = R.id.hw_textGuide_txtLoading;
  public static final int hw_textGuide_webView = R.id.hw_textGuide_webView;
  public static final int swiperefresh = R.id.swiperefresh;

  private ResId() {}
}
