/*
 * Constant holder for three string ids, dialog_button, dialog_message and dialog_title, from the
 * app's R class.
 */
package f3;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class StringIds {
  public static final int dialog_button = R.string.dialog_button;
  public static final int dialog_message = R.string.dialog_message;
  public static final int dialog_title = R.string.dialog_title;

  private StringIds() {}
}
