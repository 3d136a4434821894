/*
 * Common abstract holder type for promo cards, adding nothing beyond RecyclerView's holder.
 */
package app.promo2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PromoViewHolderBase extends RecyclerView.ViewHolder {
    public PromoViewHolderBase(View itemView) {
        super(itemView);
    }
}
