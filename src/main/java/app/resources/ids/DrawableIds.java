/*
 * Holds two drawable ids; om_sznlrf_pcsjvaj copies the same R field as app.res.DrawableIds does.
 */
package app.resources.ids;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class DrawableIds {
  public static final int om_sznlrf_pcsjvaj = R.drawable.om_sznlrf_pcsjvaj;
  public static final int om_vlhh_ocune_24jz = R.drawable.om_vlhh_ocune_24jz;

  private DrawableIds() {}
}
