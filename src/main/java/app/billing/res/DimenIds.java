package app.billing.res;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class DimenIds {
  public static final int header_gap = R.dimen.header_gap;
  public static final int row_gap = R.dimen.row_gap;

  private DimenIds() {}
}
