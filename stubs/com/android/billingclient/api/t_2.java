// Stand-in for Google Play Billing (com.android.billingclient:billing, not usable here: the app
// reaches into the client's obfuscated internals, which belong to this stand-in).
// t_2: one SKU of a SKU details query.
package com.android.billingclient.api;

public final class t_2 {
    public final String a;

    public t_2(String sku) {
        this.a = sku;
    }
}
