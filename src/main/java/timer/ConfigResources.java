/*
 * Maps boolean resource names to int ids for lookups through the Android resources API. Every
 * field except cx_UseHuaweiMlTtsKit is a literal, which stays right only while it equals the id
 * the build assigns; that one field copies its value from the generated R.bool class instead.
 */
package timer;

public final class ConfigResources {

    /**
     * Like other literal int constants, these are copied into calling code at compile time, so
     * callers must be rebuilt after a change.
     */
    public static final int abc_action_bar_embed_tabs = 0x7f050000;

    public static final int abc_config_actionMenuItemAllCaps = 0x7f050001;

    // Not among the ids public.xml pins, so it takes the id aapt gives it.
    public static final int cx_UseHuaweiMlTtsKit = com.drabedex.hiit.R.bool.cx_UseHuaweiMlTtsKit;

    /**
     * The literals are not one unbroken run after the fields above; each stands on its own and
     * must match its own resource.
     */
    public static final int is10InchTablet = 0x7f050007;

    public static final int m3_sys_typescale_body_large_text_all_caps = 0x7f050008;

    public static final int m3_sys_typescale_body_medium_text_all_caps = 0x7f050009;

    public static final int m3_sys_typescale_body_small_text_all_caps = 0x7f05000a;

    public static final int m3_sys_typescale_display_large_text_all_caps = 0x7f05000b;

    public static final int m3_sys_typescale_display_medium_text_all_caps = 0x7f05000c;

    public static final int m3_sys_typescale_display_small_text_all_caps = 0x7f05000d;

    public static final int m3_sys_typescale_headline_large_text_all_caps = 0x7f05000e;

    public static final int m3_sys_typescale_headline_medium_text_all_caps = 0x7f05000f;

    public static final int m3_sys_typescale_headline_small_text_all_caps = 0x7f050010;

    public static final int m3_sys_typescale_label_large_text_all_caps = 0x7f050011;

    public static final int m3_sys_typescale_label_medium_text_all_caps = 0x7f050012;

    public static final int m3_sys_typescale_label_small_text_all_caps = 0x7f050013;

    public static final int m3_sys_typescale_title_large_text_all_caps = 0x7f050014;

    public static final int m3_sys_typescale_title_medium_text_all_caps = 0x7f050015;

    public static final int m3_sys_typescale_title_small_text_all_caps = 0x7f050016;

    public static final int mtrl_btn_textappearance_all_caps = 0x7f050017;
}
