/*
 * Constant holder for one view id, notificationErrorId, taken from the app's R class.
 */
package errorresources;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class IdResources {
  public static final int notificationErrorId = R.id.notificationErrorId;

  private IdResources() {}
}
