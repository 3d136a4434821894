/*
 * Holds one array id, knglWiungpfTain, the only array in this package.
 */
package app.resources.ids;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class ArrayIds {
  public static final int knglWiungpfTain = R.array.knglWiungpfTain;

  private ArrayIds() {}
}
