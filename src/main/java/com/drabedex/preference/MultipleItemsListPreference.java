/*
 * A dialog preference that shows text entries in a checkable list and keeps a committed boolean
 * per entry plus a pending copy that list clicks update. setEntries sizes both arrays to the
 * entries, bindView fills a multiple-choice ListView from the committed flags, and each click
 * copies the list's checked state into pendingCheckedItems. A positive result commits the pending
 * flags, stores them as a string of 1s and 0s separated by '#', refreshes the summary and notifies
 * the listener; a negative result resets pending to committed. The summary joins runs of adjacent
 * checked entries into ranges, treating the list as circular.
 */
package com.drabedex.preference;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.AbsSavedState;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drabedex.preference.adapter.MultipleChoiceAdapter;
import com.drabedex.view.ViewBinder;

public final class MultipleItemsListPreference extends DialogPreference implements AdapterView.OnItemClickListener, ViewBinder
{
    private CharSequence[] entries;
    private boolean[] checkedItems;
    private boolean[] pendingCheckedItems;
    private ListView listView;
    private String noneItemSelectedMessage;
    /**
     * Copied into the dialog builder on each bind and kept across save and restore.
     */
    private boolean colorButtonsPanel;

    public final void setEntries(CharSequence[] entries)
    {
        this.entries = entries;

        // Arrays are allocated on the first call and again whenever the new entries have a
        // different length.
        if (checkedItems == null || checkedItems.length != this.entries.length)
        {
            // New arrays start with every flag false; when the length is unchanged the old flags
            // stay and now apply to the new entries.
            checkedItems        = new boolean[this.entries.length];
            pendingCheckedItems = new boolean[this.entries.length];
        }

        updateSummary();
    }

    public final void setEntries(int textListRes)
    {
        setEntries(getContext().getResources().getTextArray(textListRes));
    }

    public final boolean[] getCheckedItems()
    {
        return checkedItems;
    }

    public final void setCheckedItems(boolean[] checkedItemsParams)
    {
        // setEntries must have run first, because the check reads entries.length.
        if (checkedItemsParams == null || checkedItemsParams.length != entries.length)
            throw new IllegalStateException("Entries and checked values length must be equal.");

        // The caller's array becomes the committed one; pending gets a clone so dialog clicks do
        // not change it.
        checkedItems = checkedItemsParams;
        pendingCheckedItems = checkedItemsParams.clone();
        updateSummary();
    }

    @Override
    public final void bindView(View view)
    {
        // The cast requires every entry to be a String; any other CharSequence throws
        // ClassCastException.
        String[] textItems = new String[entries.length];
        for (int i = 0; i < textItems.length; i++)
            textItems[i] = (String) entries[i];

        MultipleChoiceAdapter<String> adapter = new MultipleChoiceAdapter<>(getContext(), textItems);

        listView = (ListView)view.findViewById(android.R.id.list);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setOnItemClickListener(this);

        // The list starts from the committed flags.
        for (int i = 0; i < checkedItems.length; i++)
            listView.setItemChecked(i, checkedItems[i]);

        dialogBuilder.panelBackground = colorButtonsPanel;
        dialogBuilder.forceListLayout = true;
    }

    @Override
    public final void onDialogResult(boolean positiveResult)
    {
        if (positiveResult)
        {
            // A clone, so later clicks on the list do not change the committed flags.
            checkedItems = pendingCheckedItems.clone();

            if (shouldPersist())
            {
                // Stored in the format built by valuesToString, for example 1#0#1.
                prefs.edit().putString(getKey(), valuesToString(checkedItems)).apply();
            }

            updateSummary();
            if (changeListener != null)
                changeListener.onSharedPreferenceChanged(prefs, key);
        }
        else
        {
            // Cancelling copies the committed flags back, discarding the clicks.
            pendingCheckedItems = checkedItems.clone();
        }
    }

