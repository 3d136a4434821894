/*
 * Wraps one platform Dialog, fixed at construction, so callers can reach its views.
 */
package ui;

import android.app.Dialog;

/**
 * Holds the platform dialog that CustomDialog builds, for looking up its views.
 */
public class DialogHelper {
    public final Dialog dialog;

    public DialogHelper(Dialog dialog) {
        this.dialog = dialog;
    }
}
