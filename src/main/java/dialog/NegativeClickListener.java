/*
 * Handles a tap on the negative button: it stores -2 (BUTTON_NEGATIVE), closes the dialog,
 * ignoring any failure, and reports through onDismiss, whose dismissed flag allows one report.
 */
package dialog;

import android.view.View;

public class NegativeClickListener implements View.OnClickListener {
    public final CustomDialog dialog;

    public NegativeClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.result = -2;
        try {
            this.dialog.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.dialog.onDismiss(this.dialog.dialog);
    }
}
