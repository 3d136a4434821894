// Stand-in for Google Play Billing (com.android.billingclient:billing, not usable here: the app
// reaches into the client's obfuscated internals, which belong to this stand-in).
// u_2: the receiver of the Play Store's PURCHASES_UPDATED broadcast: turns its extras into a
// result and purchases for the PurchasesUpdatedListener. b = registered, c = its manager.
package com.android.billingclient.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zza;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public final class u_2 extends BroadcastReceiver {
    public boolean b;
    public final v_2 c;
    private final PurchasesUpdatedListener listener;

    u_2(v_2 manager, PurchasesUpdatedListener listener) {
        this.c = manager;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        BillingResult result = s_2.of(extras);
        List<Purchase> purchases = null;
        if (result.a == 0) {
            try {
                purchases = purchasesFrom(extras);
            } catch (JSONException e) {
                zza.zzk("BillingClient", "Got an exception trying to decode the purchase: " + e);
                result = s_2.j;
            }
        }
        listener.onPurchasesUpdated(result, purchases);
    }

    /** The purchases in a Play Store Bundle: each JSON with its signature. */
    static List<Purchase> purchasesFrom(Bundle bundle) throws JSONException {
        List<Purchase> purchases = new ArrayList<>();
        if (bundle == null) {
            return purchases;
        }
        ArrayList<String> data = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        // When either list is absent, no purchases come back, whereas the library falls back to
        // the single INAPP_PURCHASE_DATA and INAPP_DATA_SIGNATURE pair.
        if (data == null || signatures == null) {
            return purchases;
        }
        for (int i = 0; i < data.size() && i < signatures.size(); i++) {
            purchases.add(new Purchase(data.get(i), signatures.get(i)));
        }
        return purchases;
    }
}
