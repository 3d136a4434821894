/*
 * Single callback reporting whether the user granted the permission, together with the request
 * data it concerns.
 */
package app.permission;

import com.drabedex.utils.system.android.permission.RequestPermissionData;

/**
 * Receives the answer to a permission rationale dialog (tag "ap").
 */
public interface PermissionResultListener
{
    void onPermissionResult(boolean granted, RequestPermissionData data);
}
