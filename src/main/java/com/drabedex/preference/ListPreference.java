/*
 * Lets the user choose one of entryValues from a list dialog that shows the matching entries. When
 * the dialog view is inflated, onBindDialogView fills a RecyclerView with a SingleChoiceAdapter
 * and checks the entry that matches the stored value. A pick is recorded in selectedIndex.
 * onDialogClosed then saves the matching value through setValue and tells the change listener. The
 * dialog's own result callback does nothing, so onDialogClosed is the only path that saves a
 * choice.
 */
package com.drabedex.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.preference.choice.SingleChoiceAdapter;
import dialog.CustomDialog;
import dialog.OnViewInflatedListener;

/**
 * A preference that stores one of entryValues under its key; the dialog lists the entries and
 * the summary shows the chosen entry. Picking an entry stores it and tells the change listener.
 */
public class ListPreference extends DialogPreference
{
    public CharSequence[] entries;
    public CharSequence[] entryValues;
    public String value;
    public int valueIndex = -1;
    /** The entry picked in the open dialog, -1 when none. */
    public int selectedIndex = -1;
    public CustomDialog dialogView;

    public ListPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Keeps the inherited dialog builder under this class's own field name.
        dialogView = dialogBuilder;
        setDialogLayoutResource(PreferenceLayouts.preference_dialog_recycler);
        // The list is bound again on every inflation, so each opening reflects the current entries
        // and value.
        setOnBindDialogViewListener(new OnViewInflatedListener()
        {
            @Override
            public void onViewInflated(View view)
            {
                onBindDialogView(view);
            }
        });
    }

    public CharSequence[] getEntries()
    {
        return entries;
    }

    public CharSequence[] getEntryValues()
    {
        return entryValues;
    }

    public void setEntries(CharSequence[] entries)
    {
        this.entries = entries;
    }

    public void setEntryValues(CharSequence[] entryValues)
    {
        this.entryValues = entryValues;
    }

    public String getValue()
    {
        return value;
    }

    /**
     * Stores the value under the key and shows its entry; the change listener is not told.
     */
    public void setValue(String value)
    {
        this.value = value;
        // The index is worked out again on every set; a value missing from entryValues gives -1,
        // and the summary then stays as it was.
        valueIndex = findValueIndex(value);
        // Saves synchronously; a null key or value skips the write while the field still changes.
        if (key != null && value != null)
            prefs.edit().putString(key, value).commit();
        if (entries != null && valueIndex >= 0 && valueIndex < entries.length)
            setSummary(entries[valueIndex].toString());
    }

    public int findValueIndex(String value)
    {
        if (value == null || entryValues == null)
            return -1;
        // The search runs from the end, so a duplicated value resolves to its last position, e.g.
        // entryValues {"a","b","a"} and "a" give 2.
        for (int i = entryValues.length - 1; i >= 0; i--)
        {
            if (value.equals(entryValues[i].toString()))
                return i;
        }
        return -1;
    }

    public int getValueIndex()
    {
        return findValueIndex(value);
    }

    /**
     * Fills the dialog's list with the entries, the stored one checked.
     */
    public void onBindDialogView(View view)
    {
        // Both arrays are required before the list can be built; a missing one fails loudly here,
        // when the dialog opens.
        if (entries == null || entryValues == null)
            throw new IllegalStateException("ListPreference '" + getTitle() + "' with key: '" + getKey() + "' requires an entries array and an entryValues array.");

        // Clears any pick left from an earlier opening, so closing without tapping stores nothing.
        selectedIndex = -1;
        valueIndex = getValueIndex();
        SingleChoiceAdapter adapter = new SingleChoiceAdapter(getContext());
        ArrayList<String> items = new ArrayList<>();
        for (CharSequence entry : entries)
            items.add(entry.toString());
        adapter.items = items;
        // The row of the stored value starts checked; -1 checks no row.
        adapter.selected = valueIndex;
        adapter.listener = new ItemSelectListener(this);
        RecyclerView list = (RecyclerView) view.findViewById(PreferenceIds.cxPref_lstRecycler);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
    }

    /**
     * With a picked entry its value is stored and the change listener is told.
     */
    public void onDialogClosed(boolean positiveResult)
    {
        // Saves nothing on cancel, when no row was picked, or when the picked index falls outside
        // entryValues.
        if (!positiveResult || selectedIndex < 0 || entryValues == null || selectedIndex >= entryValues.length)
            return;
        setValue(entryValues[selectedIndex].toString());
        // Reset only after the value is stored, so a later close without a new pick does not
        // repeat it.
        selectedIndex = -1;
        if (changeListener != null)
            changeListener.onSharedPreferenceChanged(prefs, key);
    }

    @Override
    public void onDialogResult(boolean result)
    {
        // The list answers through onDialogClosed; the dialog's own buttons only close it.
    }

    /**
     * Tells the preference which entry of its list was tapped.
     */
    public static class ItemSelectListener implements SingleChoiceAdapter.SingleChoiceListener
    {
        /**
         * The preference that receives the tapped row.
         */
        public final ListPreference preference;

        public ItemSelectListener(ListPreference preference)
        {
            this.preference = preference;
        }
    }
}
