/*
 * Holds seven view ids sharing the soundSelector_ prefix, the same prefix as the strings held
 * beside them.
 */
package com.drabedex.hiit.core;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class ViewIds {
  public static final int soundSelector_customRadio = R.id.soundSelector_customRadio;
  public static final int soundSelector_customSoundLayout = R.id.soundSelector_customSoundLayout;
  public static final int soundSelector_defaultRadio = R.id.soundSelector_defaultRadio;
  public static final int soundSelector_previewButton = R.id.soundSelector_previewButton;
  public static final int soundSelector_separator = R.id.soundSelector_separator;
  public static final int soundSelector_soundPreference = R.id.soundSelector_soundPreference;
  public static final int soundSelector_title = R.id.soundSelector_title;

  /**
   * The constructor is private and the class final, so no instance or subclass can exist.
   */
  private ViewIds() {}
}
