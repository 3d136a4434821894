// Stand-in for Google Play Billing (com.android.billingclient:billing, not usable here: the app
// reaches into the client's obfuscated internals, which belong to this stand-in).
// PurchasesUpdatedListener: told of purchases the Play Store reports (a finished purchase flow).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
