/*
 * Builds a settings screen of five switch preferences. Each switch is bound to a SharedPreferences
 * key and given a theme, a title and, for most, a summary. The primary and secondary switches are
 * shown by screen size: the primary is hidden on devices reporting the TV feature, and on screens
 * below large unless DeviceUtils reports a television; the secondary is hidden on large or bigger
 * screens. Only the primary switch gets a change listener, set in onResume and cleared in onPause.
 * A change to its key finishes the activity and starts the presenter's main class again.
 */
package app.backup2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.helper.AppHelper;
import app.hiit.screens.BaseFragment;
import app.prefs.DeviceUtils;
import com.drabedex.preference.SwitchPreference;
import resources.LayoutIds;
import resources.StringIds;
import resources.ViewIds;
import theme.DefinitionSummary;

public class ToggleSettingsFragment extends BaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Kept as fields because onPause, onResume and onSharedPreferenceChanged use the primary
     * switch; the other two are not read again after onCreateView.
     */
    public SwitchPreference primaryTogglePreference, secondaryTogglePreference, tertiaryTogglePreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDeviceTypes(DeviceType.PHONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final ViewGroup root = (ViewGroup) inflater.inflate(LayoutIds.nsgl_zudyhqht_nnzdgfdm_xa, container, false);
        DefinitionSummary def = DefinitionSummary.getInstance(getActivity().getApplicationContext());
        {
            primaryTogglePreference = (SwitchPreference) root.findViewById(ViewIds.yorlfhjv_pu_tngUyoTsyfhwLvkiua);
            // onSharedPreferenceChanged compares incoming keys against this key.
            primaryTogglePreference.setKey("sw+fr36u$hEhe#rUgeku");
            primaryTogglePreference.setTheme(def);
            primaryTogglePreference.setTitle(AppHelper.getString(StringIds.nsgl_mhwldzas_pr_eqwTueowoLuyvpc, getActivity()));

            Context context = getActivity();

            boolean isTv = false;
            // The feature query is wrapped so that a failure leaves isTv false.
            try {
                isTv = context.getPackageManager().hasSystemFeature("com.google.android.tv");
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

            // Hidden on TV, and below a large screen size unless the device allows it
            if (isTv || (getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE
                    && !DeviceUtils.isTelevision(getActivity()))
            {
                // For example, a normal-size phone has size NORMAL (2), which is below LARGE (3).
                // If DeviceUtils does not report a television, both the switch and its companion
                // view are hidden.
                primaryTogglePreference.setVisibility(View.GONE);
                root.findViewById(ViewIds.yorlfhjv_pu_dpqrjopUpyTdtgqnLhtxad).setVisibility(View.GONE);
            }

            secondaryTogglePreference = (SwitchPreference) root.findViewById(ViewIds.yorlfhjv_pu_tngHoncAznlrfBml);
            secondaryTogglePreference.setKey("cp");
            secondaryTogglePreference.setTheme(def);
            // The checked state comes from DeviceUtils.isSmallScreen, not from any stored "cp"
            // value.
            secondaryTogglePreference.setChecked(DeviceUtils.isSmallScreen(getActivity()));
            secondaryTogglePreference.setTitle(AppHelper.getString(StringIds.nsgl_mhwldzas_rxxummq_HlvzAwtpjwBkp, getActivity()));
            secondaryTogglePreference.setSummary(AppHelper.getString(StringIds.nsgl_mhwldzas_rxxummq_HlvzAwtpjwBkpSrgpdjt, getActivity()));

            // This check is the complement of the primary switch's size test. For example, an
            // XLARGE (4) screen is at least LARGE (3), so the secondary switch and its companion
            // view are hidden.
            boolean isLarge = (getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
            if (isLarge)
            {
                secondaryTogglePreference.setVisibility(View.GONE);
                root.findViewById(ViewIds.yorlfhjv_pu_dpqrjopHfxhAuouinBva).setVisibility(View.GONE);
            }

            tertiaryTogglePreference = (SwitchPreference) root.findViewById(ViewIds.yorlfhjv_pu_tngFavjkzlhhfMaxe);
            tertiaryTogglePreference.setKey("cr");
            tertiaryTogglePreference.setTheme(def);
            // Reads false when "cr" was never stored; the "br" and "ci" switches below default to
            // true instead.
            tertiaryTogglePreference.setChecked(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("cr", false));
            tertiaryTogglePreference.setTitle(AppHelper.getString(StringIds.nsgl_mhwldzas_rxxummq_FxdgewrlzwMybw, getActivity()));
            tertiaryTogglePreference.setSummary(AppHelper.getString(StringIds.nsgl_mhwldzas_rxxummq_FxdgewrlzwMybwSoppsmk, getActivity()));

            // One local variable is reused for the last two switches, since neither is referenced
            // after setup.
            SwitchPreference togglePreference = (SwitchPreference) root.findViewById(ViewIds.yorlfhjv_pu_tngKkonSzlhhfOz);
            {
                togglePreference.setTheme(def);
                togglePreference.setKey("br");
                togglePreference.setChecked(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("br", true));
                togglePreference.setTitle(AppHelper.getString(StringIds.nsgl_mhwldzas_pr_ucwmSfuwzzOn, getActivity()));
                togglePreference.setSummary(AppHelper.getString(StringIds.nsgl_mhwldzas_pr_ucwmSfuwzzOnSpvskpq, getActivity()));
            }

            togglePreference = (SwitchPreference) root.findViewById(ViewIds.yorlfhjv_pu_tngSnyuNlnliaxmnivi);
            {
                togglePreference.setTheme(def);
                togglePreference.setKey("ci");
                togglePreference.setChecked(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("ci", true));
                togglePreference.setTitle(AppHelper.getString(StringIds.yorlfhjv_pu_sojfNyraccfdldah, getActivity()));
                togglePreference.setSummary(AppHelper.getString(StringIds.yorlfhjv_pu_sojfNyraccfdldahSbhvgbw, getActivity()));
            }
        }
        return root;

    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the listener after super.onPause stops primary-key changes from restarting the
        // activity while the fragment is paused.
        primaryTogglePreference.setOnPreferenceChangedListener(null);
    }

    @Override
    public void onResume()
    {
        // When the fragment is inactive, only the base resume runs; the listener, refreshScreen
        // and the title update are all skipped.
        if (!isFragmentActive())
        {
            super.onResume();
            return;
        }

        primaryTogglePreference.setOnPreferenceChangedListener(this);
        super.onResume();
        refreshScreen();
        getActivity().setTitle(AppHelper.getString(StringIds.yorlfhjvCvfygvmh_UI, getActivity()));
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Keys other than the primary switch's are ignored. The activity is finished first, then a
        // new instance of the presenter's main class is started from it.
        if (primaryTogglePreference.getKey().equals(key))
        {
            getActivity().finish();
            getActivity().startActivity(new Intent(getActivity(), getPresenter().getMainClass()));
        }
    }
}
