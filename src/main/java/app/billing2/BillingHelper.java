package app.billing2;

/**
 * Helper a purchase row binder makes for itself (PurchaseItemBinder.createBilling); the binders
 * read it as app.billing.AnalyticsWrapper.
 */
public interface BillingHelper {
}
