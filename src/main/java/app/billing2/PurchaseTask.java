/*
 * A Runnable that starts the billing flow for one product id, using SkuDetails cached in the
 * manager's skuDetailsMap.
 */
package app.billing2;

import android.util.Log;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

/**
 * Starts the store's purchase flow for one product, using the details the manager cached when the
 * products were listed. The outcome arrives later through PurchaseManager.onPurchasesUpdated.
 */
public class PurchaseTask implements Runnable {
    public final PurchaseManager manager;
    public final String productId;

    public PurchaseTask(PurchaseManager manager, String productId) {
        this.manager = manager;
        this.productId = productId;
    }

    @Override
    public void run() {
        // Checked when run, not when built, so a manager torn down in between ends the task
        // without any store call.
        if (!manager.isAlive() || manager.billingClient == null) {
            return;
        }
        SkuDetails details = manager.skuDetailsMap.get(productId);
        // Details exist only for products the manager has already listed; an unknown id is logged
        // and dropped.
        if (details == null) {
            Log.w("cx_iap_BillingManager", "No details for " + productId + "; cannot start the purchase.");
            return;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(details).build();
        BillingResult result = manager.billingClient.launchBillingFlow(manager.activity, params);
        // Any other outcome is only logged: the task neither retries nor tells the manager.
        if (result.a != 0) {
            Log.w("cx_iap_BillingManager", "launchBillingFlow failed: " + result);
        }
    }
}
