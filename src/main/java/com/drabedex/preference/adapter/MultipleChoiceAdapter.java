/*
 * Shows each item as a checkable row using the platform's multiple-choice list item.
 */
package com.drabedex.preference.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * List rows with a check mark, one per item, for a list in multiple-choice mode.
 */
public class MultipleChoiceAdapter<T> extends ArrayAdapter<T> {

    public MultipleChoiceAdapter(Context context, T[] items) {
        // The list view's choice mode does the checking; the adapter only supplies the row layout
        // and the items' text.
        super(context, android.R.layout.simple_list_item_multiple_choice, items);
    }
}
