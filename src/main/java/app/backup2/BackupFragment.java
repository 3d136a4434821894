/*
 * Offers export and import preferences for the rows of the "hiit" table, with click listeners
 * attached only between onResume and onPause. Export counts the table's rows and then shows either
 * an info dialog (no rows) or an action dialog. Below Android Q, export first goes through a
 * storage-permission request tagged with code 12. The outcome of that request comes back in
 * onRequestPermissionsResult, which either re-runs export after a short delay or shows a retry
 * snackbar. Import shows one of two dialogs depending on the error-reporter flags, and a
 * file-picker result records the chosen Uri before offering a further action dialog.
 */
package app.backup2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.database.HiitDatabaseHelper;
import app.fragments3.ScreenConfig;
import app.hiit.screens.BaseFragment;
import app.helper.AppHelper;
import app.mapping.HiitColumns;
import app.reporting.ErrorReporter;
import com.drabedex.preference.Preference;
import com.drabedex.preference.PreferenceSelectionListener;
import com.drabedex.preference.Separator;
import com.drabedex.utils.system.android.permission.RequestPermissionData;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import resources.LayoutIds;
import resources.StringIds;
import resources.ViewIds;
import theme.DefinitionSummary;
import dialogs.ActionDialog;
import app.dialogs.ConfirmDialog;
import dialogs.InfoDialog;
import app.dialogs.PermissionDialogFragment;
import app.permission.PermissionRequester;
import app.permission.PermissionResultHandler;
import app.permission.PermissionResultListener;

import java.util.Objects;

@ScreenConfig(21)
public class BackupFragment extends BaseFragment implements PermissionResultListener
{
    /**
     * Created in onCreate with permissionResultHandler, so every listener that uses it relies on
     * onCreate having run; PermissionRetryListener also reaches it through this public field.
     */
    public PermissionRequester permissionRequester;
    /**
     * Kept so onDestroy can dismiss it: the snackbar is shown with LENGTH_INDEFINITE and would
     * otherwise stay on screen.
     */
    public Snackbar permissionSnackbar;

    /**
     * Both preferences are bound in onCreateView, and exportData reads the export title for its
     * dialogs, so export must not run before the view exists.
     */
    public Preference exportPreference;
    public Preference importPreference;
    /**
     * Set from the picker result's data Uri; it stays null until a result with RESULT_OK and
     * non-null data arrives.
     */
    public Uri selectedUri;

    /**
     * Picks the rationale text by permission: the read-storage permission gets its own message,
     * and every other permission gets the write-storage text. Both dialogs use the tag "ap".
     */
    public PermissionResultHandler permissionResultHandler = new PermissionResultHandler() {
        @Override
        public void showRationale(RequestPermissionData r) {
            if ("android.permission.READ_EXTERNAL_STORAGE".equals(r.permission))
                PermissionDialogFragment.newInstance(r, AppHelper.getString(StringIds.vopefmvlgiIhfv_RkkbEunhufvxStvmjmo_RbmwrjzWirrjdzc, getActivity())).show(getParentFragmentManager(), "ap");
            else
                PermissionDialogFragment.newInstance(r, AppHelper.getString(StringIds.vopefmvlgiIhfv_WxsrwErwhjimfSajagqc_BufnmkWirrjdzc, getActivity())).show(getParentFragmentManager(), "ap");
        }
    };

