/*
 * Builds a sound settings screen from two lists of WhistleSoundSelector views and three preference
 * rows, and ties them to the host's media player, the ringtone picker and the storage permission
 * flow. onCreate creates permissionHelper and starts a MediaLoadTask. onCreateView then sizes and
 * configures both selector arrays, and it locks every entry from index 1 on when the stored pro
 * flag is false. Picked ringtones come back through onActivityResult and are matched to a selector
 * by request code, while denied storage requests show a snackbar whose action retries. onResume
 * attaches the preference listeners and onPause removes them.
 */
package app.backup2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.dataloader.MediaCacheManager;
import app.dataloader.MediaLoadTask;
import app.dialogs.PermissionDialogFragment;
import app.fragments3.ScreenConfig;
import app.helper.AppHelper;
import app.hiit.screens.BaseFragment;
import app.media.MediaPlayerHost;
import app.permission.PermissionRequester;
import app.permission.PermissionResultHandler;
import app.permission.PermissionResultListener;
import app.prefs.AudioRouteUtils;
import app.reporting.ErrorReporter;
import app.res.ArrayIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;
import theme.DefinitionSummary;
import app.tutorial.TutorialLauncher;
import app.workout2.SoundCallbacks;
import com.drabedex.hiit.control.WhistleSoundSelector;
import com.drabedex.preference.ListPreference;
import com.drabedex.preference.Preference;
import com.drabedex.preference.PreferenceSelectionListener;
import com.drabedex.utils.system.android.permission.RequestPermissionData;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

@ScreenConfig(12)
public class SoundSettingsFragment extends BaseFragment implements SoundCallbacks, SharedPreferences.OnSharedPreferenceChangeListener, PermissionResultListener {
    /**
     * Equals the literal 13 that both load-failure handlers put in their RequestPermissionData, so
     * onRequestPermissionsResult can tell their requests from others, which go to super.
     */
    private static final int REQUEST_READ_EXTERNAL_STORAGE = 13;

    /**
     * Stream choice row under key "cl". onSharedPreferenceChanged compares keys against it, and
     * onResume and onPause attach and detach this fragment as its change listener.
     */
    public ListPreference streamPreference;
    /**
     * While the fragment is resumed, a click on this row goes to purchaseClickListener, which
     * clears MediaCacheManager and reloads the sounds.
     */
    public Preference     soundPreference;

    public static final int   DEFAULT_INDEX = 0;
    /**
     * One view id per first-list selector. Its length (10) sets the size of firstSoundSelectors,
     * and the title array and AppSupport.eventKeys need at least that many entries.
     */
    public              int[] soundSelectorIds
            = new int[] {
            ViewIds.yorlfhjv_rtcsagn_cmmkxWrjfaotSojxd,
            ViewIds.yorlfhjv_rtcsagn_cmmkxWrjfaotEim,
            ViewIds.yorlfhjv_rtcsagn_cmmkxWdjhUjSavaz,
            ViewIds.yorlfhjv_rtcsagn_cmmkxWdjhUjEuy,
            ViewIds.yorlfhjv_rtcsagn_cmmkxCrggpiwuScgbr,
            ViewIds.yorlfhjv_rtcsagn_cmmkxCrggpiwuEwj,
            ViewIds.yorlfhjv_rtcsagn_cmmkxRrmipSthmc,
            ViewIds.yorlfhjv_rtcsagn_cmmkxRrmipEnk,
            ViewIds.yorlfhjv_rtcsagn_cmmkxBuwvw,
            ViewIds.yorlfhjv_rtcsagn_cmmkxEawmocslCqgxew
    };

    /**
     * Filled in onCreateView with one selector per soundSelectorIds entry. Selector i gets request
     * code i, so the codes run from 0 to 9.
     */
    public WhistleSoundSelector[] firstSoundSelectors;
    /**
     * Filled in onCreateView and sized by the second title array. Selector i gets request code 100
     * + i, which keeps its codes apart from the first list's 0 to 9.
     */
    public WhistleSoundSelector[] secondSoundSelectors;

    /**
     * Created in onCreate, before any view exists, because the load-failure handlers and
     * PermissionRetryClickListener reach it through this field.
     */
    public PermissionRequester permissionHelper;

    /**
     * Only a grant does anything: the same request data is passed back to
     * permissionHelper.retryRequest. A refusal is ignored here.
     */
    @Override
    public void onPermissionResult(boolean granted, RequestPermissionData data) {
        if (granted) {
            permissionHelper.retryRequest(data);
        }
    }

