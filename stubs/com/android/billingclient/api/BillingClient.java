// Stand-in for Google Play Billing (com.android.billingclient:billing, not usable here: the app
// reaches into the client's obfuscated internals, which belong to this stand-in).
// BillingClient: the client API the app calls (a() = isReady).
package com.android.billingclient.api;

import android.app.Activity;

public abstract class BillingClient {
    /** isReady: connected to the Play Store's billing service. */
    public abstract boolean a();

    public abstract void queryPurchasesAsync(String skuType, PurchasesResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);
}
