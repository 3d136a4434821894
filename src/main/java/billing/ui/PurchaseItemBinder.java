/*
 * Fills one purchase row from a Product and starts a purchase when asked. Subclasses decide
 * ownership, item type, active state and which billing helper to build, and getBilling creates
 * that helper once and then reuses it. bind sets the description, the price with an optional
 * struck-out old price and savings card from TrialTracker, and the action button. startPurchase
 * sends the product id to the PurchaseManager behind context.
 */
package billing.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.billing.ui.BillingSession;
import app.billing2.BillingHelper;
import app.billing2.PurchaseManager;
import app.billing2.PurchaseTask;
import app.helper.AppHelper;
import app.billing.AnalyticsWrapper;
import app.strings.StringIds;

public abstract class PurchaseItemBinder {
    public final BillingSession context;

    @Deprecated
    public BillingHelper billing;
    public PurchaseItemBinder(BillingSession context) {
        this.context = context;
    }

    public abstract boolean isOwned(String productId);
    /**
     * The base class never reports active. A subclass that returns true makes bind hide all prices
     * and disable the action button.
     */
    public boolean isActive() { return false; }
    public abstract String getItemType();
    public abstract BillingHelper createBilling();

    // Created lazily on first use.
    public BillingHelper getBilling() {
        if (billing == null) {
            billing = createBilling();
        }
        return billing;
    }

    public String getDisplayTitle(Product product) {
        String displayTitle = product.priceLabel;
        // Subscriptions with a known period get a "/" suffix.
        if ("subs".equals(product.productType) || "2".equals(product.productType)) {
            // Periods match case-insensitively, so "p1m" and "P1M" both turn "4.99" into "4.99/".
            // Any other period, or a type other than "subs" or "2", returns priceLabel unchanged.
            if ("P1M".equalsIgnoreCase(product.billingPeriod)) {
                getBilling();
                displayTitle = product.priceLabel + "/";
            } else if ("P3M".equalsIgnoreCase(product.billingPeriod)) {
                getBilling();
                displayTitle = product.priceLabel + "/";
            } else if ("P6M".equalsIgnoreCase(product.billingPeriod)) {
                getBilling();
                displayTitle = product.priceLabel + "/";
            } else if ("P1Y".equalsIgnoreCase(product.billingPeriod)) {
                getBilling();
                displayTitle = product.priceLabel + "/";
            }
        }

        return displayTitle;
    }

    public void bind(Product product, final PurchaseViewHolder holder) {
        // With the cx: prefix, the text after it is shown, and the view is hidden when that text
        // is empty or only whitespace, so "cx:  " hides it.
        if (product.description.startsWith("cx:")) {
            holder.descriptionView.setText(product.description.substring(3));
            if (TextUtils.isEmpty(product.description.substring(3))) {
                holder.descriptionView.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(product.description.substring(3).trim())) {
                holder.descriptionView.setVisibility(View.GONE);
            } else {
                holder.descriptionView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.descriptionView.setText(product.description);
            // Without the prefix, text of zero or one character is hidden, so "x" hides the view
            // and "xy" shows it.
            if (TextUtils.isEmpty(product.description) || (product.description.length() == 1)) {
                holder.descriptionView.setVisibility(View.GONE);
            } else {
                holder.descriptionView.setVisibility(View.VISIBLE);
            }
        }

        if (isActive()) {
            holder.priceView.setVisibility(View.GONE);
            holder.oldPriceView.setVisibility(View.GONE);
            holder.cardView.setVisibility(View.GONE);
        } else {
            holder.priceView.setVisibility(View.VISIBLE);
            holder.priceView.setText(getDisplayTitle(product));

            // The first time a product id is met, constructing the tracker stores this price as
            // the best one seen. The price then equals that best value, so a first visit never
            // counts as a trial.
            TrialTracker trackier = new TrialTracker(product, context.activity);
            if (trackier.isTrialActive()) {
                holder.oldPriceView.setVisibility(View.VISIBLE);
                // Shows the label saved with the best seen price, or the current label if none is
                // stored.
                holder.oldPriceView.setText(trackier.prefs.getString(trackier.labelKey(), trackier.product.priceLabel));
                holder.cardView.setVisibility(View.VISIBLE);
                holder.savingsView.setText(trackier.getSavingsLabel());
            } else {
                holder.oldPriceView.setVisibility(View.GONE);
                holder.cardView.setVisibility(View.GONE);
            }
        }

        holder.actionButton.setEnabled(true);
        if("subs".equals(product.productType) || "2".equals(product.productType)) {
            isActive();
            getBilling();
            holder.actionButton.setText("");
        } else {
            if (isActive()) {
                // These labels need getBilling to return an AnalyticsWrapper whose target is a
                // Context; otherwise the casts throw.
                holder.actionButton.setText(AppHelper.getString(StringIds.ih_axj_roi, (Context) ((AnalyticsWrapper) getBilling()).target));
            } else {
                holder.actionButton.setText(AppHelper.getString(StringIds.ih_axj_emt, (Context) ((AnalyticsWrapper) getBilling()).target));
            }
        }

        // This runs after the button text is set, so an active item ends with a disabled button
        // whichever branch ran above.
        if (isActive()) {
            holder.actionButton.setEnabled(false);
        }
    }

    public void startPurchase(Product product) {
        String productId = product.productId;
        PurchaseManager manager = (PurchaseManager) this.context;
        PurchaseTask task = new PurchaseTask(manager, productId);
        // If billing setup has finished the task runs now; otherwise it is handed to
        // startConnection.
        if (manager.setupFinished) {
            task.run();
        } else {
            manager.startConnection(task);
        }
    }
}
