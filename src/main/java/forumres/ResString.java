/*
 * Constant holder for three string ids, forum_loading_text, forum_open_in_browser and forum_title,
 * from the app's R class.
 */
package forumres;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class ResString {
  public static final int forum_loading_text = R.string.forum_loading_text;
  public static final int forum_open_in_browser = R.string.forum_open_in_browser;
  public static final int forum_title = R.string.forum_title;

  private ResString() {}
}
