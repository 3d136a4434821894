package app.billing.res;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class LayoutIds {
  public static final int fragment_billing = R.layout.fragment_billing;

  private LayoutIds() {}
}
