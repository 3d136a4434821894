/*
 * Holds five string resource ids, all sharing the soundSelector_ prefix, as static int constants.
 */
package com.drabedex.hiit.core;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class StringResources {
  public static final int soundSelector_chooseSound = R.string.soundSelector_chooseSound;
  public static final int soundSelector_customSound = R.string.soundSelector_customSound;
  public static final int soundSelector_defaultNotificationSound = R.string.soundSelector_defaultNotificationSound;
  public static final int soundSelector_defaultSound = R.string.soundSelector_defaultSound;
  public static final int soundSelector_title = R.string.soundSelector_title;

  /**
   * The constructor is private, so only the static fields are ever used.
   */
  private StringResources() {}
}
