/*
 * Backs a multiple-choice list of the week's days with a caller-owned boolean array that row
 * clicks flip in place. The row count is the array's length, and labels come either from the
 * entries array or, with short names on, from the locale's short weekday names. Every bind sets
 * the row's text, check state and typeface from the current fields.
 */
package com.drabedex.preference.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.text.DateFormatSymbols;

/**
 * The seven days of a week as checkable rows. A click toggles the day in the given array, which
 * the adapter changes in place; today's row is shown in bold.
 */
public class DaysOfWeekAdapter extends BaseAdapter {

    /**
     * Shared with the caller and changed by clicks; entries must be at least as long, because
     * position indexes both arrays.
     */
    public final boolean[] days;
    public final CharSequence[] entries;
    public final Context context;
    /**
     * Only affects short names: with it set, row 0 is Monday and row 6 is Sunday.
     */
    public boolean startsOnMonday;
    /** Row of today, -1 for none. */
    public int todayIndex = -1;
    /**
     * Turn it on with setShortNames, which also refreshes the rows.
     */
    public boolean shortNames;

    public DaysOfWeekAdapter(boolean[] days, CharSequence[] entries, Context context) {
        this.days = days;
        this.entries = entries;
        this.context = context;
    }

    public void setShortNames(boolean shortNames) {
        this.shortNames = shortNames;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return days.length;
    }

    @Override
    public Object getItem(int position) {
        return getText(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The entry, or the locale's short day name when short names are on. */
    public CharSequence getText(int position) {
        if (!shortNames) {
            return entries[position];
        }
        // The names come from the default locale and are indexed 1 (Sunday) to 7 (Saturday).
        String[] names = new DateFormatSymbols().getShortWeekdays();
        // With startsOnMonday, row 0 gives (0+1)%7+1 = 2, Monday, and row 6 gives 7%7+1 = 1,
        // Sunday; otherwise row 0 gives 1, Sunday.
        return names[startsOnMonday ? (position + 1) % 7 + 1 : position + 1];
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, so every property below is set again on each bind.
        final CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        row.setText(getText(position));
        row.setChecked(days[position]);
        // The typeface is reset to normal on other rows, so a recycled bold row does not stay
        // bold.
        row.setTypeface(null, position == todayIndex ? Typeface.BOLD : Typeface.NORMAL);
        // The listener is replaced on each bind, so a click toggles the position the row now
        // shows.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The array and the check mark change together; no one else is told.
                days[position] = !days[position];
                row.setChecked(days[position]);
            }
        });
        return row;
    }
}
