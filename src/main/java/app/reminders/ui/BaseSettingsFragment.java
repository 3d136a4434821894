/*
 * Base for editor pages that share one HiitDefinition object owned by a HiitDetailFragment.
 * onCreateView finds that editor and keeps its definition and the theme. Subclasses call super
 * first and then inflate their own view, since this one returns null. Pages change the shared
 * definition directly, and notifySettingsChanged asks the sibling pages to redraw through
 * refreshState.
 */
package app.reminders.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.drabedex.hiit.lib.hiit.HiitDefinition;

import app.hiit.screens.HiitDetailFragment;
import app.resources.ViewIds;
import theme.DefinitionSummary;
import theme.PreferenceTheme;

/**
 * A page of the workout editor. It edits the definition of the HiitDetailFragment that holds it:
 * the parent fragment on the pager, or the fragment in the screen container on TV.
 */
public abstract class BaseSettingsFragment extends Fragment
{
    public HiitDetailFragment detailFragment;
    public HiitDefinition hiitDefinition;
    public PreferenceTheme theme;

    /**
     * Finds the editor and its definition. Runs here rather than in onCreate, because on a
     * restore the pages are created before the editor has read its saved definition.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Fragment editor = getParentFragment();
        if (!(editor instanceof HiitDetailFragment))
            editor = getParentFragmentManager().findFragmentById(ViewIds.skgf_fdbDzfuisn);
        // If neither lookup finds an editor, detailFragment and hiitDefinition stay null and
        // isSettingsLoaded reports false.
        if (editor instanceof HiitDetailFragment)
        {
            detailFragment = (HiitDetailFragment) editor;
            hiitDefinition = detailFragment.hiitDefinition;
        }
        // Fetched on every view creation, so subclasses can apply the theme to their rows right
        // after calling super.
        theme = DefinitionSummary.getInstance(getActivity());
        return null;
    }

    public boolean isSettingsLoaded()
    {
        return hiitDefinition != null;
    }

    /** Shows the definition's current values again; pages that show values derived from others override it. */
    public void refreshState()
    {
    }

    /** Tells the editor's other pages that the definition changed. */
    public void notifySettingsChanged()
    {
        // Sibling pages live in the editor's child manager when this page is a child of the
        // editor. Otherwise they live in this page's parent manager, the same one where the editor
        // was looked up by id.
        FragmentManager manager = detailFragment != null && detailFragment.isAdded() && getParentFragment() == detailFragment
                ? detailFragment.getChildFragmentManager() : getParentFragmentManager();
        for (Fragment fragment : manager.getFragments())
        {
            // Skips this page and any page whose definition was not found, so refreshState
            // implementations can rely on hiitDefinition being set.
            if (fragment != this && fragment instanceof BaseSettingsFragment && ((BaseSettingsFragment) fragment).isSettingsLoaded())
                ((BaseSettingsFragment) fragment).refreshState();
        }
    }
}
