/*
 * Requests SKU details of a single type for a list of SKU ids through the manager's billing
 * client. Every response goes through an inner listener that caches each SkuDetails in the
 * manager's skuDetailsMap before forwarding it to the caller's listener. A client that fails
 * clientImpl.a() or an empty type is answered at once with a null list. Otherwise the request is
 * submitted as a task with a 30000 ms timeout.
 */
package app.billing2;

import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.billingclient.api.c0_2;
import com.android.billingclient.api.s_2;
import com.android.billingclient.api.t_2;
import com.android.billingclient.api.z_2;
import com.google.android.gms.internal.play_billing.zza;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;

public class SkuDetailsQuery implements Runnable {
    public final List skuList;
    public final String skuType;
    public final PurchaseManager manager;
    public final SkuDetailsResponseListener listener;

    public SkuDetailsQuery(
            PurchaseManager manager, List skuList, String skuType, SkuDetailsResponseListener listener) {
        this.manager = manager;
        this.skuList = skuList;
        this.skuType = skuType;
        this.listener = listener;
    }

    @Override
    public void run() {

        // The list is copied at run time, so changes the caller makes to its list afterwards do
        // not affect this request.
        final List skus = new ArrayList<>(skuList);
        final String skuType = this.skuType;
        BillingClient client = manager.billingClient;

        // A null type throws, while an empty type is reported through the listener with a null
        // list below.
        if (skuType == null) {
            throw new IllegalArgumentException("SKU type must be set");
        }

        SkuDetailsCacheListener wrapListener = new SkuDetailsCacheListener(listener);


        BillingClientImpl clientImpl = (BillingClientImpl) client;
        if (!clientImpl.a()) {
            wrapListener.onSkuDetailsResponse(s_2.l, null);
        } else if (TextUtils.isEmpty(skuType)) {
            zza.zzk("BillingClient", "Please fix the input params. SKU type can't be empty.");
            wrapListener.onSkuDetailsResponse(s_2.f, null);
        } else {
            ArrayList<t_2> skuParams = new ArrayList<>();
            Iterator it = skus.iterator();
            while (it.hasNext()) {
                String sku = (String) it.next();
                // A null or empty SKU throws before any request is submitted, so none of the list
                // is queried.
                if (TextUtils.isEmpty(sku)) {
                    throw new IllegalArgumentException("SKU must be set.");
                }
                skuParams.add(new t_2(sku));
            }
            // The z_2 task and the c0_2 callback both receive the caching wrapper, so every path
            // that reports a result goes through the cache.
            Future future = clientImpl.f(new z_2(clientImpl, skuType, skuParams, wrapListener), 30000L, new c0_2(wrapListener), clientImpl.c());

            // A null future means the task was not submitted. The client's e() result is reported
            // with a null list.
            if (future == null) {
                wrapListener.onSkuDetailsResponse(clientImpl.e(), null);
            }
        }
    }

    /**
     * Stores the received SKU details in the manager's map before passing them on.
     */
    private class SkuDetailsCacheListener implements SkuDetailsResponseListener {

        private final SkuDetailsResponseListener mInternalListener;

        SkuDetailsCacheListener(SkuDetailsResponseListener listener) {
            this.mInternalListener = listener;
        }

        @Override
        public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
            // Error responses carry a null list, so nothing is cached, but the result is still
            // forwarded.
            if (skuDetailsList != null) {
                for (SkuDetails details : skuDetailsList) {
                    manager.skuDetailsMap.put(details.a(), details);
                }
            }
            mInternalListener.onSkuDetailsResponse(billingResult, skuDetailsList);
        }
    }
}
