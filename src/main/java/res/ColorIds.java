/*
 * Holds one color id, copied from R when the class initializes; the private constructor keeps the
 * class from being instantiated.
 */
package res;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class ColorIds {
  public static final int android_blue = R.color.android_blue;

  private ColorIds() {}
}
