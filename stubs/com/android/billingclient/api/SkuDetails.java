// Stand-in for Google Play Billing (com.android.billingclient:billing, not usable here: the app
// reaches into the client's obfuscated internals, which belong to this stand-in).
// SkuDetails: one product as the Play Store lists it, as JSON (field b); a() is its SKU.
package com.android.billingclient.api;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    public final String originalJson;
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        this.originalJson = json;
        this.b = new JSONObject(json);
        if (TextUtils.isEmpty(b.optString("productId"))) {
            throw new IllegalArgumentException("SKU cannot be empty.");
        }
        if (TextUtils.isEmpty(b.optString("type"))) {
            throw new IllegalArgumentException("SkuType cannot be empty.");
        }
    }

    /** The SKU. */
    public String a() {
        return b.optString("productId");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + originalJson;
    }
}
