/*
 * Holds view ids as int constants copied from R.id. They are grouped by name prefix into
 * soundSelector_, ttsSelection_ and ttsSoundSelector_ entries, plus a coordinator layout and a
 * task container. The values are ids for findViewById, not views, and the private constructor
 * blocks instances.
 */
package timer;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class SoundSelectorIds {
  /**
   * This is the only id here without a selector prefix other than task_container.
   */
  public static final int cxMainCoordinatorLayout = R.id.cxMainCoordinatorLayout;
  public static final int soundSelector_btnPlay = R.id.soundSelector_btnPlay;
  public static final int soundSelector_dividerPlay = R.id.soundSelector_dividerPlay;
  public static final int soundSelector_dividerSelectSound = R.id.soundSelector_dividerSelectSound;
  public static final int soundSelector_dividerTitle = R.id.soundSelector_dividerTitle;
  public static final int soundSelector_prfSelectSound = R.id.soundSelector_prfSelectSound;
  /**
   * This and soundSelector_radStandard below are separate ids; nothing here groups the two radio
   * views.
   */
  public static final int soundSelector_radCustom = R.id.soundSelector_radCustom;
  public static final int soundSelector_radStandard = R.id.soundSelector_radStandard;
  public static final int soundSelector_txtPro = R.id.soundSelector_txtPro;
  public static final int soundSelector_txtTile = R.id.soundSelector_txtTile;
  /**
   * This holds the same value as TimerViewIds.task_container, because both read
   * R.id.task_container, so the two can never differ.
   */
  public static final int task_container = R.id.task_container;
  /**
   * The three numbered divider ids are distinct R entries; the numbers exist only in their names.
   */
  public static final int ttsSelection_divider1 = R.id.ttsSelection_divider1;
  public static final int ttsSelection_divider2 = R.id.ttsSelection_divider2;
  public static final int ttsSelection_divider3 = R.id.ttsSelection_divider3;
  public static final int ttsSelection_dividerVoices = R.id.ttsSelection_dividerVoices;
  public static final int ttsSelection_lstInstalledLanguages = R.id.ttsSelection_lstInstalledLanguages;
  public static final int ttsSelection_lstTtsEngine = R.id.ttsSelection_lstTtsEngine;
  public static final int ttsSelection_lstVoices = R.id.ttsSelection_lstVoices;
  public static final int ttsSelection_prfOpenDeviceTtsSettings = R.id.ttsSelection_prfOpenDeviceTtsSettings;
  public static final int ttsSelection_prfTtsLanguageData = R.id.ttsSelection_prfTtsLanguageData;
  public static final int ttsSelection_sepTtsEngine = R.id.ttsSelection_sepTtsEngine;
  public static final int ttsSoundSelector_divider = R.id.ttsSoundSelector_divider;
  /**
   * This is the only ttsSoundSelector_ entry besides the divider above it.
   */
  public static final int ttsSoundSelector_edtTtsText = R.id.ttsSoundSelector_edtTtsText;

  private SoundSelectorIds() {}
}
