/*
 * Runnable that replaces the adapter's items with the given products and redraws them; queryType
 * posts it to the UI thread.
 */
package app.billing.ui;

import java.util.List;

public class ProductsUpdateTask implements Runnable {

    public final BaseBillingFragment fragment;
    public final List products;

    public ProductsUpdateTask(BaseBillingFragment fragment, List products) {
      this.fragment = fragment;
      this.products = products;
   }

    public void run() {
      ItemListAdapter adapter = this.fragment.adapter;
      adapter.items = this.products;
      adapter.notifyDataSetChanged();
   }
}
