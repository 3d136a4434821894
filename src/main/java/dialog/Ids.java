/*
 * Constant holder that gives this package twenty-three view ids from the app's R class.
 */
package dialog;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class Ids {
  /**
   * Eleven divider ids: 1, 2 and 3 each appear bare and with the suffixes a and b, while 0 appears
   * only as 0a and 0b.
   */
  public static final int drabedexPicker_divider0a = R.id.drabedexPicker_divider0a;
  public static final int drabedexPicker_divider0b = R.id.drabedexPicker_divider0b;
  public static final int drabedexPicker_divider1 = R.id.drabedexPicker_divider1;
  public static final int drabedexPicker_divider1a = R.id.drabedexPicker_divider1a;
  public static final int drabedexPicker_divider1b = R.id.drabedexPicker_divider1b;
  public static final int drabedexPicker_divider2 = R.id.drabedexPicker_divider2;
  public static final int drabedexPicker_divider2a = R.id.drabedexPicker_divider2a;
  public static final int drabedexPicker_divider2b = R.id.drabedexPicker_divider2b;
  public static final int drabedexPicker_divider3 = R.id.drabedexPicker_divider3;
  public static final int drabedexPicker_divider3a = R.id.drabedexPicker_divider3a;
  public static final int drabedexPicker_divider3b = R.id.drabedexPicker_divider3b;
  /**
   * Ten ids, key_0 to key_9, one for each digit, followed by key_back and key_next.
   */
  public static final int key_0 = R.id.key_0;
  public static final int key_1 = R.id.key_1;
  public static final int key_2 = R.id.key_2;
  public static final int key_3 = R.id.key_3;
  public static final int key_4 = R.id.key_4;
  public static final int key_5 = R.id.key_5;
  public static final int key_6 = R.id.key_6;
  public static final int key_7 = R.id.key_7;
  public static final int key_8 = R.id.key_8;
  public static final int key_9 = R.id.key_9;
  public static final int key_back = R.id.key_back;
  public static final int key_next = R.id.key_next;

  /**
   * The private constructor keeps the holder from being instantiated.
   */
  private Ids() {}
}
