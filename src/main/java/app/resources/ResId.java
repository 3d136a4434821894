/*
 * Holds the view ids of a promo row: an icon, five rating images, a main layout, and four texts
 * for name, description, downloads and rating.
 */
package app.resources;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class ResId {
  public static final int rowPromo_imgIcon = R.id.rowPromo_imgIcon;
  /**
   * The five rating ids are separate fields with no array, so code that sets every star must name
   * each id from rowPromo_imgRating1 to rowPromo_imgRating5.
   */
  public static final int rowPromo_imgRating1 = R.id.rowPromo_imgRating1;
  public static final int rowPromo_imgRating2 = R.id.rowPromo_imgRating2;
  public static final int rowPromo_imgRating3 = R.id.rowPromo_imgRating3;
  public static final int rowPromo_imgRating4 = R.id.rowPromo_imgRating4;
  public static final int rowPromo_imgRating5 = R.id.rowPromo_imgRating5;
  public static final int rowPromo_layMain = R.id.rowPromo_layMain;
  public static final int rowPromo_txtAppDescription = R.id.rowPromo_txtAppDescription;
  public static final int rowPromo_txtAppName = R.id.rowPromo_txtAppName;
  public static final int rowPromo_txtDownloads = R.id.rowPromo_txtDownloads;
  public static final int rowPromo_txtRating = R.id.rowPromo_txtRating;

  private ResId() {}
}
