// Stand-in for Google Play Billing (com.android.billingclient:billing, not usable here: the app
// reaches into the client's obfuscated internals, which belong to this stand-in).
// AcknowledgePurchaseParams: the purchase token (field a) to acknowledge.
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    public String a;
}
