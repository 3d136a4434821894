/*
 * Re-exports the app's animation resource ids from the generated R.anim class as int constants, so
 * other code can refer to them through app.resources.Anim rather than through R directly. Most
 * fields copy their value in the declaration. The four activity transition ids are assigned in the
 * static initializer instead. All values are read once, when the class is initialised.
 */
package app.resources;

import com.drabedex.hiit.R;

/** Animation resource ids. */
public final class Anim {

	/**
	 * Each value is copied from R.anim when the class is initialised, so renaming or removing an
	 * animation resource breaks compilation here as well as at the resource.
	 */
	public final static int abc_fade_in     = R.anim.abc_fade_in;
	public final static int abc_fade_out     = R.anim.abc_fade_out;
	public final static int abc_grow_fade_in_from_bottom     = R.anim.abc_grow_fade_in_from_bottom;
	public final static int abc_popup_enter     = R.anim.abc_popup_enter;
	public final static int abc_popup_exit     = R.anim.abc_popup_exit;
	public final static int abc_shrink_fade_out_from_bottom     = R.anim.abc_shrink_fade_out_from_bottom;
	public final static int abc_slide_in_bottom     = R.anim.abc_slide_in_bottom;
	public final static int abc_slide_in_top     = R.anim.abc_slide_in_top;
	public final static int abc_slide_out_bottom     = R.anim.abc_slide_out_bottom;
	public final static int abc_slide_out_top     = R.anim.abc_slide_out_top;
	public final static int abc_tooltip_enter     = R.anim.abc_tooltip_enter;
	public final static int abc_tooltip_exit     = R.anim.abc_tooltip_exit;
	/**
	 * The checkbox and radio entries below are ids of animation resources, one per animated part
	 * of the control, with the same names as in R.anim.
	 */
	public final static int btn_checkbox_to_checked_box_inner_merged_animation     = R.anim.btn_checkbox_to_checked_box_inner_merged_animation;
	public final static int btn_checkbox_to_checked_box_outer_merged_animation     = R.anim.btn_checkbox_to_checked_box_outer_merged_animation;
	public final static int btn_checkbox_to_checked_icon_null_animation     = R.anim.btn_checkbox_to_checked_icon_null_animation;
	public final static int btn_checkbox_to_unchecked_box_inner_merged_animation     = R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation;
	public final static int btn_checkbox_to_unchecked_check_path_merged_animation     = R.anim.btn_checkbox_to_unchecked_check_path_merged_animation;
	public final static int btn_checkbox_to_unchecked_icon_null_animation     = R.anim.btn_checkbox_to_unchecked_icon_null_animation;
	public final static int btn_radio_to_off_mtrl_dot_group_animation     = R.anim.btn_radio_to_off_mtrl_dot_group_animation;
	public final static int btn_radio_to_off_mtrl_ring_outer_animation     = R.anim.btn_radio_to_off_mtrl_ring_outer_animation;
	public final static int btn_radio_to_off_mtrl_ring_outer_path_animation     = R.anim.btn_radio_to_off_mtrl_ring_outer_path_animation;
	public final static int btn_radio_to_on_mtrl_dot_group_animation     = R.anim.btn_radio_to_on_mtrl_dot_group_animation;
	public final static int btn_radio_to_on_mtrl_ring_outer_animation     = R.anim.btn_radio_to_on_mtrl_ring_outer_animation;
	public final static int btn_radio_to_on_mtrl_ring_outer_path_animation     = R.anim.btn_radio_to_on_mtrl_ring_outer_path_animation;
	/**
	 * Bottom sheet and snackbar slide animations, copied the same way as the entries above.
	 */
	public final static int design_bottom_sheet_slide_in     = R.anim.design_bottom_sheet_slide_in;
	public final static int design_bottom_sheet_slide_out     = R.anim.design_bottom_sheet_slide_out;
	public final static int design_snackbar_in     = R.anim.design_snackbar_in;
	public final static int design_snackbar_out     = R.anim.design_snackbar_out;
	public final static int fragment_fast_out_extra_slow_in     = R.anim.fragment_fast_out_extra_slow_in;
	public final static int mtrl_bottom_sheet_slide_in     = R.anim.mtrl_bottom_sheet_slide_in;
	public final static int mtrl_bottom_sheet_slide_out     = R.anim.mtrl_bottom_sheet_slide_out;
	public final static int mtrl_card_lowers_interpolator     = R.anim.mtrl_card_lowers_interpolator;

	/**
	 * These four are blank finals, so each must be assigned exactly once in the static block below
	 * or the class will not compile. Because of that they are never constant expressions and
	 * cannot be used as switch case labels.
	 */
	public final static int activity_open_enter;
	public final static int activity_open_exit;
	public final static int activity_close_enter;
	public final static int activity_close_exit;
	
	static {
		// Runs once, during class initialisation, after the field initialisers above.
		activity_open_enter = R.anim.activity_open_enter;
		activity_open_exit = R.anim.activity_open_exit;
		activity_close_enter = R.anim.activity_close_enter;
		activity_close_exit = R.anim.activity_close_exit;
	}
}
