/*
 * Holds three layout ids, one fragment layout and two sound-selector view layouts, as int
 * constants; the private constructor keeps this a holder with no instances.
 */
package timer;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class LayoutIds {
  public static final int cx_fragment_ttsengineselection = R.layout.cx_fragment_ttsengineselection;
  public static final int cx_view_ttssoundselector_material = R.layout.cx_view_ttssoundselector_material;
  public static final int cx_view_whistlesoundselector_material = R.layout.cx_view_whistlesoundselector_material;

  private LayoutIds() {}
}
