/*
 * Exercises the rating dialog opened from the main activity's drawer. Before each test a
 * MainScreen.Server starts and FormSender.host points at it, so form posts reach server.posted;
 * afterwards the host is reset to null and the server stopped. openFromDrawer taps the rate item,
 * finds the newest ExitDialog, sets a star count and presses the rate button. The tests then
 * follow the poll path or the store path and check show_never in AppState.ratingPreferences.
 */
package app.dialogs2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AppState;

import com.drabedex.hiit.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import feedback.ExitDialog;
import forms.FormSender;
import app.hiit.screens.MainScreen;

/**
 * The drawer's rate item: stars, then the store or the poll, whose answers go to the form address
 * (pointed at this machine through FormSender.host); "never" stops the dialog for good.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingTest
{
    MainScreen.Server server;

    @Before
    public void pointFormsHere() throws Exception
    {
        server = new MainScreen.Server();
        FormSender.host = server.url();
    }

    @After
    public void stop()
    {
        FormSender.host = null;
        server.stop();
    }

    /** The newest rating dialog (a dialog that a background load posts may show after it). */
    private static Dialog exitDialog()
    {
        // Keeps the last match while walking the shown dialogs in order, so an older ExitDialog is
        // passed over.
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof ExitDialog)
                found = dialog;
        return found;
    }

    private static Dialog openFromDrawer(FragmentActivity main, float stars)
    {
        MainScreen.drawer(main, R.id.solm_ldwwAbj);
        Dialog dialog = exitDialog();
        assertTrue(dialog != null && dialog.isShowing());
        // Each opening is expected to offer the never button before any rating is given.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_rating_btnRateNever).getVisibility());
        ((RatingBar) dialog.findViewById(R.id.dialog_rating_rating_bar)).setRating(stars);
        dialog.findViewById(R.id.dialog_rating_button_rateApp).performClick();
        return dialog;
    }

    @Test
    public void lowRating_sendsThePoll_highRating_opensTheStore() throws Exception
    {
        FragmentActivity main = MainScreen.start();
        Dialog dialog = openFromDrawer(main, 2);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_rating_Poll).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_rating_feedback_buttons).getVisibility());
        LinearLayout answers = dialog.findViewById(R.id.poll_layAnswers);
        ((CheckBox) answers.getChildAt(1)).setChecked(true);
        ((CheckBox) answers.getChildAt(3)).setChecked(true);
        dialog.findViewById(R.id.dialog_rating_btnSendPoll).performClick();
        // The post arrives after the click returns, so the test polls server.posted through
        // MainScreen.waitFor.
        MainScreen.waitFor(() -> !server.posted.isEmpty());
        // Two stars give entry.1=2; ticking answers at child positions 1 and 3 gives entry.2=2 and
        // entry.2=4, one value per ticked box.
        assertEquals("/forms/d/hiit-rating/formResponse?entry.1=2&entry.2=2&entry.2=4", server.posted.get(0));
        assertFalse(dialog.isShowing());
        // Sending the poll also sets show_never, which is why the second round below clears the
        // rating preferences first.
        assertTrue(AppState.ratingPreferences(main).getBoolean("show_never", false));

        // a second dialog, rated 5: the store view, the rating sent, then the store listing
        AppState.ratingPreferences(main).edit().clear().commit();
        // Clearing the recorded posts makes get(0) below refer to the five-star post only.
        server.posted.clear();
        dialog = openFromDrawer(main, 5);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_rating_text_ThankYou).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_rating_rating_bar).getVisibility());
        // At five stars the rating is posted on the first press of the rate button, before the
        // store is opened.
        MainScreen.waitFor(() -> !server.posted.isEmpty());
        assertEquals("/forms/d/hiit-rating/formResponse?entry.1=5", server.posted.get(0));
        dialog.findViewById(R.id.dialog_rating_button_rateApp).performClick();
        // getNextStartedActivity pops the intent the second press started; its data is the store's
        // details URI for this package.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void never_storesShowNever_andHidesTheRateItem()
    {
        FragmentActivity main = MainScreen.start();
        MainScreen.drawer(main, R.id.solm_ldwwAbj);
        Dialog dialog = exitDialog();
        dialog.findViewById(R.id.dialog_rating_btnRateNever).performClick();
        // Idling lets the dismissal and the preference write finish before they are checked.
        MainScreen.idle();
        assertFalse(dialog.isShowing());
        assertTrue(AppState.ratingPreferences(main).getBoolean("show_never", false));
        // A fresh main activity, started with the stored flag, is expected to hide the rate item.
        FragmentActivity again = MainScreen.start();
        NavigationView navigation = again.findViewById(R.id.rodl_xudozd);
        assertFalse(navigation.getMenu().findItem(R.id.solm_ldwwAbj).isVisible());
    }
}
