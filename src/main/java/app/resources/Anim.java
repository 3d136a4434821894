package app.resources;

/** Animation resource ids. */
public final class Anim {

	/**
	 * These are compile-time constants, so classes that use them get the numbers inlined and keep
	 * them until recompiled.
	 */
	public final static int abc_fade_in     = 2130771968;
	public final static int abc_fade_out     = 2130771969;
	public final static int abc_grow_fade_in_from_bottom     = 2130771970;
	public final static int abc_popup_enter     = 2130771971;
	public final static int abc_popup_exit     = 2130771972;
	public final static int abc_shrink_fade_out_from_bottom     = 2130771973;
	public final static int abc_slide_in_bottom     = 2130771974;
	public final static int abc_slide_in_top     = 2130771975;
	public final static int abc_slide_out_bottom     = 2130771976;
	public final static int abc_slide_out_top     = 2130771977;
	public final static int abc_tooltip_enter     = 2130771978;
	public final static int abc_tooltip_exit     = 2130771979;
	public final static int btn_checkbox_to_checked_box_inner_merged_animation     = 2130771984;
	public final static int btn_checkbox_to_checked_box_outer_merged_animation     = 2130771985;
	public final static int btn_checkbox_to_checked_icon_null_animation     = 2130771986;
	public final static int btn_checkbox_to_unchecked_box_inner_merged_animation     = 2130771987;
	public final static int btn_checkbox_to_unchecked_check_path_merged_animation     = 2130771988;
	public final static int btn_checkbox_to_unchecked_icon_null_animation     = 2130771989;
	public final static int btn_radio_to_off_mtrl_dot_group_animation     = 2130771990;
	public final static int btn_radio_to_off_mtrl_ring_outer_animation     = 2130771991;
	public final static int btn_radio_to_off_mtrl_ring_outer_path_animation     = 2130771992;
	public final static int btn_radio_to_on_mtrl_dot_group_animation     = 2130771993;
	public final static int btn_radio_to_on_mtrl_ring_outer_animation     = 2130771994;
	public final static int btn_radio_to_on_mtrl_ring_outer_path_animation     = 2130771995;
	public final static int design_bottom_sheet_slide_in     = 2130771996;
	public final static int design_bottom_sheet_slide_out     = 2130771997;
	public final static int design_snackbar_in     = 2130771998;
	public final static int design_snackbar_out     = 2130771999;
	public final static int fragment_fast_out_extra_slow_in     = 2130772001;
	public final static int mtrl_bottom_sheet_slide_in     = 2130772002;
	public final static int mtrl_bottom_sheet_slide_out     = 2130772003;
	public final static int mtrl_card_lowers_interpolator     = 2130772004;

	/**
	 * These four are assigned in the static block rather than inline, so they are not constant
	 * expressions. Other classes read them when this class loads instead of inlining the numbers.
	 */
	public final static int activity_open_enter;
	public final static int activity_open_exit;
	public final static int activity_close_enter;
	public final static int activity_close_exit;
	
	static {
		// The four values fill the gap between abc_tooltip_exit and the first btn_checkbox id,
		// with the close pair taking the lower two.
		activity_open_enter = 2130771982;
		activity_open_exit = 2130771983;
		activity_close_enter = 2130771980;
		activity_close_exit = 2130771981;
	}
}
