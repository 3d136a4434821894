/*
 * Wraps the runtime-permission flow for a fragment. checkPermission either reports the permission
 * as granted, hands off to the handler's rationale, or starts the system request. Once the user
 * accepts the rationale, retryRequest asks again without checking for a rationale first. Calling
 * checkPermission at that point would show the rationale again.
 */
package app.permission;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.drabedex.utils.system.android.permission.RequestPermissionData;

/**
 * Asks for runtime permissions on behalf of a fragment; the result arrives in the fragment's
 * onRequestPermissionsResult under the data's request code.
 */
public class PermissionRequester
{
    public final Fragment fragment;
    public final PermissionResultHandler handler;

    public PermissionRequester(Fragment fragment, PermissionResultHandler handler)
    {
        this.fragment = fragment;
        this.handler = handler;
    }

    /**
     * True when the permission is already granted. Otherwise the rationale is shown when the
     * system asks for one, else the permission is requested, and false is returned.
     */
    public boolean checkPermission(RequestPermissionData data)
    {
        // requireContext throws IllegalStateException when the fragment is not attached, so call
        // this only while the fragment is added.
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), data.permission) == PackageManager.PERMISSION_GRANTED)
            return true;

        if (fragment.shouldShowRequestPermissionRationale(data.permission))
            handler.showRationale(data);
        else
            requestPermission(data);
        // false means the answer is still pending, either through the rationale or through the
        // system dialog.
        return false;
    }

    public void requestPermission(RequestPermissionData data)
    {
        // Uses the fragment's own requestPermissions, so the result is delivered to that fragment.
        fragment.requestPermissions(new String[] {data.permission}, data.requestCode);
    }

    /**
     * Asks again after the user agreed to the rationale or tapped the retry action.
     */
    public void retryRequest(RequestPermissionData data)
    {
        requestPermission(data);
    }
}
