// Stand-in for Google Play Billing (com.android.billingclient:billing, not usable here: the app
// reaches into the client's obfuscated internals, which belong to this stand-in).
// s_2: the fixed results the client answers with (OK, disconnected, unsupported, ...), named by
// the fields the app reads.
package com.android.billingclient.api;

public final class s_2 {
    /** Response codes of Play Billing. */
    static final int SERVICE_TIMEOUT = -3, FEATURE_NOT_SUPPORTED = -2, SERVICE_DISCONNECTED = -1, OK = 0,
            USER_CANCELED = 1, BILLING_UNAVAILABLE = 3, DEVELOPER_ERROR = 5, ERROR = 6;

    public static final BillingResult b = new BillingResult(FEATURE_NOT_SUPPORTED, "Client does not support acknowledging purchases.");
    public static final BillingResult c = new BillingResult(BILLING_UNAVAILABLE, "Billing service unavailable on device.");
    public static final BillingResult d = new BillingResult(DEVELOPER_ERROR, "Client is already in the process of connecting to billing service.");
    public static final BillingResult f = new BillingResult(DEVELOPER_ERROR, "SKU type can't be empty.");
    public static final BillingResult h = new BillingResult(FEATURE_NOT_SUPPORTED, "Client does not support subscriptions.");
    public static final BillingResult i = new BillingResult(DEVELOPER_ERROR, "Invalid purchase token.");
    public static final BillingResult j = new BillingResult(ERROR, "An internal error occurred.");
    public static final BillingResult k = new BillingResult(OK, "");
    public static final BillingResult l = new BillingResult(SERVICE_DISCONNECTED, "Service connection is disconnected.");
    public static final BillingResult m = new BillingResult(SERVICE_TIMEOUT, "Timeout communicating with service.");

    private s_2() {
    }

    /** The result a service Bundle carries under RESPONSE_CODE / DEBUG_MESSAGE. */
    static BillingResult of(android.os.Bundle bundle) {
        if (bundle == null) {
            return j;
        }
        Object code = bundle.get("RESPONSE_CODE");
        int value = code instanceof Integer ? (Integer) code : code instanceof Long ? (int) (long) (Long) code : (code == null ? OK : ERROR);
        return new BillingResult(value, bundle.getString("DEBUG_MESSAGE", ""));
    }
}
