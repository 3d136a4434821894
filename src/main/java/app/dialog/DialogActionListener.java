/*
 * Receives a dialog's result: a boolean for plain dialogs, an int when a neutral button is shown.
 */
package app.dialog;

import androidx.fragment.app.DialogFragment;

public interface DialogActionListener
{
    void onConfirm(boolean result, DialogFragment dialogFragment);
    
    void onItemSelected(int positiveBTResult, DialogFragment dialogFragment);
}
