/*
 * Each constant copies the generated R id of the same name, so other code can refer to these ids
 * through one holder.
 */
package app.ids;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class ViewIds {
  public static final int OnwUFOVhR = R.id.OnwUFOVhR;
  public static final int PtRvmbdkIF = R.id.PtRvmbdkIF;
  public static final int bCDuwLhNQ = R.id.bCDuwLhNQ;
  public static final int cagknas = R.id.cagknas;
  public static final int description = R.id.description;
  public static final int moreInfo = R.id.moreInfo;
  public static final int state_button = R.id.state_button;
  public static final int title = R.id.title;
  public static final int vSKqtzozyf = R.id.vSKqtzozyf;

  /**
   * The private constructor keeps this holder from being instantiated.
   */
  private ViewIds() {}
}
