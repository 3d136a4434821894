/*
 * Packs a permission request into fragment arguments: the message, the permission name and its
 * request code, so they are restored along with the fragment if it is re-created.
 */
package app.dialogs;

import android.os.Bundle;

import com.drabedex.utils.system.android.permission.RequestPermissionData;

import app.dialog.BaseDialogFragment;

/**
 * Explains why a permission is needed. The permission travels in the "KEY_Permission" argument,
 * which the dialog handler (tag "ap") passes on with the answer.
 */
public class PermissionDialogFragment extends BaseDialogFragment
{
    public static PermissionDialogFragment newInstance(RequestPermissionData data, String message)
    {
        PermissionDialogFragment dialog = new PermissionDialogFragment();
        Bundle args = new Bundle();
        args.putString("KEY_Message", message);
        // data must be non-null; its permission string and int code are read now, so later changes
        // to data don't reach the dialog.
        args.putString("KEY_Permission", data.permission);
        args.putInt("KEY_RequestCode", data.requestCode);
        dialog.setArguments(args);
        return dialog;
    }
}
