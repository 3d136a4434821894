/*
 * Constant holder for one drawable id, ic_open_in_browser_white_24dp, from the app's R class.
 */
package forumres;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class ResDrawable {
  public static final int ic_open_in_browser_white_24dp = R.drawable.ic_open_in_browser_white_24dp;

  private ResDrawable() {}
}
