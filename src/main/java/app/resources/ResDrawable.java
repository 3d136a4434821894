/*
 * Holds six small star drawables: on, half and off, each in a dark and a light holo variant. The
 * class only lists them and has no method that chooses among them.
 */
package app.resources;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class ResDrawable {
  public static final int rate_star_small_half_holo_dark = R.drawable.rate_star_small_half_holo_dark;
  public static final int rate_star_small_half_holo_light = R.drawable.rate_star_small_half_holo_light;
  public static final int rate_star_small_off_holo_dark = R.drawable.rate_star_small_off_holo_dark;
  public static final int rate_star_small_off_holo_light = R.drawable.rate_star_small_off_holo_light;
  public static final int rate_star_small_on_holo_dark = R.drawable.rate_star_small_on_holo_dark;
  public static final int rate_star_small_on_holo_light = R.drawable.rate_star_small_on_holo_light;

  private ResDrawable() {}
}
