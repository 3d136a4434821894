/*
 * List row holder for a section header, keeping its separator text view so the title can be set
 * without repeated lookups.
 */
package app.promo2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import res.ResId;

public class PromoHeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;

    public PromoHeaderViewHolder(View v) {
        super(v);

        titleView = v.findViewById(ResId.promo_txtSeparator);
    }
}
