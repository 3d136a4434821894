/*
 * The field is static and not final, so its value can be reassigned while the app runs.
 */
package app.permission;

/**
 * The request code the rationale dialog answers are delivered under.
 */
public class PermissionConstants
{
    public static int requestCode = 12;
}