    /**
     * Starts a MediaLoadTask on the host's media player, with this fragment as its callback
     * target. The host activity must implement MediaPlayerHost, or the cast throws
     * ClassCastException. Nothing runs when there is no activity or when the activity is
     * finishing.
     */
    public void runSoundTask() {
        if (getActivity() == null) {
            return;
        }

        if (!getActivity().isFinishing()) {
            MediaLoadTask mediaLoadTask = new MediaLoadTask(((MediaPlayerHost) getActivity()).getMediaPlayer(), this, getActivity());
            mediaLoadTask.execute();
        }
    }

    @Override
    public void onSoundsLoaded() {

    }

    /**
     * Only RESULT_OK is handled. Each list is scanned for the selector whose request code equals
     * requestCode, and the picked ringtone URI is stored on that selector. For example,
     * requestCode 102 matches secondSoundSelectors[2]. A null URI is passed over for the first
     * list but shows a toast for the second.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            for (int i = 0; i < firstSoundSelectors.length; i++) {
                if (requestCode == firstSoundSelectors[i].getRequestCode()) {
                    Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                    if (uri != null) {
                        firstSoundSelectors[i].setCustomSoundPath(uri);
                    }
                }

            }
            for (int i = 0; i < secondSoundSelectors.length; i++) {
                if (requestCode == secondSoundSelectors[i].getRequestCode()) {
                    Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                    if (uri != null) {
                        secondSoundSelectors[i].setCustomSoundPath(uri);
                    } else {
                        Toast.makeText(getActivity(), getString(StringIds.cx_soundSelector_couldNotDetermineSoundPath), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        // Runs for every result, handled or not, so results meant for other code still reach the
        // base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // permissionResultCallback is a field initializer, so it is already set when it is passed
        // here.
        permissionHelper = new PermissionRequester(this, permissionResultCallback);
        if (TutorialLauncher.shouldShowTutorial(1, getActivity())) {
            TutorialLauncher.startTutorial(1, getActivity());
        }

        setDeviceTypes(DeviceType.PHONE);

        // Sounds start loading here, once per creation. purchaseClickListener later calls
        // runSoundTask again, after clearing the cache.
        runSoundTask();

        // Reports the screen name to Firebase Analytics. The same string resource is also logged
        // through ErrorReporter below.
        FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(),
                                                                      AppHelper.getString(StringIds.yorlfhjvTvnm_CjdtdbgthBhwkeEnn, getActivity()),
                                                                      null);

        ErrorReporter.logMessage(translate(StringIds.yorlfhjvTvnm_CjdtdbgthBhwkeEnn));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = (ViewGroup) inflater.inflate(LayoutIds.nsgl_zudyhqht_nnzdgfdm_zzdenll, container, false);

        // Theme definitions shared by every preference row configured below.
        DefinitionSummary defs = DefinitionSummary.getInstance(getActivity().getApplicationContext());

        String[] title = AppHelper.getStringArray2(ArrayIds.cypclowSlvsys, getActivity());

        firstSoundSelectors = new WhistleSoundSelector[soundSelectorIds.length];
        for (int i = 0; i < firstSoundSelectors.length; i++) {
            // Each id must exist in the inflated layout as a WhistleSoundSelector. A missing id
            // yields null, and the next call then throws.
            firstSoundSelectors[i] = (WhistleSoundSelector) view.findViewById(soundSelectorIds[i]);
            firstSoundSelectors[i].setTitle(title[i]);
            firstSoundSelectors[i].setKey(androidx.appcompat.widget.AppSupport.eventKeys[i]);
            firstSoundSelectors[i].setFragment(this);
            // The request code equals the index, which onActivityResult uses to route a picked URI
            // back to this selector.
            firstSoundSelectors[i].setRequestCode(i);
            // Each selector gets its own handler. On a failed load, every handler requests
            // READ_EXTERNAL_STORAGE with code 13 through permissionHelper.
            firstSoundSelectors[i].setOnSoundLoadFailedCallback(new FirstSoundLoadFailedHandler(this));
        }

        title = AppHelper.getStringArray2(ArrayIds.crgkqfhTaxwSobimy, getActivity());
        int[] soundSelectorIds2 = new int[5];
        soundSelectorIds2[0] = ViewIds.yorlfhjv_rtcsagn_cmmkxWdjhgjTpxt;
        soundSelectorIds2[1] = ViewIds.yorlfhjv_rtcsagn_cmmkxFdkoEreyxryoTaze;
        soundSelectorIds2[2] = ViewIds.yorlfhjv_rtcsagn_cmmkxSogrEreyxryoTaze;
        soundSelectorIds2[3] = ViewIds.yorlfhjv_rtcsagn_cmmkxBuwvwTijf;
        soundSelectorIds2[4] = ViewIds.yorlfhjv_rtcsagn_cmmkxCrggDiwuTriu;
        // The size comes from the title array, not from soundSelectorIds2. So the title array may
        // hold at most 5 entries, and ErrorReporter.tags needs at least as many entries as the
        // title array.
        secondSoundSelectors = new WhistleSoundSelector[title.length];
        for (int i = 0; i < secondSoundSelectors.length; i++) {
            secondSoundSelectors[i] = view.findViewById(soundSelectorIds2[i]);
            secondSoundSelectors[i].setTitle(title[i]);
            secondSoundSelectors[i].setKey(ErrorReporter.tags[i]);
            secondSoundSelectors[i].setFragment(this);
            // The offset of 100 gives codes 100 to 104, which never match the first list's 0 to 9
            // in onActivityResult.
            secondSoundSelectors[i].setRequestCode(100 + i);
            secondSoundSelectors[i].setOnSoundLoadFailedCallback(new SecondSoundLoadFailedHandler(this));
        }

        soundPreference = view.findViewById(ViewIds.yorlfhjv_rtcsagn_zpxPlhssmqAls);
        soundPreference.setTheme(defs);
        soundPreference.setTitle(AppHelper.getString(StringIds.nsgl_mhwldzasCvckqmjv_Wkanffe_kakzyjbAoo, getActivity()));
        soundPreference.setSummary(AppHelper.getString(StringIds.nsgl_mhwldzasCvckqmjv_Wkanffe_kakzyjbAooSpygayt, getActivity()));

        ListPreference listpref = (ListPreference) view.findViewById(ViewIds.yorlfhjv_rtcsagn_vqlSixqvnDylht);
        listpref.setTheme(defs);
        // Key "cf". The value shown is read from default SharedPreferences under the same key,
        // falling back to "400" when nothing is stored.
        listpref.setKey("cf");
        listpref.setTitle(AppHelper.getString(StringIds.yorlfhjvCvfygvmh_Trk_PdxkzAztlmSuelv, getActivity()));
        listpref.setEntries(AppHelper.getStringArray2(ArrayIds.gebalDhost, getActivity()));
        listpref.setEntryValues(AppHelper.getStringArray2(ArrayIds.gebalDhostVulbzb, getActivity()));

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        listpref.setValue(preferences.getString("cf", "400"));

        streamPreference = (ListPreference) view.findViewById(ViewIds.yorlfhjv_rtcsagn_vqlVioxezLyvlg);
        streamPreference.setTheme(defs);
        streamPreference.setKey("cl");
        streamPreference.setTitle(AppHelper.getString(StringIds.nsgl_mhwldzasCvckqmjv_VrdpyyLlqnr, getActivity()));
        streamPreference.setEntries(AppHelper.getStringArray2(ArrayIds.byjmjyTbhz, getActivity()));
        streamPreference.setEntryValues(AppHelper.getStringArray2(ArrayIds.byjmjyTbhzVulbzb, getActivity()));
        streamPreference.setValue(AudioRouteUtils.getSoundKey(getActivity()));

        // Kept so onSharedPreferenceChanged can write it back when an unlicensed user changes the
        // stream. It is set only here.
        savedStreamValue = AudioRouteUtils.getSoundKey(getActivity());

        Preference streamInfoPreference = (Preference) view.findViewById(ViewIds.yorlfhjv_rtcsagn_zpxVioxezLyvlgItpm);
        streamInfoPreference.setTheme(defs);
        // The summary text contains a {0} placeholder, which is replaced with a second string
        // resource.
        streamInfoPreference.setSummary(
                AppHelper.getString(StringIds.nsgl_mhwldzasCvckqmjv_VrdpyyLlqnrIlxl, getActivity())
                         .replace("{0}", AppHelper.getString(StringIds.nsgl_promhqTywz_lyjdlqMhvdm, getActivity()))
        );

        // The pro flag is a boolean in default SharedPreferences, under a key taken from a string
        // resource. A missing entry counts as false, so the screen starts locked.
        boolean isLicensed = true;
        if (!PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(AppHelper.getString(StringIds.nsgl_phukdahCvhygbgklh_Olcql_Spyvypl, getActivity()), false)) {
            isLicensed = false;
        }

        if (!isLicensed) {
            // Marks the stream row with the PRO string. For unlicensed users, a change to this row
            // is also undone in onSharedPreferenceChanged.
            streamPreference.setTag(AppHelper.getString(StringIds.zke_PRO, getActivity()));

            // Without the pro flag only the first sound of each list stays selectable
            for (int i = 1; i < firstSoundSelectors.length; i++) {
                firstSoundSelectors[i].proTextView.setVisibility(View.VISIBLE);

                // Index 0 keeps its normal click handling because the loop starts at 1. Each
                // locked selector gets its own FirstProClickListener.
                firstSoundSelectors[i].setOnPreferenceClickListener(new FirstProClickListener(this));
            }
            for (int i = 1; i < secondSoundSelectors.length; i++) {
                secondSoundSelectors[i].proTextView.setVisibility(View.VISIBLE);

                // Same locking for the second list, using SecondProClickListener.
                secondSoundSelectors[i].setOnPreferenceClickListener(new SecondProClickListener(this));
            }
        }
        return view;
    }

    @Override
    public void onPause() {
        // When isFragmentActive is false, only the base onPause runs and the listener detach is
        // skipped, matching the early return in onResume.
        if (!isFragmentActive()) {
            super.onPause();
            return;
        }

        // Undoes what onResume attached, so clicks and stream changes are not handled while the
        // fragment is paused.
        soundPreference.setOnPreferenceClickListener(null);
        streamPreference.setOnPreferenceChangedListener(null);
        super.onPause();
    }

    /**
     * Clearing the cache first makes the next MediaLoadTask reload every sound. Returning true
     * reports the click as handled.
     */
    public PreferenceSelectionListener purchaseClickListener = new PreferenceSelectionListener() {
        @Override
        public boolean onPreferenceSelected(Preference preference) {
            MediaCacheManager.getInstance(getActivity()).resetAll();
            runSoundTask();
            return true;
        }
    };

