package billing.ui;

/**
 * The purchase list's adapter as the registry and the row spacing see it (app.billing.ui.ItemListAdapter).
 */
public interface PurchaseListSource {
}
