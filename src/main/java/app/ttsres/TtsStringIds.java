/*
 * Holds one string resource id as a static constant, in a final class with no public constructor.
 */
package app.ttsres;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class TtsStringIds {
  public static final int cx_ttsSelection_ttsState_NotInstalled = R.string.cx_ttsSelection_ttsState_NotInstalled;

  private TtsStringIds() {}
}
