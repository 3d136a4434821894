/*
 * Constant holder for the fragment_forum layout id from the app's R class.
 */
package forumres;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class ResLayout {
  public static final int fragment_forum = R.layout.fragment_forum;

  private ResLayout() {}
}
