/*
 * Exposes drawable resource ids as int constants so code in this package can use them without
 * importing the app's R class.
 */
package app.applovin.init;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class DrawableRes {
  public static final int ad_a6w = R.drawable.ad_a6w;
  public static final int ad_absii = R.drawable.ad_absii;
  public static final int ad_alarmclock = R.drawable.ad_alarmclock;
  public static final int ad_bm = R.drawable.ad_bm;
  public static final int ad_cgc = R.drawable.ad_cgc;
  public static final int ad_hiit = R.drawable.ad_hiit;
  public static final int ad_homeworkouts = R.drawable.ad_homeworkouts;
  public static final int ad_hourlychime = R.drawable.ad_hourlychime;
  public static final int ad_sportstracker = R.drawable.ad_sportstracker;

  /**
   * A private constructor, because the class only holds constants and is never instantiated.
   */
  private DrawableRes() {}
}
