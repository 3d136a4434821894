/*
 * Starts the main activity and checks its first screen, then the About screen reached through the
 * drawer. For each it compares the action bar title and the first visible text with the strings
 * the test environment resolves.
 */
package app.hiit.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.drabedex.hiit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;


/** Screens 6 (about HIIT) and 10 (about the app, with the installed version) in the running main activity. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest
{
    @Test
    public void infoOnFirstStart_aboutFromDrawer()
    {
        FragmentActivity main = MainScreen.start();
        // first start: the HIIT info screen, titled as its drawer item
        assertTrue(MainScreen.shown(main) instanceof InfoFragment);
        assertEquals("tktaduwlgiTubz_AhyslHclw", String.valueOf(((AppCompatActivity) main).getSupportActionBar().getTitle()));
        List<String> info = MainScreen.texts(MainScreen.shown(main).getView());
        // The three intro texts appear in one view, separated by blank lines; the failure message
        // prints the whole list.
        assertTrue(info.toString(), info.get(0).startsWith("intro_hiit_text1\n\nintro_hiit_text2\n\nintro_hiit_text3"));

        MainScreen.drawer(main, R.id.solm_uermoAjp);
        assertTrue(MainScreen.shown(main) instanceof AboutFragment);
        assertEquals("nsgl_ghqm_yuiu_AhyslAjs", String.valueOf(((AppCompatActivity) main).getSupportActionBar().getTitle()));
        String about = MainScreen.texts(MainScreen.shown(main).getView()).get(0);
        // The About text joins the app name and the version line with a blank line.
        assertEquals("HIIT Interval Timer\n\ncx_appVersionUtils_CurrentAppVersion: 1.0", about);
    }
}
