/*
 * Constant holder for the layout ids cxpoll_view_checkbox and cxpoll_view_poll_multiple, copied
 * from the app's R class.
 */
package poll;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class Layouts {
  public static final int cxpoll_view_checkbox = R.layout.cxpoll_view_checkbox;
  public static final int cxpoll_view_poll_multiple = R.layout.cxpoll_view_poll_multiple;

  private Layouts() {}
}
