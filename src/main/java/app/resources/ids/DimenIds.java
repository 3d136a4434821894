/*
 * Fixed integer ids for dimension resources used by compat buttons and notification layouts, given
 * as literal ints rather than references to R. The two notification max-size fields are assigned
 * in the static block, so they are not constant expressions. Other classes read those two when
 * DimenIds loads, while the literal-initialized fields are copied into callers at compile time.
 */
package app.resources.ids;

public final class DimenIds {
   public static final int compat_button_inset_horizontal_material = 2131165300;
   public static final int compat_button_inset_vertical_material = 2131165301;
   public static final int compat_button_padding_horizontal_material = 2131165302;
   public static final int compat_button_padding_vertical_material = 2131165303;
   public static final int compat_control_corner_material = 2131165304;
   public static final int compat_notification_large_icon_max_height;
   public static final int compat_notification_large_icon_max_width;
   public static final int notification_action_icon_size = 2131165800;
   public static final int notification_action_text_size = 2131165801;
   public static final int notification_big_circle_margin = 2131165802;
   public static final int notification_content_margin_start = 2131165803;
   public static final int notification_large_icon_height = 2131165804;
   public static final int notification_large_icon_width = 2131165805;
   public static final int notification_main_column_padding_top = 2131165806;
   public static final int notification_media_narrow_margin = 2131165807;
   public static final int notification_right_icon_size = 2131165808;
   public static final int notification_right_side_padding_top = 2131165809;
   public static final int notification_small_icon_background_padding = 2131165810;
   public static final int notification_small_icon_size_as_large = 2131165811;
   public static final int notification_subtext_size = 2131165812;
   public static final int notification_top_pad = 2131165813;
   public static final int notification_top_pad_large_text = 2131165814;

   static {
      // Assigning these here instead of on their declarations keeps them from being copied into
      // calling classes at compile time.
      compat_notification_large_icon_max_height = 2131165305;
      compat_notification_large_icon_max_width = 2131165306;
   }
}
