// Stand-in for Google Play Billing (com.android.billingclient:billing, not usable here: the app
// reaches into the client's obfuscated internals, which belong to this stand-in).
// b_2: AcknowledgePurchaseResponseListener, told the result of an acknowledge request. The app's
// listener (app.reporting.ErrorReporter) takes no action on it, so the default does nothing.
package com.android.billingclient.api;

public interface b_2 {
    /**
     * Empty default body, unlike the library's abstract onAcknowledgePurchaseResponse.
     */
    default void a(BillingResult billingResult) {
    }
}