    public PreferenceSelectionListener exportClickListener = new PreferenceSelectionListener() {
        @Override
        public boolean onPreferenceSelected(Preference preference) {
            // From API 29 (Q) export runs with no storage check. Below that, it runs here only
            // when checkPermission returns true; otherwise export can continue only through
            // onRequestPermissionsResult with the same request code 12.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            {
                exportData(BackupFragment.this);
            }
            else
            if (permissionRequester.checkPermission(new RequestPermissionData("android.permission.WRITE_EXTERNAL_STORAGE", 12)))
                exportData(BackupFragment.this);

            return true;
        }
    };
    public static final int DEFAULT_MODE = 0;

    /**
     * Static and given the fragment explicitly, so both the click listener and the delayed
     * Runnable can call it. The query serves only to count rows: on an empty table moveToFirst
     * fails and itemsCount stays 0. For example, 0 rows leads to the info dialog and 5 rows to the
     * action dialog. The cursor and helper are closed before any dialog is shown.
     */
    public static void exportData(BackupFragment fragment) {
        // The application context is used so the database helper does not hold the activity.
        Context c = fragment.getActivity().getApplicationContext();
        HiitDatabaseHelper databaseHelper = new HiitDatabaseHelper(c);

        int itemsCount = 0;

        Cursor cursor = databaseHelper.getReadableDatabase().query("hiit", HiitColumns.columns, null, null, null, null, "name");
        if (cursor.moveToFirst())
            itemsCount = cursor.getCount();
        cursor.close();
        databaseHelper.close();

        if (itemsCount==0)
            InfoDialog.newInstance(fragment.exportPreference.getTitle(), AppHelper.getString(StringIds.yorlfhjv_WalkvpcyLgkq_BdufgjWvmtuerk_NrWgmwiuan, fragment.getActivity())).show(fragment.getParentFragmentManager(), "b");
        else
        {
            // The action dialog gets an empty message; only its title and action label are filled
            // in.
            ActionDialog dialog = ActionDialog.newInstance(fragment.exportPreference.getTitle(), "");
            dialog.actionText = fragment.translate(StringIds.ih_txwnxhRqmtvmn_lyuhos);
            dialog.show(fragment.getParentFragmentManager(), "b");
        }
    }

    public PreferenceSelectionListener importClickListener = new PreferenceSelectionListener() {
        @Override
        public boolean onPreferenceSelected(Preference preference) {
            BackupFragment backupFragment = BackupFragment.this;
            Objects.requireNonNull(backupFragment);
            // The non-cancelable ConfirmDialog appears when logging is off or reporting is already
            // set. Only when logging is on and reporting is not set does the import action dialog
            // with tag "ax" appear.
            if (!ErrorReporter.sLogEnabled || ErrorReporter.reporting) {
                ConfirmDialog dialog = new ConfirmDialog();
                dialog.setCancelable(false);
                dialog.show(backupFragment.getParentFragmentManager(), "z");
            } else {
                ActionDialog dialog = ActionDialog.newInstance(backupFragment.importPreference.getTitle(), AppHelper.getString(StringIds.ih_txwnxhRqmtvmn_ccdbwwBsxwopFdukTmClhwlfpq, backupFragment.getActivity()));
                dialog.actionText = backupFragment.translate(StringIds.ih_txwnxhRqmtvmn_ccdbwwFagq);
                dialog.show(backupFragment.getParentFragmentManager(), "ax");
            }
            return true;
        }
    };
    /**
     * Registered in a field initializer, so registration happens when the fragment is constructed,
     * before it is created, as the Activity Result API requires.
     */
    public ActivityResultLauncher<Intent> filePickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback() {
                @Override
                public void onActivityResult(Object o) {
                    ActivityResult result = (ActivityResult) o;
                    // -1 is Activity.RESULT_OK. A cancelled picker, or a result without data,
                    // leaves selectedUri untouched and shows nothing.
                    if (result != null && result.getResultCode() == -1 && result.getData() != null) {
                        selectedUri = result.getData().getData();
                        ActionDialog dialog = ActionDialog.newInstance(importPreference.getTitle(), AppHelper.getString(StringIds.nsgl_uuhYjgSuyz, getActivity()));
                        dialog.actionText = AppHelper.getString(StringIds.ih_txwnxhRqmtvmn_bckqiuh, getActivity());
                        dialog.show(getParentFragmentManager(), "c");
                    }
                }
            }
    );
    @Override
    public void onPermissionResult(boolean b, RequestPermissionData r) {
        // A true result re-sends the same permission data through the requester; false does
        // nothing.
        if (b)
            permissionRequester.requestPermission(r);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDeviceTypes(DeviceType.PHONE);
        // Must run before onResume attaches the click listeners, because the export listener calls
        // this requester.
        permissionRequester = new PermissionRequester(this, permissionResultHandler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup root = (ViewGroup) inflater.inflate(LayoutIds.nsgl_zudyhqht_nnzdgfdm_esxwopyzbzypw, container, false);
        DefinitionSummary def = DefinitionSummary.getInstance(getActivity().getApplicationContext());

        Separator s1 = (Separator) root.findViewById(ViewIds.yorlfhjv_ralkvpcyLgkq_vhhvdutvm);
        s1.setTheme(def);
        s1.setTitle(AppHelper.getString(StringIds.yorlfhjvCvfygvmh_WmjhixwkLumt, getActivity()));

        exportPreference = (Preference) root.findViewById(ViewIds.yorlfhjv_ralkvpcyLgkq_suxBmwkbk);
        exportPreference.setTheme(def);
        exportPreference.setTitle(AppHelper.getString(StringIds.yorlfhjv_WalkvpcyLgkq_BdufgjWvmtuerk, getActivity()));
        importPreference = (Preference) root.findViewById(ViewIds.yorlfhjv_ralkvpcyLgkq_suxRqmtvmn);
        importPreference.setTheme(def);
        importPreference.setTitle(AppHelper.getString(StringIds.yorlfhjv_WalkvpcyLgkq_RhkoaleWjaqyslp, getActivity()));

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (permissionSnackbar!=null)
        {
            permissionSnackbar.dismiss();
        }
    }

    @Override
    public void onPause() {
        // Detaching here and reattaching in onResume means preference clicks are ignored while the
        // fragment is not in the foreground.
        exportPreference.setOnPreferenceClickListener(null);
        importPreference.setOnPreferenceClickListener(null);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only code 12, the code used by the export path, is handled here; every other code goes
        // to the base class.
        if (requestCode == 12)
        {
            // An empty or null grant array counts as a denial and falls through to the snackbar
            // branch.
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                try {
                    // Export is deferred 100 ms on a Handler bound to the calling thread's looper
                    // instead of running inside the permission callback. An IllegalStateException
                    // from posting is only printed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            exportData(BackupFragment.this);
                        }
                    }, 100);
                }
                catch (IllegalStateException ex)
                {
                    ex.printStackTrace();
                }
            }
            else
            if (permissions != null && permissions.length > 0)
            {
                final RequestPermissionData permissionData = new RequestPermissionData(permissions[0], 12);

                // The message defaults to the write-storage text. For the read-storage permission
                // it is replaced below through the snackbar's content layout message view.
                permissionSnackbar = Snackbar.make(getActivity().findViewById(ViewIds.cxMainCoordinatorLayout), translate(StringIds.vopefmvlgiIhfv_WxsrwErwhjimfSajagqc_BufnmkWirrjdzc), Snackbar.LENGTH_INDEFINITE);

                if ("android.permission.READ_EXTERNAL_STORAGE".equals(permissionData.permission))
                {
                    ((SnackbarContentLayout) ((ViewGroup) permissionSnackbar.getView()).getChildAt(0)).getMessageView().setText(translate(StringIds.vopefmvlgiIhfv_RkkbEunhufvxStvmjmo_RbmwrjzWirrjdzc));
                }

                // The retry action re-requests the same permission data through
                // PermissionRetryListener, which checks that the fragment is still active.
                permissionSnackbar.setAction(translate(StringIds.vopefmvlgiIhfv_CnklybAffwne), new PermissionRetryListener(this, permissionData));
                permissionSnackbar.show();
            }
        }
        else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        // Listeners are attached before super.onResume, and the activity title is set afterwards.
        exportPreference.setOnPreferenceClickListener(exportClickListener);
        importPreference.setOnPreferenceClickListener(importClickListener);
        super.onResume();
        getActivity().setTitle(AppHelper.getString(StringIds.ih_txwnxhRqmtvmn_lyuhosAfyRysajak, getActivity()));
    }

}
