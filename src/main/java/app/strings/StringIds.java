/*
 * Holds six string resource ids as static int constants, so other code reads them from this
 * holder.
 */
package app.strings;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class StringIds {
  public static final int ih_axj_emt = R.string.ih_axj_emt;
  public static final int ih_axj_roi = R.string.ih_axj_roi;
  public static final int ih_axj_sstAmMbxqAcYgrWdql = R.string.ih_axj_sstAmMbxqAcYgrWdql;
  public static final int ih_axj_vmkbira = R.string.ih_axj_vmkbira;
  public static final int ih_axj_vmkbirazm = R.string.ih_axj_vmkbirazm;
  public static final int nsgl_phukdahCvhygbgklh_Olcql_Spyvypl = R.string.nsgl_phukdahCvhygbgklh_Olcql_Spyvypl;

  /**
   * The only constructor is private and the class is final, so no instance or subclass can exist.
   */
  private StringIds() {}
}
