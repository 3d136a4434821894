/*
 * A dialog preference that lists the days of the week with checkboxes and keeps two boolean
 * arrays: the committed selectedDays and pendingDays, which is handed to the dialog's adapter. A
 * positive result encodes pendingDays through DayFlags into an int, stores it under the preference
 * key when the preference persists, copies it into selectedDays and notifies the listener. A
 * negative result copies selectedDays back over pendingDays. Both arrays are parceled, so an open
 * dialog can be reopened with its unconfirmed choices, and the summary shows DayFlags's text for
 * the committed days or a fallback when none are set.
 */
package com.drabedex.preference;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.AbsSavedState;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.drabedex.preference.adapter.DaysOfWeekAdapter;
import days.DayFlags;
import com.drabedex.view.ViewBinder;

import java.util.Calendar;

/**
 * Lista dni tygodnia ze wszystkimi dniami tygodnia i checkbox'ami, aby wybierać z nich dni.
 */
public final class DaysOfWeekPreference extends DialogPreference implements ViewBinder
{
    /**
     * Must be set before the dialog is bound, or bindView throws.
     */
    protected CharSequence[] entries;
    /**
     * Both arrays must be non-null before a dialog result, since each branch clones one of them;
     * SavedState reads them back with seven elements.
     */
    private boolean[] selectedDays;
    private boolean[] pendingDays;
    private ListView listView;
    private DaysOfWeekAdapter adapter;
    private String noDaysSummary;
    private boolean startsOnMonday;
    private boolean shortNames;

    @Override
    public final void bindView(View view)
    {
        if (entries == null)
        {
            throw new IllegalStateException("DaysOfWeek '"+getTitle()+"' with key: '"+getKey()+"' requires an entries array and an entryValues array.");
        }

        // The adapter receives pendingDays itself, not a copy.
        adapter = new DaysOfWeekAdapter(pendingDays, entries, getContext());

        listView = (ListView)view.findViewById(android.R.id.list);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setDivider(null);
        listView.setDividerHeight(0);

        adapter.startsOnMonday = startsOnMonday;
        // todayIndex is computed from adapter.startsOnMonday, so the assignment above must come
        // first or the index would use the adapter's previous value.
        adapter.todayIndex = DayFlags.getDayIndex(Calendar.getInstance(), adapter.startsOnMonday);
        adapter.setShortNames(shortNames);

        // Cleared after binding so later bindings are not treated as restores.
        restoringState = false;
        dialogBuilder.panelBackground = true;
    }

    @Override
    public final void onDialogResult(boolean positiveResult)
    {
        if (positiveResult)
        {
            // DayFlags turns the seven flags into one int, and that int is what is stored with
            // putInt.
            DayFlags tool = new DayFlags(pendingDays, startsOnMonday);

            if (shouldPersist())
            {
                prefs.edit()
                        .putInt(getKey(), tool.value)
                        .apply();
            }

            // A clone, so that later edits of pendingDays do not change the committed selection.
            selectedDays = pendingDays.clone();

            if (changeListener != null)
                changeListener.onSharedPreferenceChanged(prefs, key);
        }
        else
        {
            // Cancelling throws away the dialog's edits by copying the committed flags back.
            pendingDays = selectedDays.clone();
        }

        // Runs on both branches; the summary always reflects selectedDays.
        updateSummary();
    }

    @Override
    public final Parcelable onSaveInstanceState()
    {
        final Parcelable superState = super.onSaveInstanceState();
        SavedState state = new SavedState(superState);
        // Both arrays are stored by reference and copied into the parcel only when writeToParcel
        // runs.
        state.selectedDays = selectedDays;
        state.pendingDays = pendingDays;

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

        SavedState savedState = (SavedState)state;
        super.onRestoreInstanceState(savedState.getSuperState());

        selectedDays = savedState.selectedDays;
        pendingDays = savedState.pendingDays;

        updateSummary();

        if (savedState.getSuperState() != null && savedState.getSuperState().getClass().equals(DialogPreference.SavedState.class))
        {
            DialogPreference.SavedState ds = (DialogPreference.SavedState)savedState.getSuperState();

            // As in the other dialog preferences, the dialog is reopened only when the superclass
            // state records it as showing, and restoringState is set before show.
            if (ds != null && ds.dialogShowing)
            {
                restoringState = true;
                dialogBuilder.show(ds.dialogState);
            }
        }
    }

    private void updateSummary()
    {
        DayFlags tool = new DayFlags(selectedDays, startsOnMonday);

        // A value of 0 means no day is set; the fallback is noDaysSummary when it is non-empty,
        // otherwise the built-in string resource.
        if (tool.value != 0)
        {
            getContext();
            setSummary(tool.getDisplayText());
        }
        else if (!TextUtils.isEmpty(noDaysSummary))
            setSummary(noDaysSummary);
        else
            setSummary(R.string.dow_DaysOfWeekNotSet);
    }

    /**
     * Standardowe zachowanie komponentu Android'a.
     */
    public static class SavedState extends AbsSavedState
    {
        private boolean[] selectedDays;
        private boolean[] pendingDays;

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

            // Both arrays are read into seven-element arrays, so the written arrays must have
            // seven elements, in the order selected then pending.
            selectedDays = new boolean[7];
            source.readBooleanArray(selectedDays);

            pendingDays = new boolean[7];
            source.readBooleanArray(pendingDays);
        }

        public SavedState(Parcelable superState)
        {
            super(superState);
        }

        @Override public void writeToParcel(Parcel dest, int flags)
        {
            super.writeToParcel(dest, flags);

            dest.writeBooleanArray(selectedDays);
            dest.writeBooleanArray(pendingDays);
        }
    }

    /**
     * Zwraca dni tygodnia które zostaly wybrane.
     * @return Wartość wybranych dni tygodnia.
     */
    public final int getDaysOfWeek()
    {
        // The int is recomputed from the committed flags on each call.
        DayFlags tool = new DayFlags(selectedDays, startsOnMonday);
        return tool.value;
    }

    public final void setNoDaysSelectedSummary(String noDaysSelectedSummary)
    {
        // Takes effect at the next summary update.
        noDaysSummary = noDaysSelectedSummary;
    }

    public DaysOfWeekPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