    /**
     * Shows a PermissionDialogFragment with the storage explanation text under the fragment tag
     * "ap". getActivity and getFragmentManager are read when the lambda runs, not when the field
     * is built.
     */
    public PermissionResultHandler permissionResultCallback = requestPermissionData -> PermissionDialogFragment
            .newInstance(requestPermissionData, AppHelper.getString(StringIds.vopefmvlgiIhfv_RkkbEunhufvxStvmjmo_PiubSgpzxs, getActivity()))
            .show(getFragmentManager(), "ap");

    /**
     * Holds the most recent denial snackbar, which has no timeout.
     */
    public Snackbar permissionSnackbar;

    /**
     * Only code 13 is handled here, and only its failure: a null or empty result array, or a first
     * result that is not PERMISSION_GRANTED. A grant under code 13 ends at the break with no
     * action. Every other code goes to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_EXTERNAL_STORAGE:
                if (grantResults == null || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // The retry data needs the permission name, so no snackbar is shown when
                    // permissions is null or empty.
                    if (permissions != null && permissions.length > 0) {
                        final RequestPermissionData rpd = new RequestPermissionData(permissions[0], REQUEST_READ_EXTERNAL_STORAGE);

                        // The snackbar is anchored to the activity's main coordinator layout, so
                        // the host layout must contain that id.
                        permissionSnackbar = Snackbar.make(
                                getActivity().findViewById(ViewIds.cxMainCoordinatorLayout),
                                translate(StringIds.vopefmvlgiIhfv_RkkbEunhufvxStvmjmo_PiubSgpzxs),
                                Snackbar.LENGTH_INDEFINITE);
                        // The action retries the same permission with code 13 through
                        // PermissionRetryClickListener.
                        permissionSnackbar.setAction(
                                        translate(StringIds.vopefmvlgiIhfv_CnklybAffwne),
                                        new PermissionRetryClickListener(this, rpd));

                        permissionSnackbar.show();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onResume() {
        // As in onPause, an inactive fragment only calls the base method and skips the listeners,
        // the refresh and the title.
        if (!isFragmentActive()) {
            super.onResume();
            return;
        }

        // Attached before super.onResume and removed again in onPause.
        soundPreference.setOnPreferenceClickListener(purchaseClickListener);

        streamPreference.setOnPreferenceChangedListener(this);
        super.onResume();

        // The refresh and the title update run only after super.onResume.
        refreshScreen();
        getActivity().setTitle(AppHelper.getString(StringIds.yorlfhjvTvnm_CjdtdbgthBhwke, getActivity()));
    }

    public String savedStreamValue;

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Acts only on the stream key "cl" and ignores every other key.
        if (streamPreference.getKey().equals(key)) {
            // The pro flag is read again on each change rather than cached, with the same key and
            // false default as in onCreateView.
            boolean isLicensed = true;
            if (!PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(AppHelper.getString(StringIds.nsgl_phukdahCvhygbgklh_Olcql_Spyvypl, getActivity()), false)) {
                isLicensed = false;
            }

            // For an unlicensed user the change is undone by writing back savedStreamValue. AppSupport.offerPro
            // is given the activity first.
            if (!isLicensed) {
                androidx.appcompat.widget.AppSupport.offerPro(getActivity());
                streamPreference.setValue(savedStreamValue);
            } else {
                // With the pro flag set, the stored key goes through StreamTypes.streamOfStored
                // and audioStream to give the stream for setVolumeControlStream, so the hardware
                // volume keys follow the chosen stream.
                getActivity().setVolumeControlStream(androidx.fragment.app.StreamTypes.audioStream(
                        androidx.fragment.app.StreamTypes.streamOfStored(AudioRouteUtils.getSoundKey(getActivity()))));
            }
        }
    }
}
