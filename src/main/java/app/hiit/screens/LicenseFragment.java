/*
 * Fills in the generic billing screen's hooks for this app: the key that verifies purchases, the
 * handler that gets results, the binder that draws each product, and how products form rows. The
 * lite flag must be set before the screen is shown, because it switches the key, the handler and
 * the title behaviour. Both maps are LinkedHashMaps, which keep insertion order, so premium comes
 * before the one-time products.
 */
package app.hiit.screens;

import java.util.LinkedHashMap;

import app.billing.InAppProduct;
import app.billing.InAppProductFive;
import app.billing.InAppProductFour;
import app.billing.InAppProductThree;
import app.billing.InAppProductTwo;
import app.billing.PremiumInfoTable;
import app.billing.PurchaseResultHandler;
import app.billing.PurchaseStateHandler;
import app.billing.ui.BillingSession;
import app.billing.ui.CxBillingFragment;
import app.billing2.BillingHost;
import app.billing2.PurchaseManager;
import billing.ui.PurchaseItemBinder;
import app.fragments3.ScreenConfig;
import app.helper.AppHelper;
import res.StringIds;

/**
 * The purchase screen (screen 19, and IapActivity's full-screen "lite" form): the premium product
 * with its feature table, then the five one-time products offered as one group. Purchases are
 * checked against the host's key; in lite mode a premium purchase finishes the host with result 1.
 */
@ScreenConfig(19)
public class LicenseFragment extends CxBillingFragment {
    /** Set by IapActivity: the screen stands alone and closes once premium is owned. */
    public boolean lite;

    /** In the main activity the screen is titled as its drawer item. */
    @Override
    public void onResume() {
        super.onResume();
        // In lite mode the title is left as the host activity set it.
        if (!lite) {
            getActivity().setTitle(AppHelper.getString(StringIds.ih_fxpljsouin_GnzPpg, getActivity()));
        }
    }

    /**
     * The key depends on lite, so it matches the key each kind of host gives its own manager.
     */
    @Override
    public PurchaseManager.SignatureVerifier createBillingCallbacks() {
        // The key of the host that shows the screen, as that host passes it to its own manager.
        return new PurchaseManager.SignatureVerifier(lite ? "GOOGLE_PLAY_PUBLIC_KEY_PLACEHOLDER" : "YOUR_BASE64_PUBLIC_KEY");
    }

    @Override
    public PurchaseManager.PurchaseCallback createBillingListener() {
        // The activity must implement BillingHost; any other host throws ClassCastException here.
        BillingHost host = (BillingHost) getActivity();
        // PurchaseResultHandler serves the standalone lite screen, and PurchaseStateHandler serves
        // the main activity.
        return lite ? new PurchaseResultHandler(host) : new PurchaseStateHandler(host);
    }

    @Override
    public LinkedHashMap<String, PurchaseItemBinder> getSkuLookup(BillingSession billingSession) {
        // Maps each SKU to the binder that draws its row; every binder shares the same
        // billingSession.
        LinkedHashMap<String, PurchaseItemBinder> lookup = new LinkedHashMap<>();
        // SKUs are read through getActivity(), so the fragment must be attached when the lookup is
        // built.
        lookup.put(PremiumInfoTable.getPurchaseKey(getActivity()), new PremiumInfoTable(billingSession));
        lookup.put(InAppProduct.getSku(getActivity()), new InAppProduct(billingSession));
        lookup.put(InAppProductTwo.getSku(getActivity()), new InAppProductTwo(billingSession));
        lookup.put(InAppProductThree.getSku(getActivity()), new InAppProductThree(billingSession));
        lookup.put(InAppProductFour.getSku(getActivity()), new InAppProductFour(billingSession));
        lookup.put(InAppProductFive.getSku(getActivity()), new InAppProductFive(billingSession));
        return lookup;
    }

    /** The five one-time products form one row under the first one's SKU. */
    @Override
    public LinkedHashMap<String, String[]> getSkuGroups() {
        LinkedHashMap<String, String[]> groups = new LinkedHashMap<>();
        // Keyed by the first member's SKU, with all five SKUs, including that one, listed as
        // members in a fixed order.
        groups.put(InAppProduct.getSku(getActivity()), new String[]{
                InAppProduct.getSku(getActivity()), InAppProductTwo.getSku(getActivity()),
                InAppProductThree.getSku(getActivity()), InAppProductFour.getSku(getActivity()),
                InAppProductFive.getSku(getActivity())});
        return groups;
    }
}
