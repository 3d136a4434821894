/*
 * PermissionRequester calls this instead of requesting when the system says a rationale should be
 * shown.
 */
package app.permission;

import com.drabedex.utils.system.android.permission.RequestPermissionData;

/**
 * Shows why a permission is needed before it is asked for again.
 */
public interface PermissionResultHandler
{
    void showRationale(RequestPermissionData data);
}
