/*
 * Runnable that redraws the fragment's product list after purchases change, keeping its current
 * items.
 */
package app.billing.ui;

public class RefreshTask implements Runnable {

    public final BaseBillingFragment fragment;

    public RefreshTask(BaseBillingFragment fragment) {
      this.fragment = fragment;
   }

   public void run() {
      this.fragment.adapter.notifyDataSetChanged();
   }
}
