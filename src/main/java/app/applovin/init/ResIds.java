/*
 * Holds a fixed table of named int constants for other code to reference. The values increase in
 * declaration order. Most have constant initializers, which Java inlines at compile time into the
 * classes that reference them.
 */
package app.applovin.init;

public final class ResIds {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_config_actionMenuItemAllCaps = 2131034113;
    /**
     * cx_isTablet has no initializer here, so as a blank final it must be assigned exactly once,
     * which the static block does. That makes it not a compile-time constant, so referencing
     * classes read it through a field load rather than an inlined value.
     */
    public static final int cx_isTablet;
    public static final int enable_system_alarm_service_default = 2131034116;
    public static final int enable_system_foreground_service_default = 2131034117;
    public static final int enable_system_job_service_default = 2131034118;
    public static final int is10InchTablet = 2131034119;
    public static final int m3_sys_typescale_body_large_text_all_caps = 2131034120;
    public static final int m3_sys_typescale_body_medium_text_all_caps = 2131034121;
    public static final int m3_sys_typescale_body_small_text_all_caps = 2131034122;
    public static final int m3_sys_typescale_display_large_text_all_caps = 2131034123;
    public static final int m3_sys_typescale_display_medium_text_all_caps = 2131034124;
    public static final int m3_sys_typescale_display_small_text_all_caps = 2131034125;
    public static final int m3_sys_typescale_headline_large_text_all_caps = 2131034126;
    public static final int m3_sys_typescale_headline_medium_text_all_caps = 2131034127;
    public static final int m3_sys_typescale_headline_small_text_all_caps = 2131034128;
    public static final int m3_sys_typescale_label_large_text_all_caps = 2131034129;
    public static final int m3_sys_typescale_label_medium_text_all_caps = 2131034130;
    public static final int m3_sys_typescale_label_small_text_all_caps = 2131034131;
    public static final int m3_sys_typescale_title_large_text_all_caps = 2131034132;
    public static final int m3_sys_typescale_title_medium_text_all_caps = 2131034133;
    public static final int m3_sys_typescale_title_small_text_all_caps = 2131034134;
    public static final int mtrl_btn_textappearance_all_caps = 2131034135;
    public static final int workmanager_test_configuration = 2131034136;

    static {
        // The value 2131034115 keeps the ascending order between abc_config_actionMenuItemAllCaps
        // and enable_system_alarm_service_default.
        cx_isTablet = 2131034115;
    }
}
