/*
 * Callback that createDialog runs before building the Dialog, so fields it changes still take
 * effect.
 */
package dialog;

@Deprecated
public interface OnDialogPrepareListener
{
    public void onPrepare(CustomDialog dialog);
}
