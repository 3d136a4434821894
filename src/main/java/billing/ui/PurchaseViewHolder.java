/*
 * Caches the views of one purchase row and turns a click on its action button into a purchase. The
 * click reads the row's adapter position, fetches that Product from the registry's list source,
 * looks up the binder registered for its productId and calls startPurchase on it. The host passed
 * in must therefore be a PurchaseItemRegistry whose host is an ItemListAdapter.
 */
package billing.ui;

import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.ui.ItemListAdapter;
import app.ids.ViewIds;

public final class PurchaseViewHolder extends RecyclerView.ViewHolder {
    public TextView  titleView;
    public TextView  priceView;
    public TextView  oldPriceView;
    public TextView  savingsView;
    public CardView  cardView;
    public TextView  descriptionView;
    public Button    actionButton;
    public LinearLayout optionsContainer;

    public PurchaseViewHolder(View itemView, final PurchaseHost host) {
        super(itemView);

        titleView       = (TextView) itemView.findViewById(ViewIds.title);
        priceView       = (TextView) itemView.findViewById(ViewIds.bCDuwLhNQ);
        oldPriceView    = (TextView) itemView.findViewById(ViewIds.OnwUFOVhR);
        // Views missing from the layout come back null; when the old price view exists, its text
        // is drawn struck through.
        if (oldPriceView != null) {
            oldPriceView.setPaintFlags(oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        savingsView     = (TextView) itemView.findViewById(ViewIds.PtRvmbdkIF);
        cardView        = (CardView) itemView.findViewById(ViewIds.vSKqtzozyf);
        descriptionView = (TextView) itemView.findViewById(ViewIds.description);
        actionButton    = (Button)   itemView.findViewById(ViewIds.state_button);
        optionsContainer= (LinearLayout) itemView.findViewById(ViewIds.cagknas);

        final TextView moreInfo = (TextView) itemView.findViewById(ViewIds.moreInfo);

        if (actionButton != null) {
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = PurchaseViewHolder.this.getAdapterPosition();
                    PurchaseItemRegistry registry = (PurchaseItemRegistry) host;
                    Product rowViewModel = ((ItemListAdapter) registry.host).getItem(position);

                    // Nothing happens when the adapter has no item for this position.
                    if (rowViewModel != null) {
                        PurchaseItemBinder binder = registry.binders.byProductId.get(rowViewModel.productId);
                        binder.startPurchase(rowViewModel);
                    }
                }
            });
        }
    }

    /**
     * Marker type with no methods; PurchaseItemRegistry implements it so that it can be passed to
     * the constructor.
     */
    public interface PurchaseHost {
    }
}
