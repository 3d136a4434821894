package app.billing2;

/**
 * An activity that holds a PurchaseManager: the purchase handlers take it and use it as a
 * FragmentActivity.
 */
public interface BillingHost {
}
