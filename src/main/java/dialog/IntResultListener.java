package dialog;

import app.dialog.ResultCallback;

/**
 * Receives a CustomDialog's result as a button code, for dialogs with a neutral button.
 */
public interface IntResultListener extends ResultCallback {
}
