/*
 * Holds one string id, downloads, which Context.getString resolves to its text.
 */
package app.resources;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class ResString {
  public static final int downloads = R.string.downloads;

  private ResString() {}
}
