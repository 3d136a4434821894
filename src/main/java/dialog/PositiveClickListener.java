/*
 * Handles a tap on the positive button: it stores BUTTON_POSITIVE (-1), closes the dialog,
 * printing and ignoring any failure, then calls onDismiss directly so the result is reported even
 * if dismiss failed.
 */
package dialog;

import android.content.DialogInterface;
import android.view.View;

public class PositiveClickListener implements View.OnClickListener
{
	public final CustomDialog dialog;

	public PositiveClickListener(CustomDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		dialog.result = DialogInterface.BUTTON_POSITIVE;
        	try
    			{
	        	dialog.dialog.dismiss();
	        	}
	        	catch (Exception e)
	        	{
	        		e.printStackTrace();
	        	}
        dialog.onDismiss(dialog.dialog);
	}
}
