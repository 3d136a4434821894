/*
 * Wraps the map from product id to binder and filters product ids by the item type each binder
 * reports.
 */
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import billing.ui.PurchaseItemBinder;

/**
 * The purchase row binders keyed by product id, in the order given; getItems lists the product
 * ids whose binder sells that item type ("inapp" or "subs").
 */
public class PurchaseBinders {
    public final Map<String, PurchaseItemBinder> byProductId;

    public PurchaseBinders(Map<String, PurchaseItemBinder> binders) {
        this.byProductId = binders;
    }

    public List<String> getItems(String itemType) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, PurchaseItemBinder> entry : byProductId.entrySet()) {
            // The result follows the map's iteration order, and a binder whose type is null never
            // matches.
            if (itemType.equals(entry.getValue().getItemType())) {
                ids.add(entry.getKey());
            }
        }
        return ids;
    }
}
