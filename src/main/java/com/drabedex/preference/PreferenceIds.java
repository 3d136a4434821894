/*
 * Keeps view ids that preference code looks up, such as list containers, a widget frame and the
 * timer's hour, second and millisecond layouts.
 */
package com.drabedex.preference;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class PreferenceIds {
  public static final int cxLanguageList_lstMain = R.id.cxLanguageList_lstMain;
  /**
   * ListPreference finds its RecyclerView in the inflated dialog by this id.
   */
  public static final int cxPref_lstRecycler = R.id.cxPref_lstRecycler;
  public static final int preference_widget_frame2 = R.id.preference_widget_frame2;
  public static final int timer_layHours = R.id.timer_layHours;
  public static final int timer_layMillis = R.id.timer_layMillis;
  public static final int timer_laySeconds = R.id.timer_laySeconds;

  /**
   * Only static ids are held, so no instance is made.
   */
  private PreferenceIds() {}
}
