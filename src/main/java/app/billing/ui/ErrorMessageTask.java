/*
 * Runnable that hides the loading view and shows the fragment's error text view with a fixed
 * message; loadProducts posts it when neither SKU type has SKUs.
 */
package app.billing.ui;

import android.view.View;

public class ErrorMessageTask implements Runnable {

    public final BaseBillingFragment fragment;
    public final String message;

   public ErrorMessageTask(BaseBillingFragment fragment, String message) {
      this.fragment = fragment;
      this.message = message;
   }

    public void run() {
      this.fragment.loadingView.setVisibility(View.GONE);
      this.fragment.errorView.setVisibility(View.VISIBLE);
      this.fragment.errorView.setText(this.message);
   }
}
