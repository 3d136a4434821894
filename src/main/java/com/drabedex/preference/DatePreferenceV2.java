/*
 * A preference that holds one date in milliseconds and edits it through a DatePickerDialog, which
 * reports the user's choice back through onDateSet. onDateSet builds the value from the picked
 * year, month and day, notifies the change listener, refreshes the summary and drops the picker
 * reference. On save, an open picker's current day is read from the bundle the picker saves for
 * itself, stored with a showsDialog flag, and the picker is dismissed; on restore a new picker is
 * created at that day and shown again.
 */
package com.drabedex.preference;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;
import android.support.v4.view.AbsSavedState;

import androidx.appcompat.widget.AppSupport;

import com.fourmob.datetimepicker.date.DatePickerDialog;

import java.util.Calendar;

public final class DatePreferenceV2 extends Preference implements DatePickerDialog.OnDateSetListener
{
    private DatePickerDialog datePickerDialog;
    private long date;
    private long dateArgument;

    @Override
    public final void onDateSet(DatePickerDialog dialog, int year, int month, int day)
    {
        // getInstance starts at the current moment and only year, month and day are replaced, so
        // the hour, minute and second of the stored value are the time at which the pick was made;
        // month is zero-based, as in Calendar.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);
        date = c.getTimeInMillis();

        // The listener receives the preferences and key; no value is written to the preferences
        // here.
        if (changeListener != null)
            changeListener.onSharedPreferenceChanged(prefs, key);

        setSummary(AppSupport.formatDate(date, getContext()));

        // With the reference cleared, a later save does not record a dialog as showing.
        datePickerDialog = null;
    }

    /**
     * Drops the picker reference without dismissing the picker, so onSaveInstanceState will skip
     * it.
     */
    public final void m_()
    {
        datePickerDialog = null;
    }

    public final long getDate()
    {
        return date;
    }

    /**
     * Sets the value and its summary directly; unlike onDateSet, it does not notify the change
     * listener.
     */
    public final void setDate(long timestamp)
    {
        dateArgument = timestamp;
        date = timestamp;
        setSummary(AppSupport.formatDate(date, getContext()));
    }

    @Override
    protected final Parcelable onSaveInstanceState()
    {
        final Parcelable superState = super.onSaveInstanceState();
        SavedState state = new SavedState(superState);
        state.date = date;

        if (datePickerDialog != null)
        {
            // the picker's selected day, from the state it saves itself
            Bundle d = new Bundle();
            // Bundle.getInt returns 0 for a missing key, and Calendar.set(year, month, day) keeps
            // the current time of day.
            datePickerDialog.onSaveInstanceState(d);
            Calendar selected = Calendar.getInstance();
            selected.set(d.getInt("year"), d.getInt("month"), d.getInt("day"));
            state.dialogDate = selected.getTimeInMillis();

            state.showsDialog = datePickerDialog.getShowsDialog();
            // The picker is dismissed and forgotten here, so only showsDialog and dialogDate carry
            // it across the restore, where a new instance replaces it.
            datePickerDialog.dismissAllowingStateLoss();
            datePickerDialog = null;
        }

        return state;
    }

    @Override
    protected final void onRestoreInstanceState(Parcelable state)
    {
        if (state == null || !state.getClass().equals(SavedState.class))
        {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState s = (SavedState)state;
        super.onRestoreInstanceState(s.getSuperState());

        // The committed date and summary are restored before any picker is recreated.
        date = s.date;
        setSummary(AppSupport.formatDate(date, getContext()));

        // showsDialog is false when no picker was open at save time; dialogDate is then 0 and is
        // not read.
        if (s.showsDialog)
        {
            long ts = s.dialogDate;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(ts);

            datePickerDialog = DatePickerDialog.newInstance(this,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));

            datePickerDialog.setVibrate(false);
            // also refreshes the year list when the picker already has one
            datePickerDialog.setYearRange(1930, Math.max(2020, Math.max(calendar.get(Calendar.YEAR), Calendar.getInstance().get(Calendar.YEAR))));
            datePickerDialog.setCloseOnSingleTapDay(false);
            datePickerDialog.setCancelable(false);
            // The cast requires the preference's context to be a FragmentActivity; any other
            // context throws ClassCastException.
            datePickerDialog.show(SupportDialogHost.getFragmentManager((FragmentActivity)getContext()), "DATEPICKER_TAG");
        }
    }

    /**
     * Standardowe zachowanie komponentu Android'a.
     */
    static class SavedState extends AbsSavedState
    {
        protected boolean showsDialog;
        protected long date;
        protected long dialogDate;

        public static final ClassLoaderCreator<SavedState> CREATOR = new ClassLoaderCreator<SavedState>()
        {
            @Override
            public SavedState createFromParcel(Parcel parcel, ClassLoader loader)
            {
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

            // Reads in the same order writeToParcel writes: the flag as an int, then date, then
            // dialogDate.
            showsDialog = source.readInt() == 1;
            date = source.readLong();
            dialogDate = source.readLong();
        }

        public SavedState(Parcelable superState)
        {
            super(superState);
        }

        @Override public void writeToParcel(Parcel dest, int flags)
        {
            super.writeToParcel(dest, flags);
            dest.writeInt(showsDialog ? 1 : 0);
            dest.writeLong(date);
            dest.writeLong(dialogDate);
        }
    }

    public DatePreferenceV2(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
