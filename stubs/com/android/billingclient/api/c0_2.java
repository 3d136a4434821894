// Stand-in for Google Play Billing (com.android.billingclient:billing, not usable here: the app
// reaches into the client's obfuscated internals, which belong to this stand-in).
// c0_2: the timeout of a SKU details call: tells its listener the service timed out.
package com.android.billingclient.api;

public final class c0_2 implements Runnable {
    private final SkuDetailsResponseListener listener;

    public c0_2(SkuDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSkuDetailsResponse(s_2.m, null);
    }
}
