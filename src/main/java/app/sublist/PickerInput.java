/*
 * Keeps the characters typed for a PickerView while a keyboard edits it, draws them in the
 * picker's selected slot and turns them back into a picker value. setEditing(true) resets the
 * buffer to one underscore per allowed character and clamps the cursor, while setEditing(false)
 * runs commit, which strips the underscores, parses the rest with the subclass's parseValue and
 * hands the result to PickerView.setSelectedValue. picker and paint must be set first, as
 * PickerView.setPickerInput does.
 */
package app.sublist;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import app.keyboard.KeyboardController;

public abstract class PickerInput<T> {
    public PickerView<T> picker;
    public int cursorPosition = 0;
    public StringBuffer text = new StringBuffer();
    public KeyboardController keyboard;
    public Paint paint;

    public abstract T parseValue(String text);
    public abstract int getMaxLength();

    public PickerView<T> getPicker() {
        return picker;
    }

    public void drawContent(Canvas canvas, float width, float height) {
        paint.setAlpha(255);
        int ascent = (int) paint.ascent();
        int descent = (int) paint.descent();
        float textWidth = paint.measureText(this.text.toString());
        int length = this.text.length();
        // ascent is negative, so this centres the text box vertically; e.g. height 60, ascent -30
        // and descent 10 give baseline 40, with the glyphs spanning 10 to 50.
        float baseline = (height - (float) ascent - (float) descent) * 0.5f;
        float x = width * 0.5f - textWidth * 0.5f;
        // Loops over every slot up to getMaxLength, not only typed characters, so the cursor can
        // sit after the last character; each drawn character moves x on by its width plus a 2px
        // gap.
        for (int i = 0; i < getMaxLength(); i++) {
            // the cursor is drawn before the character at its position
            if (i == cursorPosition) {
                canvas.drawLine(x, (float) ascent + baseline, x, (float) descent + baseline, paint);
            }
            if (i < length) {
                String character = this.text.substring(i, i + 1);
                canvas.drawText(character, x, baseline, paint);
                x += 2.0F + paint.measureText(character);
            }
        }
    }

    public void setEditing(boolean editing) {
        StringBuffer data;
        if (editing) {
            paint = new Paint(picker.getStyle().textPaint);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setStrokeWidth(2f);
            int newCursorPosition = cursorPosition;
            int maxLength = getMaxLength();
            // Keeps the cursor inside 0..maxLength-1; e.g. maxLength 4 and cursor 4 becomes 3.
            if (newCursorPosition >= maxLength) {
                cursorPosition = getMaxLength() - 1;
            } else if (cursorPosition < 0) {
                cursorPosition = 0;
            }
            int size = getMaxLength();
            data = new StringBuffer();
            int i = 0;
            while (i < size) {
                data.append("_");
                i++;
            }
            text = data;
        } else {
            commit();
        }
        picker.invalidate();
    }


    public void commit() {
        String input;
        PickerView<T> picker = getPicker();
        input = text.toString().replace("_", "");
        // A buffer of only underscores means nothing was typed, so the picker keeps its current
        // value instead of parsing an empty string.
        T value = TextUtils.isEmpty(input) ? picker.getValue() : parseValue(input);
        picker.setSelectedValue(value);
        picker.invalidate();
    }

}
