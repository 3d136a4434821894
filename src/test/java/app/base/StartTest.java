/*
 * Starts the app from its launch intent and walks the start gate as a user. launch() and start()
 * build each activity from an intent, dialog() and click() find a gate dialog by tag and press a
 * button, and idle() runs the main looper after every step. The gate shows the EULA dialog
 * "launcher_a", then the attention dialog "k", and then starts the ads consent screen. Each
 * accepted step is stored in preferences, which is why a second launch skips them. DrawerTest
 * reuses passGate() and listedNames() to reach the running main activity.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.appcompat.widget.AppSupport;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.drabedex.hiit.R;
import com.drabedex.hiit.free.AdsActivity;
import com.drabedex.hiit.free.IapActivity;
import com.drabedex.hiit.free.PurchaseActivity;
import com.drabedex.utils.system.android.eula.ads.AdsConsentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.hiit.screens.HiitListFragment;

/**
 * The app's start as a device's launcher runs it: the gate (EULA, attention, ads consent) and the
 * main activity behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** The templates HiitDatabaseHelper seeds on a fresh install. */
    static final int[] SEEDED = {12, 1, 3, 4, 5, 6};

    @Test
    public void freshInstall_passesTheGate_andListsTheSeededWorkouts() throws Exception {
        FragmentActivity main = passGate();
        // First start: the info screen over the list (and the intro tutorial); back shows the list.
        assertEquals("com.drabedex.hiit.tutorial.IntroTutorialActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.onBackPressed();
        List<String> texts = listedNames(main);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.skgf_fdbDzfuisn) instanceof HiitListFragment);
        // Each seeded template's default name, as AppSupport builds it for this activity, must be
        // among the listed texts; the texts cover both ends of the list, so a name far down is
        // still found.
        for (int template : SEEDED) {
            String name = new AppSupport().defaultWorkout(template, main).name;
            assertTrue(name + " in " + texts, texts.contains(name));
        }
    }

    @Test
    public void declinedEula_closesTheApp() throws Exception {
        // Declining the EULA finishes the gate without starting anything and leaves
        // "eula.accepted31200" unset.
        FragmentActivity gate = launch();
        click(dialog(gate, "launcher_a"), R.id.drabedexDialog_btnNegative);
        assertTrue(gate.isFinishing());
        assertNull(shadowOf(gate).getNextStartedActivity());
        assertFalse(gate.getSharedPreferences("eula", 0).getBoolean("eula.accepted31200", false));
    }

    @Test
    public void declinedAttention_closesTheApp() throws Exception {
        // The EULA is accepted here so that only the attention answer decides; declining it also
        // finishes the gate with nothing started.
        FragmentActivity gate = launch();
        click(dialog(gate, "launcher_a"), R.id.drabedexDialog_btnPositive);
        click(dialog(gate, "k"), R.id.drabedexDialog_btnNegative);
        assertTrue(gate.isFinishing());
        assertNull(shadowOf(gate).getNextStartedActivity());
    }

    @Test
    public void secondStart_goesStraightThrough() throws Exception {
        // After passGate() has stored every answer, a new launch shows neither gate dialog, goes
        // straight to AdsActivity and finishes itself.
        passGate();
        FragmentActivity gate = launch();
        assertNull(gate.getSupportFragmentManager().findFragmentByTag("launcher_a"));
        assertNull(gate.getSupportFragmentManager().findFragmentByTag("k"));
        Intent next = shadowOf(gate).getNextStartedActivity();
        assertEquals(AdsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(gate.isFinishing());
        // The intent is started by hand because Robolectric records started activities but does
        // not create them.
        FragmentActivity main = (FragmentActivity) start(next);
        listedNames(main);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.skgf_fdbDzfuisn) instanceof HiitListFragment);
    }

    @Test
    public void buyProOnTheConsentScreen_opensThePurchaseScreen_whoseResultGoesOn() throws Exception {
        FragmentActivity gate = launch();
        click(dialog(gate, "launcher_a"), R.id.drabedexDialog_btnPositive);
        click(dialog(gate, "k"), R.id.drabedexDialog_btnPositive);
        Intent consentIntent = shadowOf(gate).getNextStartedActivity();
        Activity consent = start(consentIntent);
        // The buy-pro button finishes the consent screen; its result code -2 is handed to the gate
        // by hand, and the gate answers it by starting IapActivity.
        consent.findViewById(R.id.cx_ads_consent_activity_button_buy_pro).performClick();
        assertTrue(consent.isFinishing());
        shadowOf(gate).receiveResult(consentIntent, -2, null);
        idle();

        Intent iapIntent = shadowOf(gate).getNextStartedActivity();
        assertEquals(IapActivity.class.getName(), iapIntent.getComponent().getClassName());
        assertFalse(start(iapIntent).isFinishing());
        // Result 1: the premium product is owned, so the consent step is skipped.
        shadowOf(gate).receiveResult(iapIntent, 1, null);
        idle();
        assertEquals(AdsActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
    }

    /** Fresh install to the main activity: accept the EULA, say yes to attention, continue with ads. */
    static FragmentActivity passGate() throws Exception {
        // On a fresh install the launch intent resolves to PurchaseActivity, which hosts the gate
        // dialogs.
        FragmentActivity gate = launch();
        assertEquals(PurchaseActivity.class, gate.getClass());
        click(dialog(gate, "launcher_a"), R.id.drabedexDialog_btnPositive);
        // Accepting stores "eula.accepted31200" in the "eula" preferences file.
        assertTrue(gate.getSharedPreferences("eula", 0).getBoolean("eula.accepted31200", false));

        // Saying yes stores "attention_2" and a positive "cs" value in the default preferences.
        click(dialog(gate, "k"), R.id.drabedexDialog_btnPositive);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(gate);
        assertTrue(prefs.getBoolean("attention_2", false));
        assertTrue(prefs.getLong("cs", 0) > 0);

        // The consent stand-in cannot reach its server, so the consent screen is asked for.
        Intent consentIntent = shadowOf(gate).getNextStartedActivity();
        assertEquals(AdsConsentActivity.class.getName(), consentIntent.getComponent().getClassName());
        Activity consent = start(consentIntent);
        consent.findViewById(R.id.cx_ads_consent_activity_button_continue_with_ads).performClick();
        assertTrue(consent.isFinishing());
        // Continuing with ads stores "ads_personalization" as true before any result reaches the
        // gate.
        assertTrue(prefs.getBoolean("ads_personalization", false));
        // Delivering RESULT_OK back to the gate makes it start AdsActivity and finish.
        shadowOf(gate).receiveResult(consentIntent, Activity.RESULT_OK, null);
        idle();

        Intent mainIntent = shadowOf(gate).getNextStartedActivity();
        assertEquals(AdsActivity.class.getName(), mainIntent.getComponent().getClassName());
        assertTrue(gate.isFinishing());
        return (FragmentActivity) start(mainIntent);
    }

    static FragmentActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Uses the package manager's launch intent, as a launcher does, so the test follows the
        // activity that the manifest marks for launch.
        return (FragmentActivity) start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    static Activity start(Intent intent) throws Exception {
        // The class comes from the intent's component name, so an intent without an explicit
        // component fails here with a NullPointerException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume and makes it visible; the
        // looper then runs so that posted work, such as showing the first dialog, is done.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static DialogFragment dialog(FragmentActivity activity, String tag) {
        // The dialog must already be added under the tag; the assertion message names the tag when
        // it is missing.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("dialog " + tag, dialog);
        return dialog;
    }

    static void click(DialogFragment dialog, int buttonId) {
        // The button is looked up in the dialog's own window, not among the activity's views.
        dialog.getDialog().findViewById(buttonId).performClick();
        idle();
    }

    static void idle() {
        // Runs the tasks queued on the main looper that are due now; tasks posted for a later time
        // are not run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The texts of the workout list once it has loaded (off the main thread), from its top and
     * from its end.
     */
    static List<String> listedNames(FragmentActivity activity) throws InterruptedException {
        RecyclerView list = null;
        // The list fills from a background load, so the loop runs the looper and sleeps 10 ms up
        // to 300 times, about 3 s, until a RecyclerView with children is in the container.
        for (int i = 0; i < 300 && (list == null || list.getChildCount() == 0); i++) {
            idle();
            Thread.sleep(10);
            list = find(activity.findViewById(R.id.skgf_fdbDzfuisn), RecyclerView.class);
        }
        assertNotNull(list);
        List<String> texts = new ArrayList<>();
        // The rows in view are read first, then the list scrolls to its last item and those rows
        // are added, so both ends are covered; middle rows may be missed and texts may repeat.
        collect(list, texts);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        collect(list, texts);
        return texts;
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search that returns the first view of the type, the starting view included,
        // or null when there is none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void collect(View view, List<String> texts) {
        // Adds the text of every TextView under the view in depth-first order, including buttons
        // and other TextView subclasses.
        if (view instanceof TextView) {
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
