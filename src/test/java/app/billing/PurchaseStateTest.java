/*
 * Checks how purchase lists become stored pro state, premium hook calls and an activity result,
 * using Robolectric activities. Each test builds a Host activity, hands it to a handler and feeds
 * it Purchase objects made by purchase(). It then reads the default SharedPreferences, the Host's
 * recorded hook calls, or the activity's finishing state and result code. A later list without the
 * premium key clears what an earlier list set, so the order of updates within a test matters.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import app.billing2.BillingHost;
import app.helper.AppHelper;
import callbacks.WorkoutCallbacks;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The pro state rules: the owned flags stored from a purchase list, the host's premium hooks, IapActivity's result. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseStateTest {

    /** A main activity as the handlers see it: a billing host told of the premium state. */
    public static class Host extends FragmentActivity implements BillingHost, WorkoutCallbacks {
        /**
         * Premium hook calls in arrival order, so a test can check both the sequence and how often
         * each hook fired.
         */
        final List<String> calls = new ArrayList<>();

        @Override public void onWorkoutStart() { }
        @Override public void onWorkoutEnd() { }
        @Override public void onPremiumActive() { calls.add("active"); }
        @Override public void onPremiumInactive() { calls.add("inactive"); }
    }

    /**
     * Builds a Purchase from its JSON form: the SKU becomes productId, the token is "t-" plus the
     * SKU, purchaseState is 0, and the signature string is fixed.
     */
    static Purchase purchase(String sku) throws JSONException {
        return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"t-" + sku + "\",\"purchaseState\":0}", "sig");
    }

    @Test
    public void ownedProductsSetTheirFlagsAndPremiumCallsTheHook() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(host);
        PurchaseStateHandler handler = new PurchaseStateHandler(host);

        // One list holds both the premium key and product three; each owned SKU is expected to set
        // its own flag in the same pass.
        handler.onPurchasesUpdated2(Arrays.asList(purchase(PremiumInfoTable.getPurchaseKey(host)), purchase(InAppProductThree.getSku(host))));
        assertTrue(prefs.getBoolean("du", false));
        assertTrue(prefs.getBoolean("dy", false));
        assertFalse(prefs.getBoolean("dw", false));
        // the pro flag the rest of the app reads is the one written here
        assertTrue(prefs.getBoolean(AppHelper.getString(strings.StringIds.nsgl_phukdahCvhygbgklh_Olcql_Spyvypl, host), false));
        assertEquals(Arrays.asList("active"), host.calls);

        // premium no longer among the purchases: the flag is cleared and ads come back
        handler.onPurchasesUpdated2(Arrays.asList(purchase(InAppProduct.getSku(host))));
        assertFalse(prefs.getBoolean("du", false));
        assertTrue(prefs.getBoolean("dw", false));
        assertEquals(Arrays.asList("active", "inactive"), host.calls);

        // billing setup failing without pro keeps the ads on
        handler.onSetupFailed(3);
        // The failure adds a further "inactive" even though the previous update already reported
        // one, so the hook may repeat.
        assertEquals(Arrays.asList("active", "inactive", "inactive"), host.calls);
    }

    @Test
    public void resultHandlerFinishesWithResultOneOnlyForPremium() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PurchaseResultHandler handler = new PurchaseResultHandler(host);

        // A purchase that is not premium is expected to leave the activity running.
        handler.onPurchasesUpdated2(Arrays.asList(purchase(InAppProductTwo.getSku(host))));
        assertFalse(host.isFinishing());

        handler.onPurchasesUpdated2(Arrays.asList(purchase(PremiumInfoTable.getPurchaseKey(host))));
        assertTrue(host.isFinishing());
        // Result code 1 is what the caller of this activity receives after a premium purchase.
        assertEquals(1, Shadows.shadowOf(host).getResultCode());
    }
}
