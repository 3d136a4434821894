/*
 * Binds the editor's first page to the shared HiitDefinition. onCreateView inflates the rows and
 * sets up eight number pickers with their ranges. refreshValues copies the definition into the
 * rows. onSharedPreferenceChanged copies a changed picker back, recomputes the total and tells the
 * sibling pages. The name row is edited through a dialog instead of a picker. The change listener
 * is attached in onResume and removed in onPause, so picker edits reach the definition only while
 * the page is resumed.
 */
package app.reminders.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.drabedex.hiit.R;
import com.drabedex.preference.NumberPickerPreference;
import com.drabedex.preference.Preference;
import com.drabedex.preference.PreferenceSelectionListener;

import app.helper.AppHelper;
import debug.DebugLog;

/**
 * The editor's first page: the workout's name, its stage times in seconds (warm-up, work, rest,
 * break after a round, cool-down), rounds, sets and the rest between sets, with the total time
 * they give.
 */
public class HiitSettingsFragment extends BaseSettingsFragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    public Preference             namePreference;
    public Preference             totalTimePreference;
    public NumberPickerPreference warmupPicker;
    public NumberPickerPreference workPicker;
    public NumberPickerPreference restPicker;
    public NumberPickerPreference breakPicker;
    public NumberPickerPreference cooldownPicker;
    public NumberPickerPreference roundsPicker;
    public NumberPickerPreference setsPicker;
    public NumberPickerPreference setsRestPicker;

    /**
     * All eight pickers in one array, so onResume and onPause can attach and detach the listener
     * in a single loop. The name and total rows are not included.
     */
    public NumberPickerPreference[] pickers;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Must come first: it sets hiitDefinition and theme, which setupPicker and the rows below
        // read.
        super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.editor_hiit_settings, container, false);
        namePreference = (Preference) view.findViewById(R.id.editor_name);
        totalTimePreference = (Preference) view.findViewById(R.id.editor_total_time);
        // Stage times run from 0 to 3600 seconds, up to one hour each.
        warmupPicker = setupPicker(view, R.id.editor_warmup, "hs_warmup", R.string.editor_warmup, 0, 3600);
        workPicker = setupPicker(view, R.id.editor_work, "hs_work", R.string.editor_work, 0, 3600);
        restPicker = setupPicker(view, R.id.editor_rest, "hs_rest", R.string.editor_rest, 0, 3600);
        breakPicker = setupPicker(view, R.id.editor_break, "hs_break", R.string.editor_break, 0, 3600);
        cooldownPicker = setupPicker(view, R.id.editor_cooldown, "hs_cooldown", R.string.editor_cooldown, 0, 3600);
        // Rounds and sets start at 1, so a workout always has at least one of each. Rounds go up
        // to 99 and sets up to 20.
        roundsPicker = setupPicker(view, R.id.editor_rounds, "hs_rounds", R.string.editor_rounds, 1, 99);
        setsPicker = setupPicker(view, R.id.editor_sets, "hs_sets", R.string.editor_sets, 1, 20);
        setsRestPicker = setupPicker(view, R.id.editor_sets_rest, "hs_sets_rest", R.string.editor_sets_rest, 0, 3600);
        pickers = new NumberPickerPreference[] { warmupPicker, workPicker, restPicker, breakPicker, cooldownPicker, roundsPicker, setsPicker, setsRestPicker };

        namePreference.setTheme(theme);
        // The name row gets a key like the pickers, but it is not in pickers, so no change
        // listener is ever attached to it.
        namePreference.setKey("hs_name");
        namePreference.setTitle(AppHelper.getString(R.string.editor_name, getActivity()));
        namePreference.setOnPreferenceClickListener(new PreferenceSelectionListener()
        {
            @Override
            public boolean onPreferenceSelected(Preference preference)
            {
                showNameDialog();
                return true;
            }
        });
        totalTimePreference.setTheme(theme);
        totalTimePreference.setTitle(AppHelper.getString(R.string.editor_total_time, getActivity()));
        // The total is derived from the other values, so its row does not react to taps.
        totalTimePreference.setPreferenceAsClickable(false);

        // Values are shown only when the editor's definition was found. Otherwise the rows keep
        // their layout defaults.
        if (isSettingsLoaded())
            refreshValues();
        return view;
    }

    /**
     * The view found by id is cast to NumberPickerPreference, so each id must belong to such a
     * view in the layout. The key set here is what onSharedPreferenceChanged compares against
     * later.
     */
    public final NumberPickerPreference setupPicker(ViewGroup view, int id, String key, int titleId, int min, int max)
    {
        NumberPickerPreference picker = (NumberPickerPreference) view.findViewById(id);
        picker.setKey(key);
        picker.setTheme(theme);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setTitle(AppHelper.getString(titleId, getActivity()));
        return picker;
    }

    /** Shows the definition's values in the rows. */
    public final void refreshValues()
    {
        // Field mapping: warmup, stressTime, slowTime, breakTime and rest fill the warm-up, work,
        // rest, break and cool-down rows in that order. onSharedPreferenceChanged uses the same
        // mapping in reverse.
        namePreference.setSummary(hiitDefinition.name);
        warmupPicker.setValue(hiitDefinition.timings.warmup);
        workPicker.setValue(hiitDefinition.timings.stressTime);
        restPicker.setValue(hiitDefinition.timings.slowTime);
        breakPicker.setValue(hiitDefinition.timings.breakTime);
        cooldownPicker.setValue(hiitDefinition.timings.rest);
        roundsPicker.setValue(hiitDefinition.rounds);
        setsPicker.setValue(hiitDefinition.repeatWorkout);
        setsRestPicker.setValue(hiitDefinition.repeatRestSeconds);
        // Called last, so the total matches the values just shown.
        updateTotalTime();
    }

    public final void updateTotalTime()
    {
        // Computed from the whole definition every time instead of summed from the rows, so it
        // also reflects settings made on other pages.
        totalTimePreference.setSummary(DebugLog.toSummary(hiitDefinition.getDuration(getActivity())));
    }

    /** The voice page changes which prompts play, and with them the total time. */
    @Override
    public void refreshState()
    {
        // The row is null until this page's onCreateView has run.
        if (totalTimePreference != null)
            updateTotalTime();
    }

    public final void showNameDialog()
    {
        // The field is prefilled with the current name, and Cancel leaves the definition
        // unchanged.
        final EditText input = new EditText(getActivity());
        input.setSingleLine(true);
        input.setText(hiitDefinition.name);
        new AlertDialog.Builder(getActivity())
                .setTitle(namePreference.getTitle())
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The new name is applied only when OK is tapped.
                        setName(input.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** The name is stored trimmed; an empty one is refused on save. */
    public final void setName(String name)
    {
        // Updates the shared definition, the row and the activity title together. Unlike picker
        // edits, this does not call notifySettingsChanged.
        hiitDefinition.name = name.trim();
        namePreference.setSummary(hiitDefinition.name);
        getActivity().setTitle(hiitDefinition.name);
    }

    @Override
    public void onPause()
    {
        // Without a definition no listener is ever attached, so there is nothing to remove.
        if (isSettingsLoaded())
        {
            for (NumberPickerPreference picker : pickers)
                picker.setOnPreferenceChangedListener(null);
        }
        super.onPause();
    }

    @Override
    public void onResume()
    {
        // Attached only when the definition exists, because onSharedPreferenceChanged writes
        // straight into hiitDefinition.
        if (isSettingsLoaded())
        {
            for (NumberPickerPreference picker : pickers)
                picker.setOnPreferenceChangedListener(this);
        }
        super.onResume();
    }

    /**
     * Matches the changed key against each picker's key and copies that picker's value into its
     * definition field. For example, setting hs_rounds to 8 sets rounds to 8, then updates the
     * total and refreshes the sibling pages. An unknown key returns early, so nothing is
     * recomputed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        if (warmupPicker.getKey().equals(key))
            hiitDefinition.timings.warmup = warmupPicker.getValue();
        else if (workPicker.getKey().equals(key))
            hiitDefinition.timings.stressTime = workPicker.getValue();
        else if (restPicker.getKey().equals(key))
            hiitDefinition.timings.slowTime = restPicker.getValue();
        else if (breakPicker.getKey().equals(key))
            hiitDefinition.timings.breakTime = breakPicker.getValue();
        else if (cooldownPicker.getKey().equals(key))
            hiitDefinition.timings.rest = cooldownPicker.getValue();
        else if (roundsPicker.getKey().equals(key))
            hiitDefinition.rounds = roundsPicker.getValue();
        else if (setsPicker.getKey().equals(key))
            hiitDefinition.repeatWorkout = setsPicker.getValue();
        else if (setsRestPicker.getKey().equals(key))
            hiitDefinition.repeatRestSeconds = setsRestPicker.getValue();
        else
            return;
        // Recomputed before notifying, so this page already shows the new total when the sibling
        // pages refresh.
        updateTotalTime();
        notifySettingsChanged();
    }
}
