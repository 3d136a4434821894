/*
 * Shows the licence text from the app's "EULA" asset in a CustomDialog and records whether it was
 * accepted. The host activity must implement DialogActionListener, which onAttach checks.
 * Subclasses supply the EulaPreferences used to read the accepted flag. onCreateDialog picks the
 * button setup from that flag and installs a result handler. Before acceptance, that handler
 * either stores the flag or finishes the activity, then reports to the listener.
 */
package app.eula2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.dialog.DialogActionListener;
import app.res.Strings;
import dialog.BooleanListener;
import dialog.CustomDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class EulaDialogFragment extends DialogFragment {
    public static final int DEFAULT_VALUE = 0;
    public CustomDialog dialog;
    public DialogActionListener listener;
    public EulaPreferences eulaPreferences;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails at attach time, so a host without the callback interface crashes here
        // rather than later, when the dialog reports a result.
        try {
            listener = (DialogActionListener) activity;
        } catch (ClassCastException cce) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnDialogPositiveResultListener for dialog tag: "
                    + getTag());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so that eulaPreferences is already set when onCreateDialog
        // reads it.
        this.eulaPreferences = createEulaPreferences();
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new CustomDialog(getActivity());
        dialog.title = "EULA";
        TextView titleView = dialog.titleView;
        if (titleView != null) {
            titleView.setText("EULA");
        }

        // The asset is parsed as HTML, so the newline appended after each line while reading
        // counts only as plain whitespace.
        dialog.message = Html.fromHtml(loadFormattedText());
        dialog.updateMessage();
        dialog.panelBackground = true;
        String acceptLabel = getString(Strings.btnEulaAccept);
        String closeLabel = getString(Strings.btnEulaClose);
        // Once the licence is accepted, the positive button just dismisses, so it shows the close
        // label instead of the accept label.
        String positiveLabel = eulaPreferences.isAccepted(getActivity()) ? closeLabel : acceptLabel;
        dialog.setPositiveText(positiveLabel);
        // A true result stores acceptance and a false one finishes the host activity. Nothing
        // happens when the activity is gone, finishing or destroyed. The listener hears only
        // decisions made while acceptance was not yet recorded.
        dialog.resultListener = new BooleanListener() {
            @Override
            public void onResult(boolean pressedSkip) {
                if (isActivityValid(EulaDialogFragment.this.getActivity()) == false) {
                    return;
                }

                if (eulaPreferences.isAccepted(getActivity()) == false) {
                    if(pressedSkip){
                        // Uses the same file and key that EulaPreferences.isAccepted reads, so
                        // later dialogs see the acceptance; commit writes synchronously.
                        getActivity().getSharedPreferences("eula", 0).edit()
                                .putBoolean("eula.accepted31200", true).commit();
                    } else {
                        getActivity().finish();
                    }

                listener.onConfirm(pressedSkip, EulaDialogFragment.this);                }
            }
        };

        // With acceptance already recorded, only the single close button remains.
        if (eulaPreferences.isAccepted(getActivity()) == true) {
            dialog.negativeVisible = false;
        }

        return dialog.createDialog(null);
    }

    public abstract EulaPreferences createEulaPreferences();
    
    private boolean isActivityValid(Activity activity) {
        if (activity == null || ((activity.isFinishing()) || (activity.isDestroyed()))) {
            return false;
        }
        
        return true;
    }

    private String loadFormattedText() {
        BufferedReader reader = null;
        String text = "";
        
        StringBuilder buf = new StringBuilder();
        InputStream json = null;
        try {
             json = getActivity().getAssets().open("EULA");
            reader = new BufferedReader(new InputStreamReader(json));

            String str;
           
            while ((str = reader.readLine()) != null) {
                buf.append(str)
                   .append('\n');
            }

            text = buf.toString();
        } catch (IOException e) {
            // the EULA is shown empty when it can't be read
            text = "";
        } finally {
          if (reader != null) {
              try {
                  reader.close();
              } catch (IOException e) {
                  // do nothing
              }
          }
        }
        
        return text;
    }   

}
