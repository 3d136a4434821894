// Stand-in for Google Play Billing (com.android.billingclient:billing, not usable here: the app
// reaches into the client's obfuscated internals, which belong to this stand-in).
// z_2: the SKU details call run on the client's executor: asks the service for the SKUs in
// batches of 20 and hands all details found to the listener on the client's handler.
package com.android.billingclient.api;

import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.internal.play_billing.zza;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class z_2 implements Callable<Void> {
    private final BillingClientImpl client;
    private final String skuType;
    private final List<t_2> skus;
    private final SkuDetailsResponseListener listener;
    private final Handler handler;

    public z_2(BillingClientImpl client, String skuType, List<t_2> skus, SkuDetailsResponseListener listener) {
        this.client = client;
        this.skuType = skuType;
        this.skus = skus;
        this.listener = listener;
        this.handler = client.c();
    }

    @Override
    public Void call() {
        BillingResult result = s_2.k;
        List<SkuDetails> details = new ArrayList<>();
        try {
            for (int start = 0; start < skus.size(); start += 20) {
                ArrayList<String> batch = new ArrayList<>();
                for (int i = start; i < Math.min(start + 20, skus.size()); i++) {
                    batch.add(skus.get(i).a);
                }
                Bundle query = new Bundle();
                query.putStringArrayList("ITEM_ID_LIST", batch);
                Bundle answer = client.f.getSkuDetails(BillingClientImpl.API_VERSION, client.e.getPackageName(), skuType, query);
                result = s_2.of(answer);
                if (result.a != 0) {
                    details = null;
                    break;
                }
                ArrayList<String> list = answer.getStringArrayList("DETAILS_LIST");
                if (list == null) {
                    result = s_2.j;
                    details = null;
                    break;
                }
                for (String json : list) {
                    details.add(new SkuDetails(json));
                }
            }
        } catch (Exception e) {
            zza.zzk("BillingClient", "querySkuDetailsAsync got a remote exception (try to reconnect)." + e);
            result = s_2.l;
            details = null;
        }
        final BillingResult answerResult = result;
        final List<SkuDetails> answerDetails = details;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(answerResult, answerDetails);
            }
        });
        return null;
    }
}
