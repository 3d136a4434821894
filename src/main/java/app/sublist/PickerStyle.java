/*
 * Builds the picker's look from XML attributes. It starts from defaults, overrides each attribute
 * the XML sets, then loads a nine-patch foreground chosen by orientation. Finally it builds the
 * text and divider Paints from the final values. The public fields are read by other classes;
 * TouchController copies dividerPadding and the item paddings when it is constructed.
 */
package app.sublist;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.fragment.app.StreamTypes;
import androidx.lifecycle.AppState;

import appwall.AppWallParamsBuilder;
import resources.Drawables;
import resources.Styleables;

public class PickerStyle {

	public Context context;

	/**
	 * Stays 5 when the XML does not set it.
	 */
	public int itemsVisible = 5;
	public int keyboardResId;
	public int keyboardDivider;
	public int orientation;
	public int verticalForeground = Drawables.picker_vertical_foreground;
	public int horizontalForeground = Drawables.picker_horizontal_foreground;

	/**
	 * Id of the loaded foreground; setForeground skips reloading when asked for the same id. It
	 * starts at 0.
	 */
	public int currentResId;

	public NinePatchDrawable dividerDrawable;
	public Rect dividerPadding;

	public int dividerColor;
	public float dividerSize;

	public int itemHorizontalPadding;
	public int itemVerticalPadding;

	public int textColor;
	public Paint textPaint;
	public Paint dividerPaint;
	public float textSize;
	public Typeface textTypeface;

	public PickerStyle(Context context, AttributeSet attrs) {
		this.context = context;
		this.textColor = Color.BLACK;
		this.textSize = 20;
		// ARGB black with alpha 0x19, roughly 10% opacity.
		this.dividerColor = 0x19000000;
		this.dividerSize = 1;
		this.keyboardDivider = Drawables.list_divider_material_light;
		this.textTypeface = Typeface.DEFAULT;

		final DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The dp values are scaled by display density: at density 2.0 the paddings become 16 px
		// and the text 40 px, replacing the plain 20 set above.
		this.itemHorizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm);
		this.itemVerticalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm);
		this.textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, dm);

		TypedArray a = context.obtainStyledAttributes(attrs, Styleables.Picker);
		// Only attributes present in the XML are visited, so every other field keeps its default.
		int attrCount = a.getIndexCount();

		for (int i = 0; i < attrCount; ++i) {
			final int index = a.getIndex(i);

			if (index == Styleables.Picker_cxPickerKeyboard) {
				keyboardResId = a.getResourceId(index, 0);
			} else if (index == Styleables.Picker_cxPickerItemsVisible) {
				// The picker shows 3 items if this attribute's value cannot be read.
				itemsVisible = a.getInt(index, 3);
			} else if (index == Styleables.Picker_cxPickerOrientation) {
				// The XML integer indexes the array from StreamTypes.pickerOrientations(); a value past its length throws
				// ArrayIndexOutOfBoundsException.
				orientation = StreamTypes.pickerOrientations()[a.getInt(index, 0)];
			} else if (index == Styleables.Picker_cxPickerTextColor) {
				textColor = a.getColor(index, textColor);
			} else if (index == Styleables.Picker_cxPickerDividerColor) {
				dividerColor = a.getColor(index, dividerColor);
			} else if (index == Styleables.Picker_cxPickerVerticalForeground) {
				verticalForeground = a.getResourceId(index, 0);
			} else if (index == Styleables.Picker_cxPickerHorizontalForeground) {
				horizontalForeground = a.getResourceId(index, 0);
			} else if (index == Styleables.Picker_cxPickerTextSize) {
				// getDimension gives pixels already scaled by the XML unit.
				textSize = a.getDimension(index, 20);
			} else if (index == Styleables.Picker_cxPickerDividerSize) {
				// Truncated to whole pixels before the float field stores it.
				dividerSize = (int) a.getDimension(index, 1);
			} else if (index == Styleables.Picker_cxPickerKeyboardDivider) {
				keyboardDivider = a.getResourceId(index, 1);
			} else if (index == Styleables.Picker_cxPickerItemHorizontalPadding) {
				itemHorizontalPadding = (int) a.getDimension(index, 1);
			} else if (index == Styleables.Picker_cxPickerItemVerticalPadding) {
				itemVerticalPadding = (int) a.getDimension(index, 1);
			} else if (index == Styleables.Picker_cxPickerTextTypeface) {
				// 0 is the default typeface; 1 and 2 load fonts through app helpers; any other
				// value leaves the typeface unchanged.
				int textTf = a.getInt(index, 0);

				if (textTf == 0) {
					textTypeface = Typeface.DEFAULT;
				} else if (textTf == 1) {
					textTypeface = AppState.textFont(this.context);
				} else if (textTf == 2) {
					textTypeface = AppWallParamsBuilder.getFont(this.context);
				}
			}
		}

		// Orientation 1 takes the horizontal foreground; every other value takes the vertical one.
		boolean isVertical = orientation == 1;

		if (isVertical) {
			setForeground(horizontalForeground);
		} else {
			setForeground(verticalForeground);
		}

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// If applying the chosen typeface throws, the paint falls back to the default.
		try {
			textPaint.setTypeface(textTypeface);
		} catch (Exception e) {
			e.printStackTrace();
			textPaint.setTypeface(Typeface.DEFAULT);
		}

		dividerPaint = new Paint();
		dividerPaint.setColor(dividerColor);
		dividerPaint.setStrokeWidth(dividerSize);
	}

	public void setForeground(int forground) {
		// The resource must be a nine-patch, or the cast throws ClassCastException. A new Rect is
		// made on each load, so an earlier holder such as TouchController.stylePadding keeps the
		// old padding.
		if (currentResId != forground) {
			currentResId = forground;
			dividerDrawable = (NinePatchDrawable) context.getResources().getDrawable(forground);
			dividerPadding = new Rect();
			dividerDrawable.getPadding(dividerPadding);
		}
	}

}
