/*
 * Builds AdsActivity directly, without the start gate, opens the promo item from its drawer, and
 * follows the offer button to the purchase screen. shown() advances the main looper by two seconds
 * of clock time before each look at the content container. Delayed work, such as the drawer's item
 * handling, has therefore run before each check.
 */
package app.base2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.hiit.screens.LicenseFragment;

import com.drabedex.hiit.R;
import com.drabedex.hiit.free.AdsActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The promo screen (14) from the drawer of the running main activity, for a user without pro:
 * it shows the pro offer, whose button opens the purchase screen (19).
 */
@RunWith(RobolectricTestRunner.class)
public class PromoScreenTest {

    static Fragment shown(AdsActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity.getSupportFragmentManager().findFragmentById(R.id.skgf_fdbDzfuisn);
    }

    @Test
    public void drawerPromoItem_showsTheOffer_andOpensThePurchaseScreen() {
        // The activity is built on fresh preferences without the gate, so no pro is owned and the
        // promo item must be visible.
        AdsActivity main = Robolectric.buildActivity(AdsActivity.class).setup().get();
        shown(main);
        DrawerLayout drawer = main.findViewById(R.id.jbyobl_ostaot);
        NavigationView navigation = main.findViewById(R.id.rodl_xudozd);
        assertTrue(navigation.getMenu().findItem(R.id.solm_gruw).isVisible());

        drawer.openDrawer(navigation, false);
        navigation.getMenu().performIdentifierAction(R.id.solm_gruw, 0);
        shown(main);
        // Robolectric draws no frames, so the drawer's closing slide is finished at once
        drawer.closeDrawer(navigation, false);
        Fragment promo = shown(main);
        assertTrue(promo instanceof SharedBase);
        assertTrue(promo.getView().findViewById(R.id.content_offer_text).isShown());

        // The offer button replaces the promo screen with the LicenseFragment in the same
        // container.
        promo.getView().findViewById(R.id.content_offer_button).performClick();
        assertTrue(shown(main) instanceof LicenseFragment);
    }
}
