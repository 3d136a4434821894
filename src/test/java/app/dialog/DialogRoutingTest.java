/*
 * Drives AppExpiredDialog through a Robolectric activity and checks where its answers land. A Host
 * activity implements DialogActionListener and keeps the last result, dialog and tag it received.
 * show() attaches the dialog under a tag, runs the main looper so the fragment and its Dialog
 * exist, and returns Robolectric's latest shown dialog. Button labels are set on the fragment's
 * public fields, and the neutral button through its arguments, before show() is called.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.drabedex.hiit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.dialogs.AppExpiredDialog;

/** The app's dialogs: labels on their own buttons, and the pressed button reaches the activity with the dialog's tag. */
@RunWith(RobolectricTestRunner.class)
public class DialogRoutingTest
{
    public static class Host extends FragmentActivity implements DialogActionListener
    {
        /**
         * Boxed fields stay null until their callback runs, which lets a test prove that the other
         * callback was never used.
         */
        Boolean confirmed;
        Integer item;
        DialogFragment from;
        String tag;

        @Override
        public void onConfirm(boolean result, DialogFragment dialogFragment)
        {
            confirmed = result;
            from = dialogFragment;
            // The tag is read from the fragment passed in, so it records the tag the dialog was
            // shown with.
            tag = dialogFragment.getTag();
        }

        @Override
        public void onItemSelected(int result, DialogFragment dialogFragment)
        {
            item = result;
            from = dialogFragment;
            tag = dialogFragment.getTag();
        }
    }

    private static Dialog show(Host host, AppExpiredDialog dialog, String tag)
    {
        dialog.show(host.getSupportFragmentManager(), tag);
        // show() commits its transaction asynchronously, so without idling getLatestDialog could
        // return an older dialog or none.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void buttonsCarryTheirLabelsAndTheAnswerGoesToTheActivityByTag()
    {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        AppExpiredDialog dialog = AppExpiredDialog.newInstance("title", "message");
        dialog.positiveButtonText = "yes";
        dialog.cancelButtonText = "no";
        Dialog shown = show(host, dialog, "aw");
        assertEquals("message", ((TextView) shown.findViewById(R.id.drabedexDialog_message)).getText().toString());
        assertEquals("yes", ((TextView) shown.findViewById(R.id.drabedexDialog_btnPositive)).getText().toString());
        assertEquals("no", ((TextView) shown.findViewById(R.id.drabedexDialog_btnNegative)).getText().toString());

        shown.findViewById(R.id.drabedexDialog_btnPositive).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(host.confirmed);
        assertSame(dialog, host.from);
        assertEquals("aw", host.tag);

        // leaving with back answers "no"
        AppExpiredDialog second = AppExpiredDialog.newInstance("", "other");
        // A back key press dispatched to the second dialog is expected to answer through onConfirm
        // with false; this dialog's title is left empty.
        show(host, second, "ar").dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertEquals(Boolean.FALSE, host.confirmed);
        assertEquals("ar", host.tag);
        // Neither dialog routed through onItemSelected, so item is still null.
        assertNull(host.item);
    }

    @Test
    public void withANeutralButtonTheButtonCodeIsReported()
    {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        AppExpiredDialog dialog = AppExpiredDialog.newInstance("title", "message");
        Bundle args = dialog.getArguments();
        // The flag goes into the dialog's own arguments bundle, before show().
        args.putBoolean("KEY_ShowNeutralButton", true);
        dialog.neutralText = "later";
        Dialog shown = show(host, dialog, "at");
        assertEquals("later", ((TextView) shown.findViewById(R.id.drabedexDialog_btnNeutral)).getText().toString());
        shown.findViewById(R.id.drabedexDialog_btnNeutral).performClick();
        ShadowLooper.idleMainLooper();
        // -3 is the value of DialogInterface.BUTTON_NEUTRAL; the neutral press is reported through
        // onItemSelected and not onConfirm, so confirmed stays null.
        assertEquals(Integer.valueOf(-3), host.item);
        assertEquals("at", host.tag);
        assertNull(host.confirmed);
    }
}
