/*
 * Handles a tap on the neutral button: it stores -3 (BUTTON_NEUTRAL), closes the dialog, and
 * reports through onDismiss, which passes the code on as a number only when neutralVisible is set.
 */
package dialog;

import android.view.View;

public class NeutralClickListener implements View.OnClickListener {
    public final CustomDialog dialog;

    public NeutralClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.result = -3;
        try {
            this.dialog.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.dialog.onDismiss(this.dialog.dialog);
    }
}
