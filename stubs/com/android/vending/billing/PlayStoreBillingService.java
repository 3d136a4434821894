// Stand-in for the Play Store's billing service (the service behind
// "com.android.vending.billing.InAppBillingService.BIND" in the com.android.vending package),
// which does not exist off a device with the Play Store. A local Binder: bind it in place of the
// Play Store (e.g. Robolectric's bindService hook) and the app's billing client connects to it.
// It lists the products it was given, owns nothing, records a purchase flow as pending and
// completes it only when its caller says so (completePendingPurchase), with the signature the
// caller gives: it holds no signing key, so the app's verification decides what that is worth.
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PlayStoreBillingService extends Binder implements IInAppBillingService {
    static final int OK = 0, USER_CANCELED = 1, ITEM_UNAVAILABLE = 4, DEVELOPER_ERROR = 5,
            ITEM_ALREADY_OWNED = 7, ITEM_NOT_OWNED = 8;

    private final Context context;
    /** Product JSON by SKU, in the order added. */
    private final Map<String, JSONObject> products = new LinkedHashMap<>();
    /** Owned purchases: JSON and signature. */
    private final List<String[]> owned = new ArrayList<>();
    private JSONObject pending;

    public PlayStoreBillingService(Context context) {
        this.context = context;
        attachInterface(this, DESCRIPTOR);
    }

    /** Lists a product: type "inapp" or "subs", price text and price in micros. */
    public synchronized void addProduct(String sku, String type, String title, String description,
                                        String price, long priceMicros, String subscriptionPeriod) {
        try {
            JSONObject json = new JSONObject()
                    .put("productId", sku).put("type", type).put("title", title)
                    .put("description", description).put("price", price)
                    .put("price_amount_micros", priceMicros).put("price_currency_code", "USD");
            if (subscriptionPeriod != null) {
                json.put("subscriptionPeriod", subscriptionPeriod);
            }
            products.put(sku, json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return ("inapp".equals(type) || "subs".equals(type)) && apiVersion >= 3 ? OK : DEVELOPER_ERROR;
    }

    @Override
    public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> skus = skusBundle != null ? skusBundle.getStringArrayList("ITEM_ID_LIST") : null;
        if (skus == null) {
            return response(DEVELOPER_ERROR);
        }
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skus) {
            JSONObject product = products.get(sku);
            if (product != null && type.equals(product.optString("type"))) {
                details.add(product.toString());
            }
        }
        Bundle out = response(OK);
        out.putStringArrayList("DETAILS_LIST", details);
        return out;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (String[] purchase : owned) {
            JSONObject product = products.get(sku(purchase[0]));
            if (product != null && type.equals(product.optString("type"))) {
                data.add(purchase[0]);
                signatures.add(purchase[1]);
            }
        }
        Bundle out = response(OK);
        out.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        out.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return out;
    }

    @Override
    public synchronized Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
                                                       String developerPayload, Bundle extraParams) {
        JSONObject product = products.get(sku);
        if (product == null || !type.equals(product.optString("type"))) {
            return response(ITEM_UNAVAILABLE);
        }
        for (String[] purchase : owned) {
            if (sku.equals(sku(purchase[0]))) {
                return response(ITEM_ALREADY_OWNED);
            }
        }
        try {
            pending = new JSONObject()
                    .put("orderId", "GPA." + UUID.randomUUID())
                    .put("packageName", packageName)
                    .put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("acknowledged", false);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return response(OK);
    }

    /** The purchase JSON of the flow now waiting for the user (what the store will report), or null. */
    public synchronized String pendingPurchaseJson() {
        return pending != null ? pending.toString() : null;
    }

    /**
     * Finishes the waiting purchase flow as paid, with the given signature of its JSON, and
     * tells the app the way the Play Store does (the PURCHASES_UPDATED broadcast). Returns false
     * when no flow is waiting.
     */
    public boolean completePendingPurchase(String signature) {
        String json;
        synchronized (this) {
            if (pending == null) {
                return false;
            }
            json = pending.toString();
            pending = null;
            owned.add(new String[]{json, signature});
        }
        ArrayList<String> data = new ArrayList<>();
        data.add(json);
        ArrayList<String> signatures = new ArrayList<>();
        signatures.add(signature);
        Intent intent = new Intent("com.android.vending.billing.PURCHASES_UPDATED");
        intent.putExtra("RESPONSE_CODE", OK);
        intent.putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", data);
        intent.putStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST", signatures);
        context.sendBroadcast(intent);
        return true;
    }

    @Override
    public synchronized Bundle acknowledgePurchase(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) {
        for (int i = 0; i < owned.size(); i++) {
            try {
                JSONObject json = new JSONObject(owned.get(i)[0]);
                if (json.optString("purchaseToken").equals(purchaseToken)) {
                    json.put("acknowledged", true);
                    owned.get(i)[0] = json.toString();
                    return response(OK);
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return response(ITEM_NOT_OWNED);
    }

    private static String sku(String purchaseJson) {
        try {
            return new JSONObject(purchaseJson).optString("productId");
        } catch (JSONException e) {
            return null;
        }
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }
}
