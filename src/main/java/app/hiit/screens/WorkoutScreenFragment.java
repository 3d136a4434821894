/*
 * Shows a translations screen inside the workout host activity. Creating it sets the action bar
 * title from a string resource, clears the subtitle, reports the screen to Firebase and logs a
 * message. Back press hands any pending dialog result to the activity and then pops this fragment
 * through the shared host.
 */
package app.hiit.screens;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.FragmentHolder;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.base.BaseActivity;
import app.dialog.TreeNode;
import app.fragments.HiitFragmentHost;
import app.fragments3.BackPressHandler;
import app.fragments3.ResultCallback;
import app.fragments3.ScreenConfig;
import app.helper.AppHelper;
import app.reporting.ErrorReporter;
import app.resources.constants.StringIds;
import app.translation.TranslationsFragment;
import app.util2.EmptyValue;

@ScreenConfig(16)
public class WorkoutScreenFragment extends TranslationsFragment implements BackPressHandler {

    /**
     * The host lives on the activity, which must be a BaseActivity, or the cast throws
     * ClassCastException.
     */
    public final HiitFragmentHost getPresenter() {
        return ((BaseActivity) getActivity()).helper;
    }

    /**
     * Always consumes the back press. If the holder's fragment is attached, its activity must
     * implement ResultCallback and receives the dialog tag's root, the params and EMPTY; then the
     * fragment is popped.
     */
    @Override
    public boolean handleBackPressed() {
        EmptyValue emptyValue = EmptyValue.EMPTY;
        // The holder is created on first use and reused for later back presses.
        if (this.dialogHelper == null) {
            this.dialogHelper = new FragmentHolder(this);
        }
        FragmentHolder helper = this.dialogHelper;
        Fragment fragment = helper.fragment;
        if (fragment != null) {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                if (!(activity instanceof ResultCallback)) {
                    throw new RuntimeException("Activity must implement FragmentListener");
                }
                Fragment target = helper.fragment;
                TreeNode targetFragmentTag = null;
                if (target != null) {
                    Bundle arguments = target.getArguments();
                    if (arguments != null) {
                        // The dialog tag comes from the "DialogTag" argument; a missing bundle or
                        // key leaves it null, and null is passed on.
                        targetFragmentTag = (TreeNode) arguments.getSerializable("DialogTag");
                    }
                }
                // Params are read from the arguments once and cached on the holder; a null stored
                // value is read again each time.
                if (helper.params == null) {
                    Fragment owner = helper.fragment;
                    if (owner != null) {
                        Bundle paramsBundle = owner.getArguments();
                        if (paramsBundle != null && paramsBundle.containsKey("ARG_FRAGMENT_PARAMS")) {
                            helper.params = paramsBundle.get("ARG_FRAGMENT_PARAMS");
                        }
                    }
                }
                Object params = helper.params;
                ((ResultCallback) activity).onResult(targetFragmentTag != null ? targetFragmentTag.root : null, params, emptyValue);
            }
        }
        getPresenter().fragmentChanger2.popFragment();
        return true;
    }

    public FragmentHolder dialogHelper;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String string = getPresenter().getStringProvider().getString(StringIds.ih_fxpljsouin_oagxqdxnhAhk, getContext());
        if (getActivity() instanceof AppCompatActivity) {
            // Only an AppCompatActivity with a support action bar gets the title; otherwise the
            // string is unused.
            final ActionBar actionBar = ((AppCompatActivity) this.getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(string);
            }
        }
        if (this.getActivity() instanceof AppCompatActivity) {
            // The subtitle is cleared so none left by a previous screen remains.
            final ActionBar actionBar = ((AppCompatActivity) this.getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setSubtitle(null);
            }
        }
        FirebaseAnalytics.getInstance(this.getActivity()).setCurrentScreen(this.getActivity(), AppHelper.getString(StringIds.zbyfpfdwwAbjEub, this.getActivity()), null);
        HiitFragmentHost helper = this.getPresenter();
        Object[] formatArgs = {getActivity()};
        // Formats the same screen-name string with the activity as its single argument before
        // logging it.
        ErrorReporter.logMessage(String.format(helper.delegate.getStringProvider().getString(StringIds.zbyfpfdwwAbjEub, helper.activityRef), formatArgs));
    }
}
