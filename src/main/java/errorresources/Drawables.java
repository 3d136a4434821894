/*
 * Constant holder for two drawable ids, ic_notification_drabedex and
 * ic_notification_drabedex_samll, copied from the app's R class.
 */
package errorresources;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class Drawables {
  public static final int ic_notification_drabedex = R.drawable.ic_notification_drabedex;
  public static final int ic_notification_drabedex_samll = R.drawable.ic_notification_drabedex_samll;

  private Drawables() {}
}
