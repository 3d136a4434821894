package app.billing.res;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class ViewIds {
  public static final int error_textview = R.id.error_textview;
  public static final int list = R.id.list;
  public static final int screen_wait = R.id.screen_wait;

  private ViewIds() {}
}
