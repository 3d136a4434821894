// Stand-in for Google Play Billing (com.android.billingclient:billing, not usable here: the app
// reaches into the client's obfuscated internals, which belong to this stand-in).
// BillingClientStateListener: told when a connection attempt ends.
package com.android.billingclient.api;

/**
 * Lacks the library's onBillingServiceDisconnected callback.
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
}
