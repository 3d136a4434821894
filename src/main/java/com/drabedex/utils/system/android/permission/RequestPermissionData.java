/*
 * Holds the permission name and the request code for one runtime permission request.
 */
package com.drabedex.utils.system.android.permission;

/**
 * One runtime permission request: the permission name and the request code its result comes back
 * under.
 */
public class RequestPermissionData
{
    public final String permission;
    /**
     * The result of the request is matched back to it by this code.
     */
    public final int requestCode;

    public RequestPermissionData(String permission, int requestCode)
    {
        this.permission = permission;
        this.requestCode = requestCode;
    }
}
