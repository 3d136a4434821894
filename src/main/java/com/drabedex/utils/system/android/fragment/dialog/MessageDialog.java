package com.drabedex.utils.system.android.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.drabedex.utils.system.android.parcelable.BaseParcelable;
import com.drabedex.utils.system.android.parcelable.ParcelField;
import com.drabedex.view.DialogBuilder;
import com.drabedex.view.DialogResultListener;

/**
 * Contains the implementation for MessageDialog. Use this object to display a message in a dialog box to the
 * user.
 */
public final class MessageDialog extends BaseDialogFragment<MessageDialog.Params, DialogResult>
{
  /**
   * Contains standard text dialog parameters.
   * 
   */
  public static class Params extends BaseParcelable
  {
    /**
     * If false, sets the dialog to be a normal dialog; if true, sets the dialog to be a full screen dialog.
     */
    @ParcelField
    public boolean fullscreen         = false;

    /**
     * The dialog title text string.
     */
    @ParcelField String    title;

    /**
     * The dialog message text string.
     */
    @ParcelField String    message;

    /**
     * The optional negative button text.
     */
    @ParcelField String    negativeButtonText;

    /**
     * The optional positive button text.
     */
    @ParcelField String    positiveButtonText;

    /**
     * If true, the dialog will display a negative button. If false only a positive button will be
     * visible.
     */
    @ParcelField boolean   showNegativeButton = true;

    /**
     * If true, the dialog may be cancelable.
     */
    @ParcelField boolean   cancelable         = true;
  }

  protected static String titleKey              = "KEY_Title";
  protected static String messageKey            = "KEY_Message";
  protected static String showNegativeButtonKey = "KEY_ShowNegativeButton";

  private DialogBuilder dialogBuilder;

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // This is applied in onCreate, before the dialog exists, so back presses and outside touches
    // follow params.cancelable.
    setCancelable(params.cancelable);
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState)
  {
    dialogBuilder = new DialogBuilder(getActivity());
    dialogBuilder.showNegativeButton = params.showNegativeButton;
    dialogBuilder.fullscreen = params.fullscreen;

    // Empty or null texts leave the DialogBuilder's own defaults in place. The same applies to the
    // title and message below.
    if(!TextUtils.isEmpty(params.negativeButtonText))
      dialogBuilder.negativeButtonText = params.negativeButtonText;

    if(!TextUtils.isEmpty(params.positiveButtonText))
      dialogBuilder.positiveButtonText = params.positiveButtonText;

    if(!TextUtils.isEmpty(params.title))
      dialogBuilder.setTitle(params.title);

    if(!TextUtils.isEmpty(params.message))
      dialogBuilder.message = params.message;

    dialogBuilder.resultListener = new DialogResultListener(){
      @Override
      public final void onResult(boolean positive)
      {
        // Any non-positive button result is reported as NEGATIVE. Dismissal without a button
        // reaches onCancel instead.
        MessageDialog.this.sendResult(positive ? DialogResult.POSITIVE : DialogResult.NEGATIVE);
      }
    };

    return dialogBuilder.createDialog((Bundle)null);
  }

  @Override
  public final void onCancel(DialogInterface dialog)
  {
    super.onCancel(dialog);
    // A cancel is reported as CANCEL, separate from the button results.
    sendResult(DialogResult.CANCEL);
  }
}
