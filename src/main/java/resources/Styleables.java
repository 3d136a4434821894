/*
 * Exposes the Picker styleable: an array of attribute ids plus, for each attribute, its index into
 * that array, all copied from R.styleable when the class initializes.
 */
package resources;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class Styleables {
  /**
   * final fixes only the array reference, not its elements; the array is the same object as
   * R.styleable.Picker, so writing into it would change what every reader of either field sees.
   */
  public static final int[] Picker = R.styleable.Picker;
  /**
   * Each Picker_ constant is an index for reading a TypedArray obtained with the Picker array, for
   * example typedArray.getColor(Picker_cxPickerDividerColor, fallback).
   */
  public static final int Picker_cxPickerDividerColor = R.styleable.Picker_cxPickerDividerColor;
  public static final int Picker_cxPickerDividerSize = R.styleable.Picker_cxPickerDividerSize;
  public static final int Picker_cxPickerHorizontalForeground = R.styleable.Picker_cxPickerHorizontalForeground;
  public static final int Picker_cxPickerItemHorizontalPadding = R.styleable.Picker_cxPickerItemHorizontalPadding;
  public static final int Picker_cxPickerItemVerticalPadding = R.styleable.Picker_cxPickerItemVerticalPadding;
  public static final int Picker_cxPickerItemsVisible = R.styleable.Picker_cxPickerItemsVisible;
  public static final int Picker_cxPickerKeyboard = R.styleable.Picker_cxPickerKeyboard;
  public static final int Picker_cxPickerKeyboardDivider = R.styleable.Picker_cxPickerKeyboardDivider;
  public static final int Picker_cxPickerOrientation = R.styleable.Picker_cxPickerOrientation;
  public static final int Picker_cxPickerTextColor = R.styleable.Picker_cxPickerTextColor;
  public static final int Picker_cxPickerTextSize = R.styleable.Picker_cxPickerTextSize;
  public static final int Picker_cxPickerTextTypeface = R.styleable.Picker_cxPickerTextTypeface;
  public static final int Picker_cxPickerVerticalForeground = R.styleable.Picker_cxPickerVerticalForeground;

  private Styleables() {}
}
