/*
 * Integer picker view that keeps its range in a ListBacking adapter and uses a ListInput for
 * input. setMin and setMax write directly into the adapter's fields. When the adapter is attached
 * to a picker view, they also ask that view to re-lay out and redraw. Passing the current value
 * changes nothing and triggers no redraw.
 */
package com.drabedex.ui.picker.number;

import android.content.Context;
import android.util.AttributeSet;

import list.ListBacking;
import list.ListInput;
import app.sublist.PickerView;

public class NumberPicker extends PickerView<Integer> {

    public NumberPicker(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The adapter must be installed here because setMin, setMax and getAdapter cast and
        // dereference it without a null check.
        setAdapter(new ListBacking());
        setPickerInput(new ListInput());
    }

    /**
     * Nothing keeps max at or above min; the adapter stores whatever is passed.
     */
    public void setMax(int max) {
        ListBacking adapter = getAdapter();
        if (adapter.max != max) {
            adapter.max = max;
            if (adapter.pickerView != null) {
                adapter.pickerView.updateLayout();
                adapter.pickerView.postInvalidate();
            }
        }
    }

    public void setMin(int min) {
        ListBacking adapter = getAdapter();
        if (adapter.min != min) {
            adapter.min = min;
            if (adapter.pickerView != null) {
                adapter.pickerView.updateLayout();
                adapter.pickerView.postInvalidate();
            }
        }
    }

    /**
     * Narrows the base adapter by cast, so a different adapter set later through setAdapter makes
     * this throw ClassCastException.
     */
    @Override
    public ListBacking getAdapter() {
        return (ListBacking) super.getAdapter();
    }
}
