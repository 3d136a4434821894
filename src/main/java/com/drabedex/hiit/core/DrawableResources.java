/*
 * Holds five drawable resource ids as static int constants, so users read them from this holder.
 */
package com.drabedex.hiit.core;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class DrawableResources {
  public static final int android_holodark_btn_radio_holo_dark = R.drawable.android_holodark_btn_radio_holo_dark;
  public static final int countdown_background = R.drawable.countdown_background;
  public static final int countdown_progress = R.drawable.countdown_progress;
  public static final int countdown_progress_needle = R.drawable.countdown_progress_needle;
  public static final int sound_preview_image = R.drawable.sound_preview_image;

  /**
   * A private constructor in a final class means the holder is never instantiated or extended.
   */
  private DrawableResources() {}
}
