// Stand-in for Google Play Billing (com.android.billingclient:billing, not usable here: the app
// reaches into the client's obfuscated internals, which belong to this stand-in).
// PurchasesResponseListener: the answer to queryPurchasesAsync.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