    @Override
    public final Parcelable onSaveInstanceState()
    {
        final Parcelable superState = super.onSaveInstanceState();
        SavedState state = new SavedState(superState);
        state.colorButtonsPanel = colorButtonsPanel;
        // Entries are saved with the flags and restored directly, without setEntries, so the
        // restored arrays keep the lengths they were saved with.
        state.entries = entries;
        state.checkedItems = checkedItems;
        state.pendingCheckedItems = pendingCheckedItems;

        return state;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state)
    {
        if (state == null || !state.getClass().equals(SavedState.class))
        {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState s = (SavedState)state;
        super.onRestoreInstanceState(s.getSuperState());

        setColorButtonsPanel(s.colorButtonsPanel);
        entries = s.entries;
        checkedItems = s.checkedItems;
        pendingCheckedItems = s.pendingCheckedItems;

        // Recomputed from the restored committed flags before any dialog is reopened.
        updateSummary();

        if (s.getSuperState() != null && s.getSuperState().getClass().equals(DialogPreference.SavedState.class))
        {
            DialogPreference.SavedState ds = (DialogPreference.SavedState)s.getSuperState();

            // The dialog is reopened only if the superclass state records it as showing;
            // restoringState is set before show.
            if (ds != null && ds.dialogShowing)
            {
                restoringState = true;
                dialogBuilder.show(ds.dialogState);
            }
        }
    }

    public final void setNoneItemSelectedMessage(String noneItemSelectedMessage)
    {
        this.noneItemSelectedMessage = noneItemSelectedMessage;
    }

    public final void setNoneItemSelectedMessage(int res)
    {
        setNoneItemSelectedMessage(getContext().getString(res));
    }

    @Override
    public final String getSummary()
    {
        return summary;
    }

    private void updateSummary()
    {
        // With no flags or no checked flag the summary is noneItemSelectedMessage, which is null
        // unless a setter provided it.
        if (checkedItems == null || checkedItems.length == 0)
        {
            setSummary(noneItemSelectedMessage);
            return;
        }

        StringBuilder summary = new StringBuilder();

        int checkedCount = 0;
        // After this loop curr is the last unchecked index, or 0 when every entry is checked; the
        // walk below starts there, so a run that crosses the end of the list is not split.
        int curr = 0;
        for (int i = 0; i < checkedItems.length; i++)
        {
            if (checkedItems[i])
                checkedCount ++;
            else
                curr = i;
        }

        if (checkedCount == 0)
        {
            setSummary(noneItemSelectedMessage);
            return;
        }

        // hourStart is the length of the current run (1 means a single entry), and checkedCount
        // now counts checked entries not yet visited, which decides whether a comma follows.
        int hourStart = 0;
        boolean foundFirst = false;
        int firstChecked = -1, lastChecked = -1;
        // Exactly length steps, wrapping from the last index to 0. Example: flags T,T,F,T,T for A
        // to E give curr 2; the walk visits D, E, A, B and prints "D - B". With T,F,T,F,F it
        // prints "A, C", and with every flag checked it prints "A - C" for three entries.
        for (int i = 0; i < checkedItems.length; i++)
        {
            if (checkedItems[curr])
            {
                if (!foundFirst)
                {
                    firstChecked = curr;
                    foundFirst = true;
                    hourStart = 1;
                }
                else hourStart ++;

                checkedCount --;
                lastChecked = curr;
            }

            // A run is closed at an unchecked entry or at the last step, whichever comes first.
            if (checkedItems[curr]==false || i == checkedItems.length - 1)
            {
                if (foundFirst)
                {
                    if (hourStart == 1)
                        summary.append(entries[firstChecked]);
                    else
                        summary.append(entries[firstChecked]+" - "+entries[lastChecked]);

                    if (checkedCount > 0)
                        summary.append(", ");

                    hourStart = 0;
                    foundFirst = false;
                }
            }

            if (curr == checkedItems.length - 1)
                curr = 0;
            else
                curr ++;
        }

        setSummary(summary.toString());
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // Reads the list's own checked state after the click has toggled it; position must be
        // within the pending array.
        pendingCheckedItems[position] = listView.isItemChecked(position);
    }

    public final void setColorButtonsPanel(boolean _colorButtonsPanel)
    {
        // Applied at the next bindView.
        this.colorButtonsPanel = _colorButtonsPanel;
    }

    /**
     * Standardowe zachowanie komponentu Android'a.
     */
    static class SavedState extends AbsSavedState
    {
        private boolean colorButtonsPanel;
        private CharSequence[] entries;
        private boolean[] checkedItems;
        private boolean[] pendingCheckedItems;

        public static final ClassLoaderCreator<SavedState> CREATOR = new ClassLoaderCreator<SavedState>()
        {
            public SavedState createFromParcel(Parcel parcel, ClassLoader loader)
            {
                return new SavedState(parcel, SavedState.class.getClassLoader());
            }

            public SavedState createFromParcel(Parcel parcel)
            {
                return new SavedState(parcel, SavedState.class.getClassLoader());
            }

            public SavedState[] newArray(int size)
            {
                return new SavedState[size];
            }
        };

        @TargetApi(24)
        public SavedState(Parcel source, ClassLoader loader)
        {
            super(source, loader);

            // Reads in write order: the flag as an int, then entries, checkedItems and
            // pendingCheckedItems, each as a length followed by the array.
            colorButtonsPanel = source.readInt() == 1;

            int l = source.readInt();
            // Entries come back as plain Strings, because writeToParcel stores each entry's
            // toString.
            String[] entriesS = new String[l];
            source.readStringArray(entriesS);
            if (entriesS.length == 0)
                entries = new CharSequence[0];
            else
            {
                entries = new CharSequence[entriesS.length];
                System.arraycopy(entriesS, 0, entries, 0, entries.length);
            }

            l = source.readInt();
            checkedItems = new boolean[l];
            source.readBooleanArray(checkedItems);

            l = source.readInt();
            pendingCheckedItems = new boolean[l];
            source.readBooleanArray(pendingCheckedItems);
        }

        public SavedState(Parcelable superState)
        {
            super(superState);
        }

        @Override public void writeToParcel(Parcel dest, int flags)
        {
            super.writeToParcel(dest, flags);
            dest.writeInt(colorButtonsPanel ? 1 : 0);

            // Null arrays are written as length 0 plus an empty array, so a restore always yields
            // non-null arrays.
            if (entries != null)
            {
                dest.writeInt(entries.length);

                String[] textItems;
                if (entries == null || entries.length == 0)
                    textItems = new String[0];
                else
                {
                    textItems = new String[entries.length];
                    for (int i = 0; i < textItems.length; i++)
                        textItems[i] = entries[i].toString();
                }

                dest.writeStringArray(textItems);
            }
            else
            {
                dest.writeInt(0);
                dest.writeStringArray(new String[0]);
            }

            if (checkedItems != null)
            {
                dest.writeInt(checkedItems.length);
                dest.writeBooleanArray(checkedItems);
            }
            else
            {
                dest.writeInt(0);
                dest.writeBooleanArray(new boolean[0]);
            }

            if (pendingCheckedItems != null)
            {
                dest.writeInt(pendingCheckedItems.length);
                dest.writeBooleanArray(pendingCheckedItems);
            }
            else
            {
                dest.writeInt(0);
                dest.writeBooleanArray(new boolean[0]);
            }
        }
    }

    private static String valuesToString(boolean[] values)
    {
        if (values == null || values.length == 0)
            return "";

        // The capacity is exact: n digits plus n - 1 separators; for example true, false, true
        // becomes "1#0#1", and null or empty input becomes "".
        StringBuilder wartosc = new StringBuilder(2 * values.length - 1);

        wartosc.append((values[0] ? "1" : "0"));

        for (int i = 1; i < values.length; i++)
        {
            wartosc.append("#");
            wartosc.append((values[i] ? "1" : "0"));
        }

        return wartosc.toString();
    }

    public MultipleItemsListPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
