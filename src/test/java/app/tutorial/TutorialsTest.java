/*
 * Follows the chain of tutorial activities that the first start of the main activity opens,
 * building each activity named by the last started intent. It checks that every tutorial id is
 * recorded as shown, so a second start opens nothing. The second test drives the single-card
 * tutorial directly through TutorialLauncher and also checks that the card closes at once when
 * started without an id. The shown state outlives each activity within a test, so
 * shouldShowTutorial gives the same answer for any context.
 */
package app.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.drabedex.hiit.R;
import com.drabedex.hiit.free.AdsActivity;
import com.drabedex.hiit.tutorial.BaseTutorialActivity;
import com.drabedex.hiit.tutorial.EditWorkoutTutorialActivity;
import com.drabedex.hiit.tutorial.IntroHiitTutorialActivity;
import com.drabedex.hiit.tutorial.IntroTutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.hiit.screens.MainScreen;
import app.ui.IntroPage2;
import app.ui.StartFragment;

/** The tutorials: intro on the first start, then HIIT intro and the swipe tutorial; each id once. */
@RunWith(RobolectricTestRunner.class)
public class TutorialsTest
{
    private static Activity next(Activity from)
    {
        // Takes and removes the next started intent from the shadow and builds its target class
        // with that intent, so the new activity sees the same extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try
        {
            // setup() takes it through to resumed, as a real start would.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        }
        catch (ClassNotFoundException e)
        {
            throw new AssertionError(e);
        }
    }

    @Test
    public void introThenHiitIntroThenSwipeTutorial_eachOnce()
    {
        MainScreen.online();
        FragmentActivity main = Robolectric.buildActivity(AdsActivity.class).setup().get();
        Activity intro = next(main);
        assertTrue(intro instanceof IntroTutorialActivity);
        // Id 7 is already recorded as shown while the intro is on screen.
        assertFalse(TutorialLauncher.shouldShowTutorial(7, intro));
        intro.findViewById(R.id.intro_second_button).performClick();
        // The second button finishes the intro and starts the next tutorial in the chain.
        assertTrue(intro.isFinishing());

        Activity hiit = next(intro);
        assertTrue(hiit instanceof IntroHiitTutorialActivity);
        // The intro text joins three strings with blank lines between them.
        assertEquals("intro_hiit_text1\n\nintro_hiit_text2\n\nintro_hiit_text3", ((TextView) hiit.findViewById(R.id.intro_text)).getText().toString());
        hiit.findViewById(R.id.intro_first_button).performClick();

        EditWorkoutTutorialActivity swipe = (EditWorkoutTutorialActivity) next(hiit);
        ViewPager pager = swipe.findViewById(R.id.tutorial_pager);
        // Eight pages: index 0 holds an IntroPage2, and index 7 holds a StartFragment whose button
        // closes the tutorial.
        assertEquals(8, pager.getAdapter().getCount());
        assertTrue(swipe.pagerAdapter.getItem(0) instanceof IntroPage2);
        List<String> page = MainScreen.texts(pager);
        assertTrue(page.toString(), page.contains("cypclowTmoalihg_Tergocdo02_niagn"));
        pager.setCurrentItem(7, false);
        // Idling lets the pager attach the fragment for page 7 before it is looked for.
        MainScreen.idle();
        assertTrue(swipe.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof StartFragment));
        swipe.findViewById(R.id.zergocdo_wfhCsjbk).performClick();
        assertTrue(swipe.isFinishing());

        // each tutorial shows once: a second start of the app opens none
        assertFalse(TutorialLauncher.shouldShowTutorial(8, main) || TutorialLauncher.shouldShowTutorial(5, main));
        Activity again = Robolectric.buildActivity(AdsActivity.class).setup().get();
        // Null means the second start launched no activity at all.
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void singleCardTutorial_showsItsTextAndCloses()
    {
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        // startTutorial records id 3 as shown at once, before the card activity is even built.
        assertTrue(TutorialLauncher.shouldShowTutorial(3, context));
        TutorialLauncher.startTutorial(3, context);
        assertFalse(TutorialLauncher.shouldShowTutorial(3, context));
        Activity card = next(context);
        assertTrue(card instanceof BaseTutorialActivity);
        assertEquals("tutorial_type3_title", ((TextView) card.findViewById(R.id.tutorial_item_title)).getText().toString());
        assertEquals("tutorial_type3_text", ((TextView) card.findViewById(R.id.tutorial_item_text)).getText().toString());
        card.findViewById(R.id.tutorial_finish).performClick();
        assertTrue(card.isFinishing());
        // without the tutorial id it closes at once
        assertTrue(Robolectric.buildActivity(BaseTutorialActivity.class).setup().get().isFinishing());
    }
}
