/*
 * A dialog preference that lets the user pick days on a CalendarView and keeps the committed
 * choice as an array of long values. When the dialog's view is bound, bindView copies the stored
 * style, range and week settings into the view and loads either the committed days or, after a
 * restore, the days that were still pending in the open dialog. A positive close copies the view's
 * selection back and notifies the change listener. Saving records the committed days and, while
 * the dialog shows, the view's current selection, so a restore can reopen the dialog with the same
 * unconfirmed choice.
 */
package com.drabedex.preference;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.AbsSavedState;
import android.util.AttributeSet;
import android.view.View;

import com.drabedex.preference.calendar.CalendarView;
import com.drabedex.preference.calendar.DayDecorator;
import com.drabedex.preference.calendar.selection.SelectionSettings;
import com.drabedex.view.ViewBinder;

/**
 * Kalendarz.
 */
public final class CalendarPreference extends DialogPreference implements ViewBinder
{
    /**
     * Committed selection: replaced only by a positive dialog close or by a restore, and null
     * until one of those happens.
     */
    private long[] selectedDays;
    private int rangeDays;
    private boolean allowRange;
    private boolean weekNumbersVisible;
    private CalendarView calendarView;
    private DayDecorator dayDecorator;
    private int firstDayOfWeek;
    private boolean useUsCalendarStyle;

    @Override
    public final void bindView(View view)
    {
        dialog.calendarMode = true;
        calendarView = (CalendarView)view.findViewById(R.id.prefCalendarDialog_ctrlCalendar);

        // The header and both month views each keep their own US-style flag, so all three must be
        // set.
        calendarView.monthHeader.usCalendarStyle = useUsCalendarStyle;
        calendarView.firstMonthView.usCalendarStyle = useUsCalendarStyle;
        calendarView.secondMonthView.usCalendarStyle = useUsCalendarStyle;

        SelectionSettings settings = calendarView.selection.settings;
        settings.rangeDays = this.rangeDays;
        settings.allowRange = this.allowRange;
        // długość zakresu w milisekundach
        settings.rangeMillis = this.rangeDays * 86400000L;
        calendarView.monthHeader.update(calendarView.displayedMonth);

        calendarView.setWeekNumbersVisible(weekNumbersVisible);
        calendarView.dayDecorator = dayDecorator;
        calendarView.firstDayOfWeek = firstDayOfWeek;

        // restoringState is set only when a restore found the dialog open; restoredDays then holds
        // that dialog's unconfirmed selection rather than the committed one.
        if (restoringState)
        {
            calendarView.setSelectedDays(restoredDays);
        }
        else
        {
            calendarView.setSelectedDays(selectedDays);
        }

        calendarView.refresh();

        dialog.colorButtonsPanel = true;
        // Cleared so that later bindings load selectedDays again.
        restoringState = false;
    }

    @Override
    protected final void onDialogClosed(boolean positiveResult)
    {
        // On a negative close selectedDays stays unchanged, so the dialog's edits are dropped.
        if (positiveResult)
        {
            selectedDays = calendarView.getSelectedDays();

            if (onChangeListener != null)
                onChangeListener.onSharedPreferenceChanged(sharedPreferences, preferenceKey);
        }
    }

    @Override
    protected final Parcelable onSaveInstanceState()
    {
        final Parcelable superState = super.onSaveInstanceState();
        SavedState state = new SavedState(superState);
        state.selectedDays = selectedDays;
        // pendingDays stays null when no dialog is showing; writeToParcel then writes an empty
        // array, so after a restore restoredDays is an empty array rather than null.
        if (dialog.isShowing())
            state.pendingDays = calendarView.getSelectedDays();

        return state;
    }

    private long[] restoredDays;

    @Override
    protected final void onRestoreInstanceState(Parcelable state)
    {
        // The exact class comparison sends any other Parcelable, subclasses included, to the
        // superclass unchanged.
        if (state == null || !state.getClass().equals(SavedState.class))
        {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState s = (SavedState)state;
        super.onRestoreInstanceState(s.getSuperState());

        selectedDays = s.selectedDays;
        restoredDays = s.pendingDays;

        // The dialog is reopened only if the superclass state records it as showing;
        // restoringState is set first so the next bindView loads restoredDays.
        if (s.getSuperState() != null && s.getSuperState().getClass().equals(DialogPreference.SavedState.class))
        {
            DialogPreference.SavedState ds = (DialogPreference.SavedState)s.getSuperState();

            if (ds != null && ds.isDialogShowing)
            {
                restoringState = true;
                dialog.restore(ds.dialogState);
            }
        }
    }

    /**
     * Standardowe zachowanie komponentu Android'a.
     */
    static class SavedState extends AbsSavedState
    {
        protected long[] selectedDays;
        protected long[] pendingDays;

        public static final ClassLoaderCreator<SavedState> CREATOR = new ClassLoaderCreator<SavedState>()
        {
            @Override
            public SavedState createFromParcel(Parcel parcel, ClassLoader loader)
            {
                // Both overloads ignore the loader argument and use this class's own class loader.
                return new SavedState(parcel, SavedState.class.getClassLoader());
            }

            @Override
            public SavedState createFromParcel(Parcel parcel)
            {
                return new SavedState(parcel, SavedState.class.getClassLoader());
            }

            @Override
            public SavedState[] newArray(int size)
            {
                return new SavedState[size];
            }
        };

        @TargetApi(24)
        public SavedState(Parcel source, ClassLoader loader)
        {
            super(source, loader);

            // Each array is read as a length followed by its elements, in the same order
            // writeToParcel writes them: selected, then pending.
            int l = source.readInt();
            selectedDays = new long[l];
            source.readLongArray(selectedDays);

            l = source.readInt();
            pendingDays = new long[l];
            source.readLongArray(pendingDays);
        }

        public SavedState(Parcelable superState)
        {
            super(superState);
        }

        @Override public void writeToParcel(Parcel dest, int flags)
        {
            super.writeToParcel(dest, flags);

            // A null array is written as length 0 plus an empty array, so reading always produces
            // non-null arrays.
            if (selectedDays != null)
            {
                dest.writeInt(selectedDays.length);
                dest.writeLongArray(selectedDays);
            }
            else
            {
                dest.writeInt(0);
                dest.writeLongArray(new long[0]);
            }

            if (pendingDays != null)
            {
                dest.writeInt(pendingDays.length);
                dest.writeLongArray(pendingDays);
            }
            else
            {
                dest.writeInt(0);
                dest.writeLongArray(new long[0]);
            }
        }
    }

    public final void setUseUsCalendarStyle(boolean _useUsCalendarStyle)
    {
        this.useUsCalendarStyle = _useUsCalendarStyle;
    }

    /**
     * Returns the field itself, not a copy.
     */
    public final long[] getSelectedDays()
    {
        return selectedDays;
    }

    public CalendarPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
