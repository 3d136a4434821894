/*
 * Holds three view id constants copied from the app's R class; the private constructor keeps the
 * class from being instantiated.
 */
package app.applovin.init;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class IdRes {
  public static final int mopub_id1 = R.id.mopub_id1;
  public static final int mopub_id2 = R.id.mopub_id2;
  public static final int mopub_id4 = R.id.mopub_id4;

  private IdRes() {}
}
