/*
 * Feeds a RecyclerView from a list of Product items and uses each product's index as its view
 * type. onCreateViewHolder picks one of three layouts from that type. onBindViewHolder writes a
 * cleaned title and, for a nonzero index, hands the item to the binder registered in config under
 * its productId. A null items list shows as empty.
 */
package app.billing.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import billing.ui.Product;
import billing.ui.PurchaseItemRegistry;
import billing.ui.PurchaseListSource;
import billing.ui.PurchaseViewHolder;

import layouts.LayoutIds;

import java.util.List;

public class ItemListAdapter extends RecyclerView.Adapter implements PurchaseListSource
{
    public List<Product> items;
    public PurchaseItemRegistry config;

    @Override
    public int getItemCount()
    {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Index 0 and index 2 each get their own layout, and any other value shares the third
        // layout.
        return items == null ? 0 : items.get(position).index;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        PurchaseViewHolder purchaseHolder = (PurchaseViewHolder) holder;
        Product product = getItem(position);

        if (product != null)
        {
            // Strip the "cx:" prefix and any parenthesised suffix from the shown title
            String title = product.title;
            if (title.startsWith("cx:"))
            {
                title = title.substring(3);
            }
            // Example: "cx:Pro (monthly)" becomes "Pro (monthly)" and then "Pro ", with the
            // trailing space kept; the cut applies only when both brackets appear.
            String displayTitle = title.contains("(") && title.contains(")") ? title.substring(0, title.indexOf("(")) : title;
            purchaseHolder.titleView.setText(displayTitle);

            if (product.index != 0)
            {
                // config must be set and must hold a binder for this productId before any item
                // with a nonzero index is bound.
                config.binders.byProductId.get(product.productId).bind(product, purchaseHolder);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        PurchaseViewHolder holder;

        if (viewType == 0)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.afk_gsa_jfasw_hafva, parent, false);
            holder = new PurchaseViewHolder(view, config);
        }
        else if (viewType == 2)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.afk_gsa_cgsdgsdg, parent, false);
            holder = new PurchaseViewHolder(view, config);
        }
        else
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.afk_gsa_jfasw, parent, false);
            holder = new PurchaseViewHolder(view, config);
        }

        return holder;
    }

    public Product getItem(int position)
    {
        // When items is null this yields null, and onBindViewHolder skips a null product.
        return items == null ? null : items.get(position);
    }
}
