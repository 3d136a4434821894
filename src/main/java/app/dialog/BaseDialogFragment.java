/*
 * Base dialog fragment that reads the title, message and button visibility from its arguments and
 * builds a CustomDialog from its public fields in onCreateDialog. It forwards the user's choice to
 * the hosting activity, which must implement DialogActionListener. Subclasses adjust the builder
 * in configure, which runs after every default is applied and before the dialog is created.
 * positiveText, neutralText and negativeText are never read from the arguments, so they must be
 * set on the instance before the dialog is built.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import dialog.BooleanListener;
import dialog.CustomDialog;
import dialog.IntResultListener;

public abstract class BaseDialogFragment extends DialogFragment
{
    public String title;
    public String message;
    public String positiveText;
    public String neutralText;
    public String negativeText;
    public boolean cancelable;
    public boolean showNegativeButton = true;
    public boolean showNeutralButton = false;
    public DialogActionListener listener;
    public CustomDialog dialogBuilder;

    /** The arguments that onCreate reads: the title and the message. */
    public static Bundle arguments(String title, String message)
    {
        Bundle args = new Bundle();
        args.putString("KEY_Title", title);
        args.putString("KEY_Message", message);
        return args;
    }
    
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // The activity is the only receiver of results, so attaching to one that does not
            // implement the interface fails at once and the message names this fragment's tag.
            listener = (DialogActionListener) activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement OnDialogResultListener for dialog tag: " + getTag());
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        if (getArguments() != null)
        {
            Bundle arguments = getArguments();
            title = arguments.getString("KEY_Title");
            message = arguments.getString("KEY_Message");
            // Each button flag is overwritten only when its key is present, so without it the
            // field defaults stay: negative shown, neutral hidden.
            if (arguments.containsKey("KEY_ShowNegativeButton"))
                showNegativeButton = arguments.getBoolean("KEY_ShowNegativeButton");
            
            if (arguments.containsKey("KEY_ShowNeutralButton"))
                showNeutralButton = arguments.getBoolean("KEY_ShowNeutralButton");
        }
        
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // When arguments exist they replace the fields again, even with null, because getString
        // returns null for a missing key.
        if (getArguments() != null)
        {
            title = getArguments().getString("KEY_Title");
            message = getArguments().getString("KEY_Message");
        }
        
        dialogBuilder = new CustomDialog(getActivity());
        dialogBuilder.negativeVisible = showNegativeButton;
        dialogBuilder.neutralVisible = showNeutralButton;
        dialogBuilder.panelBackground = cancelable;
        
        // Null or empty texts leave the builder's own labels in place.
        if (!TextUtils.isEmpty(positiveText))
            dialogBuilder.setPositiveText(positiveText);
        
        if (!TextUtils.isEmpty(neutralText))
            dialogBuilder.neutralText = neutralText;
        
        if (!TextUtils.isEmpty(negativeText))
            dialogBuilder.negativeText = negativeText;
        
        if (!TextUtils.isEmpty(title))
            dialogBuilder.setTitle(title);
        
        if (!TextUtils.isEmpty(message))
        {
            dialogBuilder.message = message;
            dialogBuilder.updateMessage();
        }
        
        // With a neutral button the result is reported as an int, otherwise as a boolean
        if (showNeutralButton)
        {
            dialogBuilder.intResultListener = new IntResultListener()
            {
                @Override
                public void onResult(int result)
                {
                    listener.onItemSelected(result, BaseDialogFragment.this);
                }
            };
        }
        else
        {
            dialogBuilder.resultListener = new BooleanListener()
            {
                @Override
                public void onResult(boolean result)
                {
                    listener.onConfirm(result, BaseDialogFragment.this);
                }
            };
        }
        
        // configure runs last, so a subclass can override any value set above, including the
        // result listener.
        configure(dialogBuilder);
        return dialogBuilder.createDialog(null);
    }
    
    public void configure(CustomDialog dialogBuilder)
    {
    }
}
