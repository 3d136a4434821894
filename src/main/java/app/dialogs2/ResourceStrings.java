/*
 * Holds the rating dialog's string ids as constants: one for the store button and five numbered
 * labels, rate1 to rate5.
 */
package app.dialogs2;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class ResourceStrings {
  public static final int cx_appRating_RateOnGp = R.string.cx_appRating_RateOnGp;
  public static final int cx_appRating_rate1 = R.string.cx_appRating_rate1;
  public static final int cx_appRating_rate2 = R.string.cx_appRating_rate2;
  public static final int cx_appRating_rate3 = R.string.cx_appRating_rate3;
  public static final int cx_appRating_rate4 = R.string.cx_appRating_rate4;
  public static final int cx_appRating_rate5 = R.string.cx_appRating_rate5;

  /**
   * A private constructor, because a constants holder is never instantiated.
   */
  private ResourceStrings() {}
}
