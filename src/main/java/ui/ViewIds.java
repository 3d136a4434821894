/*
 * Exposes the single fragment-container view id as a constant and blocks instances.
 */
package ui;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class ViewIds {
  public static final int FRAGMENT_CONTAINER = R.id.FRAGMENT_CONTAINER;

  private ViewIds() {}
}
