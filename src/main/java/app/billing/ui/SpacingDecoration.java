/*
 * Adds vertical spacing around product rows: a header gap above rows whose item index is 0, a
 * header gap below the last row, and a row gap below every other row.
 */
package app.billing.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import billing.ui.PurchaseListSource;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    public final PurchaseListSource adapter;
    public final int headerGap;
    public final int rowGap;

    public SpacingDecoration(PurchaseListSource adapter, int headerGap, int rowGap) {
      this.adapter = adapter;
      this.headerGap = headerGap;
      this.rowGap = rowGap;
   }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      RecyclerView.ViewHolder holder ;
      holder = parent.getChildViewHolder(view);
      int position = -1;
      if (holder != null) {
         position = holder.getAdapterPosition();
      }
      // Views that are being removed or not yet bound have no adapter position, so they get no
      // offsets.
      if (position == RecyclerView.NO_POSITION) {
         return;
      }

      // The field is typed as PurchaseListSource but must be an ItemListAdapter for this cast to
      // succeed.
      if (((ItemListAdapter)this.adapter).getItem(position).index == 0) {
         outRect.top = this.headerGap;
      }

      if (position == parent.getAdapter().getItemCount() - 1) {
         outRect.bottom = this.headerGap;
      } else {
         outRect.bottom = this.rowGap;
      }

   }
}
