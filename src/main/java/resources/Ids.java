/*
 * Holds view ids named for an app-translation list and an ads-consent screen, plus
 * listProgressLayout, each assigned from R.id when the class initializes.
 */
package resources;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class Ids {
  public static final int app_translate_empty_list = R.id.app_translate_empty_list;
  public static final int app_translate_imgFlag = R.id.app_translate_imgFlag;
  public static final int app_translate_info = R.id.app_translate_info;
  public static final int app_translate_language = R.id.app_translate_language;
  public static final int app_translate_list = R.id.app_translate_list;
  public static final int app_translate_progress = R.id.app_translate_progress;
  public static final int app_translate_progressText = R.id.app_translate_progressText;
  /**
   * The buy_pro and continue_with_ads buttons precede cx_ads_consent_activity_buttons because '_'
   * (95) sorts below 's' (115) at the first character that differs.
   */
  public static final int cx_ads_consent_activity_button_buy_pro = R.id.cx_ads_consent_activity_button_buy_pro;
  public static final int cx_ads_consent_activity_button_continue_with_ads = R.id.cx_ads_consent_activity_button_continue_with_ads;
  public static final int cx_ads_consent_activity_buttons = R.id.cx_ads_consent_activity_buttons;
  public static final int cx_ads_consent_activity_private_policy = R.id.cx_ads_consent_activity_private_policy;
  public static final int cx_ads_consent_activity_text = R.id.cx_ads_consent_activity_text;
  public static final int cx_ads_consent_activity_title = R.id.cx_ads_consent_activity_title;
  /**
   * Ends the class because lowercase 'l' (108) follows both 'a' (97) and 'c' (99).
   */
  public static final int listProgressLayout = R.id.listProgressLayout;

  private Ids() {}
}
