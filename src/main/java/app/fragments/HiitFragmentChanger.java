/*
 * Opens app screens by id on top of BaseFragmentChanger, using the application's FragmentFactory
 * to turn an id into a fragment. A static helper switches the activity window in and out of
 * fullscreen. The main path is showFragmentWithBundle: it records the id as the shown screen and
 * asks the factory whether the container already holds that screen. It creates and shows a new
 * fragment only when the container does not. Failures are logged and reported through a false
 * return instead of being thrown.
 */
package app.fragments;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.AppState;

import app.fragments3.FragmentHelper;
import app.prefs.DeviceUtils;

import com.drabedex.android.app.BaseFragmentChanger;
import com.drabedex.android.app.FragmentOptions;
import com.drabedex.hiit.lib.application.HiitApplication;

import errors.FragmentNotFoundException;
import errors.UnknownFragmentException;

public class HiitFragmentChanger extends BaseFragmentChanger {
    public HiitFragmentChanger(FragmentHelper fragmentHelper, Bundle bundle) {
        super(fragmentHelper, null, bundle);
    }

    public HiitFragmentChanger(FragmentHelper fragmentHelper, BaseFragmentChanger baseFragmentChanger, Bundle bundle) {
        super(fragmentHelper, baseFragmentChanger, bundle);
    }

    /**
     * Entering fullscreen hides the action bar only on small screens, and sets the window flags
     * only when the boolean preference "cr" is true (default false). Leaving fullscreen always
     * restores both. The activity must be an AppCompatActivity with a support action bar.
     */
    public static void setFullscreen(boolean fullscreen, FragmentActivity activity) {
        if (fullscreen) {

            if (DeviceUtils.isSmallScreen(activity)) {
                ((AppCompatActivity) activity).getSupportActionBar().hide();
            }
            if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("cr", false)) {
                // Adding one flag and clearing the other keeps the two opposite window flags from
                // being set together.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }
        } else {
            ((AppCompatActivity) activity).getSupportActionBar().show();
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void pushFragment(int fragmentId, Bundle extra) {
        try {
            Fragment fragment = HiitApplication.instance.component.fragmentFactory.createFragment(fragmentId);
            // The new instance is used only for its class, which is what the stack entry keeps.
            stack.push(new BaseFragmentChanger.StackEntry(fragment.getClass(), null, null));
        } catch (UnknownFragmentException e) {
            e.printStackTrace();
        }
    }

    /** Shows the fragment for this id at once, the current one pushed first; an unknown id is logged. */
    public void changeFragment(int fragmentId) {
        try {
            showFragment(fragmentManager, HiitApplication.instance.component.fragmentFactory.createFragment(fragmentId),
                    new Bundle(), new FragmentOptions());
        } catch (UnknownFragmentException e) {
            e.printStackTrace();
        }
    }

    public boolean openFragment(int fragmentId) {
        return this.showFragmentWithBundle(fragmentId, new Bundle());
    }


    public boolean showFragmentWithBundle(int fragmentId, Bundle bundle) {
        final FragmentManager fm = fragmentManager;
        final FragmentFactory factory = HiitApplication.instance.component.fragmentFactory;
        // Set before the lookup, so it changes even when the call below fails and the method
        // returns false.
        AppState.shownScreen = fragmentId;
        try {
            // A normal return means the container already shows this screen; nothing is rebuilt
            // and the method returns true.
            factory.findFragment(fragmentId, fm);
        } catch (FragmentNotFoundException exception) {
            try {
                Fragment fragment = factory.createFragment(fragmentId);
                showFragmentDelayed(fm, fragment, bundle, true, null);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                // False reports a failed transaction or an unknown id. For example, id 5 gets
                // findFragment's not-found and then fails in createFragment.
                return false;
            } catch (UnknownFragmentException unknownFragmentException) {
                unknownFragmentException.printStackTrace();
                return false;
            }
        }
        return true;
    }
}
