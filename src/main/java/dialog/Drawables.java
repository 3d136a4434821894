/*
 * Constant holder that gives this package three drawable ids from the app's R class.
 */
package dialog;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class Drawables {
  public static final int ripple_circle_mask = R.drawable.ripple_circle_mask;
  public static final int ripple_circle_shadow = R.drawable.ripple_circle_shadow;
  public static final int ripple_shadow_rectangle = R.drawable.ripple_shadow_rectangle;

  /**
   * The private constructor keeps the holder from being instantiated.
   */
  private Drawables() {}
}
