/*
 * Tests IapActivity's product list and purchase flow by registering a PlayStoreBillingService
 * object as the bound billing service and driving it from the test. waitFor() polls a condition
 * while running the main looper, since the store answers off the main thread. installStore() must
 * run before the activity is built so that the bind finds the service. The first test checks the
 * listed rows, taps the premium row and completes the purchase with a signature the app's key
 * cannot verify; the second reads the error text shown when no service is bound.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.res.ViewIds;
import app.helper.AppHelper;
import app.hiit.screens.LicenseFragment;
import billing.ui.Product;

import com.android.vending.billing.PlayStoreBillingService;
import com.drabedex.hiit.free.IapActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The full-screen purchase screen (IapActivity) against the Play Store stand-in: it lists the
 * store's "cx:" products, a tap starts the purchase, and a completed purchase whose signature does
 * not verify against the app's key leaves the app unpaid. Without a store it shows the code's error.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseScreenTest {

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about 5 s, running the main looper each round;
        // one more looper run and check follow the loop, so a condition met in the last round
        // still passes.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Installs the stand-in as the Play Store's billing service. */
    static PlayStoreBillingService installStore(Application application) {
        // The resolve info makes the billing bind intent, limited to com.android.vending, resolve
        // to this component; without it the screen finds no store.
        ComponentName component = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = component.getPackageName();
        info.serviceInfo.name = component.getClassName();
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), info);
        PlayStoreBillingService store = new PlayStoreBillingService(application);
        // Binding to that component returns this store object, so the app calls it directly.
        shadowOf(application).setComponentNameAndServiceForBindService(component, store);
        return store;
    }

    static LicenseFragment screen(IapActivity activity) {
        // IapActivity places the screen in android.R.id.content.
        return (LicenseFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void listsStoreProductsAndAnUnverifiedPurchaseLeavesTheAppUnpaid() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        PlayStoreBillingService store = installStore(application);
        String premium = PremiumInfoTable.getPurchaseKey(application);
        // Only titles starting with "cx:" belong to this app; "Dinner" has no prefix, so it must
        // not be listed.
        store.addProduct(premium, "inapp", "cx:Pro (HIIT)", "cx:All features", "$4.99", 4990000, null);
        store.addProduct(InAppProduct.getSku(application), "inapp", "cx:Coffee", "cx:", "$0.99", 990000, null);
        store.addProduct(InAppProductTwo.getSku(application), "inapp", "cx:Lunch", "cx:", "$2.99", 2990000, null);
        store.addProduct(InAppProductThree.getSku(application), "inapp", "Dinner", "not for this app", "$9.99", 9990000, null);

        IapActivity activity = Robolectric.buildActivity(IapActivity.class).setup().get();
        LicenseFragment fragment = screen(activity);
        waitFor(() -> fragment.adapter.getItemCount() > 0);

        // a section header, the premium row, and the donations as one group; "Dinner" lacks "cx:"
        List<Product> rows = fragment.adapter.items;
        // Three rows: the section title, the premium product, and one row for the first donation
        // product that holds both "cx:" donations as its variants.
        assertEquals(3, rows.size());
        assertEquals(AppHelper.getString(app.res.StringIds.inapp_section_title, activity), rows.get(0).title);
        assertEquals(premium, rows.get(1).productId);
        assertEquals(InAppProduct.getSku(application), rows.get(2).productId);
        assertEquals(2, rows.get(2).variants.size());

        RecyclerView list = fragment.getView().findViewById(ViewIds.list);
        // Laid out by hand at 480 by 4000 so that every row gets a holder; Robolectric does not
        // lay views out by itself.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        RecyclerView.ViewHolder premiumRow = list.findViewHolderForAdapterPosition(1);
        assertNotNull(premiumRow);
        // The title shows as "Pro ", which is the store title "cx:Pro (HIIT)" with its prefix and
        // the part in parentheses removed.
        assertEquals("Pro ", ((TextView) premiumRow.itemView.findViewById(app.ids.ViewIds.title)).getText().toString());

        // tapping the row's button starts the store's purchase flow for that product
        premiumRow.itemView.findViewById(app.ids.ViewIds.state_button).performClick();
        // The store records the purchase request, and its JSON must carry the premium product id.
        waitFor(() -> store.pendingPurchaseJson() != null);
        String json = store.pendingPurchaseJson();
        assertEquals(premium, new JSONObject(json).getString("productId"));

        // the store completes it with a genuine signature of that JSON, made with a key that is not the app's
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // The signature is real SHA1withRSA over the exact JSON bytes, made with a fresh 2048-bit
        // key, so only the key mismatch can fail the check; Base64 NO_WRAP keeps it on one line.
        generator.initialize(2048);
        KeyPair otherKey = generator.generateKeyPair();
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(otherKey.getPrivate());
        signer.update(json.getBytes(StandardCharsets.UTF_8));
        assertTrue(store.completePendingPurchase(Base64.encodeToString(signer.sign(), Base64.NO_WRAP)));
        shadowOf(Looper.getMainLooper()).idle();

        // The "du" flag stays false and the screen stays open, so the purchase was not accepted.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(application).getBoolean("du", false));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutAStoreShowsTheBillingUnavailableText() throws Exception {
        IapActivity activity = Robolectric.buildActivity(IapActivity.class).setup().get();
        LicenseFragment fragment = screen(activity);
        // With no service bound the screen shows its errorView; the condition checks for null
        // before reading the view's visibility.
        waitFor(() -> fragment.errorView != null && fragment.errorView.getVisibility() == View.VISIBLE);
        // code 3, shown as the code stores it (hidden texts stay hidden)
        assertEquals("7hVzCXDIk11EkOiUvGsjrHJFqc8W4All/lyUlWDwoA381TeWYILULp23RlrhNBWj0SRz0c6v8/PYWH9RE4QeZmxM93yGqa7ZvocY05jIGUA=",
                fragment.errorView.getText().toString());
    }
}
