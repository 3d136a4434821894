/*
 * Holds view ids for generic BUTTON, CONTAINER and TEXT_VIEW views, a coordinator layout and
 * several other views, each assigned from R.id when the class initializes.
 */
package resources;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class ViewIds {
  /**
   * The all-uppercase names come first because uppercase letters sort below lowercase ones;
   * cxMainCoordinatorLayout then leads the lowercase names on 'c'.
   */
  public static final int BUTTON = R.id.BUTTON;
  public static final int CONTAINER = R.id.CONTAINER;
  public static final int TEXT_VIEW = R.id.TEXT_VIEW;
  public static final int cxMainCoordinatorLayout = R.id.cxMainCoordinatorLayout;
  /**
   * Holds the same R.id value as the field of this name in res.ViewIds.
   */
  public static final int skgf_fdbDzfuisn = R.id.skgf_fdbDzfuisn;
  public static final int yorlfhjv_jfbey_ugiWgoerxlnLcsa = R.id.yorlfhjv_jfbey_ugiWgoerxlnLcsa;
  public static final int yorlfhjv_pu_dpqrjopHfxhAuouinBva = R.id.yorlfhjv_pu_dpqrjopHfxhAuouinBva;
  public static final int yorlfhjv_pu_dpqrjopUpyTdtgqnLhtxad = R.id.yorlfhjv_pu_dpqrjopUpyTdtgqnLhtxad;
  public static final int yorlfhjv_pu_tngFavjkzlhhfMaxe = R.id.yorlfhjv_pu_tngFavjkzlhhfMaxe;
  public static final int yorlfhjv_pu_tngHoncAznlrfBml = R.id.yorlfhjv_pu_tngHoncAznlrfBml;
  public static final int yorlfhjv_pu_tngKkonSzlhhfOz = R.id.yorlfhjv_pu_tngKkonSzlhhfOz;
  public static final int yorlfhjv_pu_tngSnyuNlnliaxmnivi = R.id.yorlfhjv_pu_tngSnyuNlnliaxmnivi;
  public static final int yorlfhjv_pu_tngUyoTsyfhwLvkiua = R.id.yorlfhjv_pu_tngUyoTsyfhwLvkiua;
  /**
   * yorlfhjv_ralkvpcyLgkq_ entries follow the yorlfhjv_pu_ ones because 'r' (114) is above 'p'
   * (112).
   */
  public static final int yorlfhjv_ralkvpcyLgkq_suxBmwkbk = R.id.yorlfhjv_ralkvpcyLgkq_suxBmwkbk;
  public static final int yorlfhjv_ralkvpcyLgkq_suxRqmtvmn = R.id.yorlfhjv_ralkvpcyLgkq_suxRqmtvmn;
  public static final int yorlfhjv_ralkvpcyLgkq_vhhvdutvm = R.id.yorlfhjv_ralkvpcyLgkq_vhhvdutvm;

  private ViewIds() {}
}
