/*
 * Extends the stored-state handler so that a purchase list containing the premium product also
 * closes the host with result code 1.
 */
package app.billing;

import android.preference.PreferenceManager;

import com.android.billingclient.api.Purchase;

import app.billing2.BillingHost;
import app.helper.AppHelper;
import strings.StringIds;

import java.util.List;

/**
 * Purchase callbacks that finish the host with a result once the premium product is owned.
 */
public class PurchaseResultHandler extends PurchaseStateHandler {
    public PurchaseResultHandler(BillingHost fragment) {
        super(fragment);
    }

    @Override
    public void onPurchasesUpdated2(List<Purchase> purchases) {
        // The pro flag is read before super overwrites it. If premium was already recorded before
        // this update, only the stored state is refreshed and the host stays open.
        if (PreferenceManager.getDefaultSharedPreferences(host).getBoolean(AppHelper.getString(StringIds.nsgl_phukdahCvhygbgklh_Olcql_Spyvypl, host), false)) {
            super.onPurchasesUpdated2(purchases);
            return;
        }

        super.onPurchasesUpdated2(purchases);
        boolean hasAccess = false;
        for (Purchase purchase : purchases) {
            // Only the first entry of each purchase's b() list is compared against the premium
            // key.
            if (PremiumInfoTable.getPurchaseKey(host).equals(purchase.b().get(0))) {
                hasAccess = true;
            }
        }
        if (hasAccess) {
            host.setResult(1);
            host.finish();
        }
    }
}
