/*
 * Holds integer constants under resource-style names for other code to look up, and no two
 * constants share a value. Each is a static final int set from a literal, so Java inlines the
 * value into every class that reads it. Changing a value here therefore needs those classes
 * recompiled as well.
 */
package app.ui2;

public final class ResourceIds {

    /**
     * The abc_ entries run in alphabetical order with consecutive values, from 2131820567 through
     * 2131820593, which is 27 constants.
     */
    public static final int abc_action_bar_home_description = 2131820567;
    public static final int abc_action_bar_up_description = 2131820568;
    public static final int abc_action_menu_overflow_description = 2131820569;
    public static final int abc_action_mode_done = 2131820570;
    public static final int abc_activity_chooser_view_see_all = 2131820571;
    public static final int abc_activitychooserview_choose_application = 2131820572;
    public static final int abc_capital_off = 2131820573;
    public static final int abc_capital_on = 2131820574;
    public static final int abc_menu_alt_shortcut_label = 2131820575;
    public static final int abc_menu_ctrl_shortcut_label = 2131820576;
    public static final int abc_menu_delete_shortcut_label = 2131820577;
    public static final int abc_menu_enter_shortcut_label = 2131820578;
    public static final int abc_menu_function_shortcut_label = 2131820579;
    public static final int abc_menu_meta_shortcut_label = 2131820580;
    public static final int abc_menu_shift_shortcut_label = 2131820581;
    public static final int abc_menu_space_shortcut_label = 2131820582;
    public static final int abc_menu_sym_shortcut_label = 2131820583;
    public static final int abc_prepend_shortcut_label = 2131820584;
    public static final int abc_search_hint = 2131820585;
    public static final int abc_searchview_description_clear = 2131820586;
    public static final int abc_searchview_description_query = 2131820587;
    public static final int abc_searchview_description_search = 2131820588;
    public static final int abc_searchview_description_submit = 2131820589;
    public static final int abc_searchview_description_voice = 2131820590;
    public static final int abc_shareactionprovider_share_with = 2131820591;
    public static final int abc_shareactionprovider_share_with_application = 2131820592;
    public static final int abc_toolbar_collapse_description = 2131820593;
    /**
     * After the abc_ block the values skip, starting again at 2131820597 and then jumping to the
     * consecutive pair 2131820632 and 2131820633.
     */
    public static final int ampm_circle_radius_multiplier = 2131820597;
    public static final int circle_radius_multiplier = 2131820632;
    public static final int circle_radius_multiplier_24HourMode = 2131820633;
    public static final int day_of_week_label_typeface = 2131820847;
    public static final int day_picker_description = 2131820848;
    public static final int deleted_key = 2131820850;
    public static final int done_label = 2131820851;
    /**
     * The entries from search_menu_title to selection_radius_multiplier are consecutive, running
     * 2131821246 through 2131821251.
     */
    public static final int search_menu_title = 2131821246;
    public static final int select_day = 2131821247;
    public static final int select_hours = 2131821248;
    public static final int select_minutes = 2131821249;
    public static final int select_year = 2131821250;
    public static final int selection_radius_multiplier = 2131821251;
    public static final int status_bar_notification_info_overflow = 2131821261;
    public static final int time_separator = 2131821268;
    public static final int tp_setNow = 2131821281;
    public static final int year_picker_description = 2131821298;
    /**
     * time_placeholder is listed after year_picker_description but holds 2131821267. That is one
     * below time_separator and one above text_size_multiplier_outer.
     */
    public static final int time_placeholder = 2131821267;
    public static final int hour_picker_description = 2131820887;
    public static final int minute_picker_description = 2131820995;

    /**
     * Each inner, normal and outer triple has consecutive values: 2131821177 to 2131821179 for the
     * number radii and 2131821264 to 2131821266 for the text sizes.
     */
    public static final int numbers_radius_multiplier_inner = 2131821177;
    public static final int numbers_radius_multiplier_normal = 2131821178;
    public static final int numbers_radius_multiplier_outer = 2131821179;
    public static final int radial_numbers_typeface = 2131821227;
    public static final int sans_serif = 2131821237;
    public static final int text_size_multiplier_inner = 2131821264;
    public static final int text_size_multiplier_normal = 2131821265;
    public static final int text_size_multiplier_outer = 2131821266;
    /**
     * This value falls numerically between hour_picker_description and minute_picker_description.
     */
    public static final int item_is_selected = 2131820926;
}
