/*
 * Here getString is an int field holding a string id, not a method.
 */
package app.resources;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class ResourceStrings {
  public static final int getString = R.string.getString;

  private ResourceStrings() {}
}
