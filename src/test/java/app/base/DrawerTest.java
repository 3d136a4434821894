/*
 * Walks the drawer of the main activity reached through the start gate. Each step opens the
 * drawer, triggers a menu item, forces the drawer closed, and checks which fragment holds the main
 * container and which item is checked. settle() and shown() both run the main looper first, so
 * every check sees the state after queued work. The start and wait helpers come from StartTest in
 * the same package.
 */
package app.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drabedex.hiit.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.base2.SharedBase;
import app.hiit.screens.AboutFragment;
import app.hiit.screens.HiitListFragment;
import app.hiit.screens.LicenseFragment;

/**
 * The drawer of the running main activity: an item opens its screen, back closes the drawer and
 * then goes back to the bottom screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void drawerItem_opensItsScreen_andBackReturns() throws Exception {
        FragmentActivity main = StartTest.passGate();
        main.onBackPressed();   // from the first start's info screen to the list
        // Waiting for the list to load settles the list screen before the drawer is used.
        StartTest.listedNames(main);
        assertTrue(shown(main) instanceof HiitListFragment);

        DrawerLayout drawer = main.findViewById(R.id.jbyobl_ostaot);
        NavigationView navigation = main.findViewById(R.id.rodl_xudozd);
        // false opens the drawer without animation, since Robolectric draws no frames.
        drawer.openDrawer(navigation, false);
        navigation.getMenu().performIdentifierAction(R.id.solm_uermoAjp, 0);
        settle(drawer, navigation);
        assertTrue(shown(main) instanceof AboutFragment);
        assertTrue(navigation.getMenu().findItem(R.id.solm_uermoAjp).isChecked());

        drawer.openDrawer(navigation, false);
        // With the drawer open, Back only closes it, and the About screen stays.
        main.onBackPressed();
        settle(drawer, navigation);
        assertTrue(shown(main) instanceof AboutFragment);

        // two more jumps: each screen's item is checked, and Back lands on the bottom screen
        drawer.openDrawer(navigation, false);
        navigation.getMenu().performIdentifierAction(R.id.solm_gruw, 0);
        settle(drawer, navigation);
        assertTrue(shown(main) instanceof SharedBase);
        assertTrue(navigation.getMenu().findItem(R.id.solm_gruw).isChecked());
        drawer.openDrawer(navigation, false);
        navigation.getMenu().performIdentifierAction(R.id.solm_ahwPma, 0);
        settle(drawer, navigation);
        assertTrue(shown(main) instanceof LicenseFragment);
        assertTrue(navigation.getMenu().findItem(R.id.solm_ahwPma).isChecked());

        // From the License screen, Back goes straight to the workout list, not to the promo screen
        // opened before it, and the list's own item is checked again.
        main.onBackPressed();
        StartTest.idle();
        assertTrue(shown(main) instanceof HiitListFragment);
        assertTrue(navigation.getMenu().findItem(R.id.solm_qrucjgn_sdbz).isChecked());
    }

    /** Finishes the drawer's closing slide at once (Robolectric does not draw its frames). */
    static void settle(DrawerLayout drawer, NavigationView navigation) {
        // The item's action may queue the screen change, so the looper runs before the forced
        // close and again after it.
        StartTest.idle();
        drawer.closeDrawer(navigation, false);
        StartTest.idle();
        assertFalse(drawer.isDrawerOpen(navigation));
    }

    static Fragment shown(FragmentActivity activity) {
        StartTest.idle();
        // The current fragment of the screen container; the looper runs first so a pending
        // transaction is done.
        return activity.getSupportFragmentManager().findFragmentById(R.id.skgf_fdbDzfuisn);
    }
}
