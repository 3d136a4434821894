/*
 * Holds the rating dialog's two drawable ids from the app's R class as constants.
 */
package app.dialogs2;

import com.drabedex.hiit.R;

/** Drawables of the rating dialog. */
public final class ResourceDrawables {
  public static final int ic_launcher_play_store_small = R.drawable.ic_launcher_play_store_small;
  public static final int rate_app2 = R.drawable.rate_app2;

  private ResourceDrawables() {}
}
