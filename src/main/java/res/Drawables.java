/*
 * Gathers three drawable ids from R.drawable into final constants; the private constructor makes
 * the class only a namespace for them.
 */
package res;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class Drawables {
  public static final int ic_done_black_24dp = R.drawable.ic_done_black_24dp;
  public static final int ic_help_black_24dp = R.drawable.ic_help_black_24dp;
  public static final int ic_warning_black_24dp = R.drawable.ic_warning_black_24dp;

  private Drawables() {}
}
