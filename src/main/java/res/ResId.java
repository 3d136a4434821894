/*
 * Holds six view ids, among them progress, image and three promo_ layouts, each read from R.id
 * when the class initializes; the private constructor prevents instances.
 */
package res;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class ResId {
  public static final int apps_container = R.id.apps_container;
  public static final int image = R.id.image;
  public static final int progress = R.id.progress;
  public static final int promo_control_layout = R.id.promo_control_layout;
  public static final int promo_image_layout = R.id.promo_image_layout;
  public static final int promo_txtSeparator = R.id.promo_txtSeparator;

  private ResId() {}
}
