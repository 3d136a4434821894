/*
 * Acts as the retry action of the permission snackbar shown by BackupFragment, re-requesting the
 * stored permission data through that fragment's requester.
 */
package app.backup2;

import android.view.View;

import com.drabedex.utils.system.android.permission.RequestPermissionData;

public class PermissionRetryListener implements View.OnClickListener
{
    public final BackupFragment fragment;
    public final RequestPermissionData permissionData;

    public PermissionRetryListener(BackupFragment fragment, RequestPermissionData permissionData) {
        this.fragment = fragment;
        this.permissionData = permissionData;
    }

    @Override
    public void onClick(View v) {
        // Does nothing once the fragment is no longer active, so a late tap on the snackbar is
        // ignored.
        if (this.fragment.isFragmentActive()) {
            this.fragment.permissionRequester.requestPermission(this.permissionData);
        }
    }
}
