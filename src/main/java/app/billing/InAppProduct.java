/*
 * Binds the first of five one-time products, whose purchase state lives as boolean flags in the
 * default shared preferences written by PurchaseStateHandler. isOwned maps each of the five SKUs,
 * read from string resources, to its own flag. isActive here is true only when all five flags are
 * set, while the numbered subclasses override it to check just their own flag.
 */
package app.billing;

import android.content.Context;
import android.preference.PreferenceManager;

import billing.ui.RadioPurchaseItemBinder;
import app.billing.ui.BillingSession;
import app.billing2.BillingHelper;
import app.helper.AppHelper;
import strings.StringIds;

/**
 * Billing item for a one-time in-app product.
 */
public class InAppProduct extends RadioPurchaseItemBinder {

    @Override
    public boolean isActive() {
        // Missing flags read as false, so this stays false until every product is recorded. For
        // example, dw to dz true with ea false gives false.
        return PreferenceManager.getDefaultSharedPreferences(context.activity).getBoolean("dw", false)
                && PreferenceManager.getDefaultSharedPreferences(context.activity).getBoolean("dx", false)
                && PreferenceManager.getDefaultSharedPreferences(context.activity).getBoolean("dy", false)
                && PreferenceManager.getDefaultSharedPreferences(context.activity).getBoolean("dz", false)
                && PreferenceManager.getDefaultSharedPreferences(context.activity).getBoolean("ea", false);
    }

    @Override
    public boolean isOwned(String sku) {
        // The SKUs are tested in order and the first match decides; any other SKU falls through to
        // false. The getSku calls are static, so every subclass instance still answers for all
        // five SKUs.
        if (getSku(context.activity).equals(sku))
            return PreferenceManager.getDefaultSharedPreferences(context.activity).getBoolean("dw", false);

        else if (InAppProductTwo.getSku(context.activity).equals(sku))
            return PreferenceManager.getDefaultSharedPreferences(context.activity).getBoolean("dx", false);

        else if (InAppProductThree.getSku(context.activity).equals(sku))
            return PreferenceManager.getDefaultSharedPreferences(context.activity).getBoolean("dy", false);

        else if (InAppProductFour.getSku(context.activity).equals(sku))
            return PreferenceManager.getDefaultSharedPreferences(context.activity).getBoolean("dz", false);

        else if (InAppProductFive.getSku(context.activity).equals(sku))
            return PreferenceManager.getDefaultSharedPreferences(context.activity).getBoolean("ea", false);

        return false;
    }

    @Override
    public BillingHelper createBilling() {
        return new AnalyticsWrapper(context.activity);
    }

    public InAppProduct(BillingSession context) {
        super(context);
    }

    /**
     * Static, so it is hidden rather than overridden: each subclass declares its own getSku, and
     * the class named at the call site picks the resource.
     */
    public static String getSku(Context activity) {
        return AppHelper.getString(StringIds.yus_aiqdlz1, activity);
    }

    /**
     * Billing item is in app product.
     *
     * @return <code>inapp</code>, as the product is bought once.
     */
    @Override
    public String getItemType() {
        return "inapp";
    }
}
