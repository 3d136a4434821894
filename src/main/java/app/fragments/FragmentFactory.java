/*
 * Maps integer screen ids to fragment classes in two directions. createFragment builds a new
 * instance for an id, and findFragment checks whether the fragment now in the one container view
 * already has that id's class. Both methods accept the same seventeen ids: 0, 1, 3, 4, 6, 7, 8,
 * 10, 11, 12, 14, 16, 17, 18, 19, 20 and 21. A new screen therefore needs a branch in each method.
 * The changer calls findFragment first and falls back to createFragment only when it throws, so a
 * screen that is already shown is not rebuilt.
 */
package app.fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import res.ViewIds;

import app.hiit.screens.AboutFragment;
import app.hiit.screens.AbstractScreenFragment;
import app.hiit.screens.HiitDetailFragment;
import app.hiit.screens.HiitListFragment;
import app.hiit.screens.InfoFragment;
import app.hiit.screens.LicenseFragment;
import app.hiit.screens.OptionsFragment;
import app.hiit.screens.ScreenFragment;
import app.hiit.screens.SettingsFragment;
import app.hiit.screens.VoiceSettingsFragment;
import app.hiit.screens.WorkoutScreenFragment;
import app.workout.WorkoutFragment;
import app.workout2.SoundFragment;
import app.base2.SharedBase;
import app.backup2.BackupFragment;
import app.backup2.SoundSettingsFragment;
import app.backup2.ToggleSettingsFragment;
import app.backup2.TtsSettingsFragment;

import errors.FragmentNotFoundException;
import errors.UnknownFragmentException;

public abstract class FragmentFactory
{
    /**
     * Returns the fragment in the container only when it matches the id. An empty container, a
     * class mismatch and an id outside the table all end in the same FragmentNotFoundException, so
     * callers cannot tell them apart and treat each as "not shown yet".
     */
    public Fragment findFragment(int fragmentId, FragmentManager fragmentManager) throws FragmentNotFoundException
    {
        // Reads whichever fragment the manager holds for this container view id; null means
        // nothing is shown there yet.
        Fragment fragment = fragmentManager.findFragmentById(ViewIds.skgf_fdbDzfuisn);
        if (fragment == null)
            throw new FragmentNotFoundException();

        // instanceof also accepts subclasses, so a fragment that extends the expected class counts
        // as a match for its id.
        if (6 == fragmentId) {
            if (!(fragment instanceof InfoFragment))
                throw new FragmentNotFoundException();
        } else if (1 == fragmentId) {
            if (!(fragment instanceof HiitListFragment))
                throw new FragmentNotFoundException();
        } else if (4 == fragmentId) {
            if (!(fragment instanceof WorkoutFragment))
                throw new FragmentNotFoundException();
        } else if (3 == fragmentId) {
            if (!(fragment instanceof SoundFragment))
                throw new FragmentNotFoundException();
        } else if (0 == fragmentId) {
            if (!(fragment instanceof SettingsFragment))
                throw new FragmentNotFoundException();
        } else if (7 == fragmentId) {
            if (!(fragment instanceof HiitDetailFragment))
                throw new FragmentNotFoundException();
        } else if (11 == fragmentId) {
            if (!(fragment instanceof TtsSettingsFragment))
                throw new FragmentNotFoundException();
        } else if (12 == fragmentId) {
            if (!(fragment instanceof SoundSettingsFragment))
                throw new FragmentNotFoundException();
        } else if (8 == fragmentId) {
            if (!(fragment instanceof OptionsFragment))
                throw new FragmentNotFoundException();
        } else if (19 == fragmentId) {
            if (!(fragment instanceof LicenseFragment))
                throw new FragmentNotFoundException();
        } else if (10 == fragmentId) {
            if (!(fragment instanceof AboutFragment))
                throw new FragmentNotFoundException();
        } else if (14 == fragmentId) {
            if (!(fragment instanceof AbstractScreenFragment))
                throw new FragmentNotFoundException();
        } else if (16 == fragmentId) {
            if (!(fragment instanceof WorkoutScreenFragment))
                throw new FragmentNotFoundException();
        } else if (17 == fragmentId) {
            if (!(fragment instanceof VoiceSettingsFragment))
                throw new FragmentNotFoundException();
        } else if (18 == fragmentId) {
            if (!(fragment instanceof ScreenFragment))
                throw new FragmentNotFoundException();
        } else if (20 == fragmentId) {
            if (!(fragment instanceof ToggleSettingsFragment))
                throw new FragmentNotFoundException();
        } else if (21 == fragmentId) {
            if (!(fragment instanceof BackupFragment))
                throw new FragmentNotFoundException();
        } else {
            // An id with no branch, for example 2 or 5, is reported as not found even when
            // something is shown. showFragmentWithBundle then goes on to createFragment, which
            // throws UnknownFragmentException.
            throw new FragmentNotFoundException();
        }

        return fragment;
    }

    /**
     * Returns a fresh instance with no arguments set; the caller supplies any Bundle afterwards.
     * Each id appears once, so the order of the branches does not change the result.
     */
    public Fragment createFragment(int fragmentId) throws UnknownFragmentException
    {
        if (6 == fragmentId) {
            return new InfoFragment();
        } else if (1 == fragmentId) {
            return new HiitListFragment();
        } else if (3 == fragmentId) {
            return new SoundFragment();
        } else if (4 == fragmentId) {
            return new WorkoutFragment();
        } else if (0 == fragmentId) {
            return new SettingsFragment();
        } else if (7 == fragmentId) {
            return new HiitDetailFragment();
        } else if (11 == fragmentId) {
            return new TtsSettingsFragment();
        } else if (12 == fragmentId) {
            return new SoundSettingsFragment();
        } else if (8 == fragmentId) {
            return new OptionsFragment();
        } else if (19 == fragmentId) {
            return new LicenseFragment();
        } else if (10 == fragmentId) {
            return new AboutFragment();
        } else if (14 == fragmentId) {
            return new SharedBase();
        } else if (16 == fragmentId) {
            return new WorkoutScreenFragment();
        } else if (17 == fragmentId) {
            return new VoiceSettingsFragment();
        } else if (18 == fragmentId) {
            return new ScreenFragment();
        } else if (20 == fragmentId) {
            return new ToggleSettingsFragment();
        } else if (21 == fragmentId) {
            return new BackupFragment();
        } else {
            // An id outside the table, such as 2, fails here; HiitFragmentChanger logs this and,
            // in showFragmentWithBundle, returns false.
            throw new UnknownFragmentException();
        }
    }
}
