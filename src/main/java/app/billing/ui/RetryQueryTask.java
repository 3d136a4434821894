/*
 * Runnable used as the completion callback of the first SKU-type query; it then queries the second
 * type into the same product list.
 */
package app.billing.ui;

import java.util.List;

import billing.ui.PurchaseItemRegistry;

public class RetryQueryTask implements Runnable {

    public final BaseBillingFragment fragment;
    public final PurchaseItemRegistry billingQuery;
    public final List products;

    public RetryQueryTask(BaseBillingFragment fragment, PurchaseItemRegistry billingQuery, List products) {
      this.fragment = fragment;
      this.billingQuery = billingQuery;
      this.products = products;
   }

   public void run() {
      List skus;
      // Passes no callback, so the chain ends after the second type; does nothing when that type
      // has no SKUs.
      if ((skus = this.billingQuery.binders.getItems(this.fragment.getSkuTypes()[1])).size() > 0) {
         this.fragment.queryType(this.products, skus, this.fragment.getSkuTypes()[1], (Runnable)null);
      }

   }
}
