// Stand-in for Google Play Billing (com.android.billingclient:billing, not usable here: the app
// reaches into the client's obfuscated internals, which belong to this stand-in).
// w_2: the acknowledge call run on the client's executor; the answer goes to the listener on
// the client's handler.
package com.android.billingclient.api;

import android.os.Bundle;
import android.os.Handler;

import java.util.concurrent.Callable;

public final class w_2 implements Callable<Void> {
    private final BillingClientImpl client;
    private final AcknowledgePurchaseParams params;
    private final b_2 listener;
    private final Handler handler;

    public w_2(BillingClientImpl client, AcknowledgePurchaseParams params, b_2 listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
        this.handler = client.c();
    }

    @Override
    public Void call() {
        BillingResult result;
        try {
            Bundle bundle = client.f.acknowledgePurchase(BillingClientImpl.API_VERSION, client.e.getPackageName(), params.a, new Bundle());
            result = s_2.of(bundle);
        } catch (Exception e) {
            com.google.android.gms.internal.play_billing.zza.zzk("BillingClient", "Error acknowledge purchase; ex: " + e);
            result = s_2.l;
        }
        final BillingResult answer = result;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(answer);
            }
        });
        return null;
    }
}
