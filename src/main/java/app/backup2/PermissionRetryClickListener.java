/*
 * Serves as the action of the storage-denial snackbar. A click retries the stored
 * RequestPermissionData through the fragment's permissionHelper, but only while isFragmentActive
 * reports true, so a click after the fragment is gone does nothing.
 */
package app.backup2;

import android.view.View;

import com.drabedex.utils.system.android.permission.RequestPermissionData;

public class PermissionRetryClickListener implements View.OnClickListener {
    public final SoundSettingsFragment fragment;
    public final RequestPermissionData permissionData;

    public PermissionRetryClickListener(SoundSettingsFragment fragment, RequestPermissionData permissionData) {
        this.fragment = fragment;
        this.permissionData = permissionData;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isFragmentActive()) {
            fragment.permissionHelper.retryRequest(permissionData);
        }
    }
}
