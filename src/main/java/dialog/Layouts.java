/*
 * Constant holder for the layout ids cx_picker_keyboard and cx_picker_keyboard_small from the
 * app's R class.
 */
package dialog;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class Layouts {
  public static final int cx_picker_keyboard = R.layout.cx_picker_keyboard;
  public static final int cx_picker_keyboard_small = R.layout.cx_picker_keyboard_small;

  private Layouts() {}
}
