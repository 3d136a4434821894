/*
 * Bundles the list source with the binders wrapped in PurchaseBinders; PurchaseViewHolder casts
 * its host to this class to reach both.
 */
package billing.ui;

import androidx.lifecycle.PurchaseBinders;

import java.util.Map;

public class PurchaseItemRegistry implements PurchaseViewHolder.PurchaseHost {
    public final PurchaseListSource host;
    public final PurchaseBinders binders;

    public PurchaseItemRegistry(PurchaseListSource host, Map<String, PurchaseItemBinder> binders) {
        this.host = host;
        this.binders = new PurchaseBinders(binders);
    }
}
