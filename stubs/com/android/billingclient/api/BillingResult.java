// Stand-in for Google Play Billing (com.android.billingclient:billing, not usable here: the app
// reaches into the client's obfuscated internals, which belong to this stand-in).
// BillingResult: a response code (field a; 0 = OK) and a debug message (field b).
package com.android.billingclient.api;

public final class BillingResult {
    public int a;
    public String b;

    public BillingResult() {
    }

    BillingResult(int code, String message) {
        this.a = code;
        this.b = message;
    }

    @Override
    public String toString() {
        return "Response Code: " + a + ", Debug Message: " + b;
    }
}
