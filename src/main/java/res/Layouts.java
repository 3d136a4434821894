/*
 * Holds three related layout ids, for the list, its item and the item divider, each copied from
 * R.layout when the class initializes.
 */
package res;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class Layouts {
  public static final int drabedex_battery_settings_list = R.layout.drabedex_battery_settings_list;
  public static final int drabedex_battery_settings_list_item = R.layout.drabedex_battery_settings_list_item;
  public static final int drabedex_battery_settings_list_item_divider = R.layout.drabedex_battery_settings_list_item_divider;

  private Layouts() {}
}
