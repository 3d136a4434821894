// Stand-in for Google Play Billing (com.android.billingclient:billing, not usable here: the app
// reaches into the client's obfuscated internals, which belong to this stand-in).
// v_2: the broadcast manager: the context (a) and the receiver of the Play Store's
// PURCHASES_UPDATED broadcast (b); c() unregisters it.
package com.android.billingclient.api;

import android.content.Context;

public final class v_2 {
    public final Context a;
    public final u_2 b;

    v_2(Context context, PurchasesUpdatedListener listener) {
        this.a = context;
        this.b = new u_2(this, listener);
    }

    public void c() {
        if (b.b) {
            a.unregisterReceiver(b);
            b.b = false;
        } else {
            com.google.android.gms.internal.play_billing.zza.zzk("BillingBroadcastManager", "Receiver is not registered.");
        }
    }
}
