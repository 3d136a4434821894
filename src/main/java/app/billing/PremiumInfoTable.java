/*
 * Binds the premium one-time product, and in bind replaces the item's options area with a feature
 * table built row by row through a TableRowBuilder. Ownership comes from the du preference flag,
 * written by PurchaseStateHandler, and the product key comes from a string resource. The table
 * opens with a hand-built header row of an empty cell and two centred labels. It then alternates
 * section header rows with three-column rows and toggle rows, and is finally given top padding
 * under the title.
 */
package app.billing;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.billing.ui.BillingSession;
import app.billing2.BillingHelper;
import app.helper.AppHelper;
import app.tablerows.TableRowBuilderImpl;
import app.tables.TableRowBuilder;
import billing.ui.Product;
import billing.ui.PurchaseItemBinder;
import billing.ui.PurchaseViewHolder;
import strings.StringIds;

/**
 * Billing item for the premium in-app product; its options show a table of features.
 */
public class PremiumInfoTable extends PurchaseItemBinder {

    public static String getPurchaseKey(Context activity) {
        return AppHelper.getString(StringIds.yus_mlr, activity);
    }

    @Override
    public boolean isActive() {
        // An unset flag reads as false, so the product counts as not owned before the first
        // purchase update.
        return PreferenceManager.getDefaultSharedPreferences(context.activity).getBoolean("du", false);
    }

    @Override
    public boolean isOwned(String sku) {
        // Both conditions are needed: a matching key with du still false gives false, and du true
        // with any other SKU also gives false.
        return getPurchaseKey(context.activity).equals(sku) && isActive();
    }

    @Override
    public  BillingHelper createBilling() { return new AnalyticsWrapper(context.activity); }

    public PremiumInfoTable(BillingSession context) {
        super(context);
    }

    @Override
    public void bind(Product item, PurchaseViewHolder viewHolder) {
        // The base binding runs first; the options container is cleared further down, so anything
        // it placed there is replaced by the table.
        super.bind(item, viewHolder);
        FragmentActivity activity = this.context.activity;
        TableLayout table = new TableLayout(activity, null);
        TableRowBuilder builder = new TableRowBuilderImpl(table,activity);
        builder.darkTheme=true;
        String label1 = AppHelper.getString(StringIds.ih_nblvlgiCimwvaocmf_FuhwAbjVlmboyl, activity);
        String label2 = AppHelper.getString(StringIds.ih_nblvlgiCimwvaocmf_PurAkbVeynrux, builder.context);
        // Header row: an empty cell followed by the two column labels
        TableRow row = new TableRow(builder.context);
        builder.table.addView(row);
        // Weight 1 on the empty first cell lets it take the leftover row width, since the two
        // label cells are added without layout parameters of their own.
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 1.0f);
        TextView desctl = new TextView(builder.context);
        desctl.setLayoutParams (params);
        row.addView (desctl);

        // Three density-independent pixels converted to pixels and truncated by the cast; at
        // density 1.5 this gives 4.5, stored as 4.
        int dp3 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, builder.context.getResources().getDisplayMetrics());
        TextView tl = new TextView(builder.context);
        tl.setGravity(Gravity.CENTER);
        tl.setText (label1);
        tl.setTextSize (TypedValue.COMPLEX_UNIT_SP, 14);
        tl.setGravity(Gravity.CENTER);
        tl.setPadding(dp3, 0, dp3, 0);
        tl.setTypeface (builder.typeface);
        row.addView (tl);
        TextView tltt = new TextView(builder.context);
        tltt.setGravity(Gravity.CENTER);
        tltt.setText (label2);
        tltt.setTextSize (TypedValue.COMPLEX_UNIT_SP, 14);
        tltt.setGravity(Gravity.CENTER);
        tltt.setPadding(dp3, 0, dp3, 0);
        // Only the second label is bold; the first uses the builder's typeface as it is.
        tltt.setTypeface (builder.typeface, Typeface.BOLD);
        row.addView (tltt);

        String t0 = AppHelper.getString(StringIds.ih_nblvlgiCimwvaocmf_SxshjdnIuynvolvbhwDwqqfowza, builder.context);
        // t0, t1 and t2 are reused for every row, so each row must assign every value it passes
        // before its call, or it repeats the previous row's text.
        String t1 = "-", t2 = "+";
        builder.addThreeColumnRow(t0, t1, t2);
        t0 = AppHelper.getString(StringIds.ih_nblvlgiCimwvaocmf_AssHzxjYvp, builder.context);
        t1 = "-"; t2 = "+";
        builder.addThreeColumnRow(t0, t1, t2);
        t0 = AppHelper.getString(StringIds.bopkfiqCghburpnxt_WgoerxlnDyfpirzsmf, builder.context);
        builder.addHeaderRow(t0);
        t0 = AppHelper.getString(StringIds.nsglDyilfdfcou_bzbckpEahjxumeTdvk, builder.context);
        t1 = AppHelper.getString(StringIds.bopkfiqCghburpnxt_3efh, builder.context);
        t2 = AppHelper.getString(StringIds.bopkfiqCghburpnxt_sficpllzp, builder.context);
        builder.addThreeColumnRow(t0, t1, t2);
        t0 = AppHelper.getString(StringIds.nsglDyilfdfcou_bryuEuyufanqTitz, builder.context);
        t1 = AppHelper.getString(StringIds.bopkfiqCghburpnxt_5efh, builder.context);
        t2 = AppHelper.getString(StringIds.bopkfiqCghburpnxt_sficpllzp, builder.context);
        builder.addThreeColumnRow(t0, t1, t2);
        t0 = AppHelper.getString(StringIds.nsglDyilfdfcou_auelvp, builder.context);
        t1 = AppHelper.getString(StringIds.bopkfiqCghburpnxt_1ll20, builder.context);
        t2 = AppHelper.getString(StringIds.bopkfiqCghburpnxt_1ll60, builder.context);
        builder.addThreeColumnRow(t0, t1, t2);
        t0 = AppHelper.getString(StringIds.nsglDyilfdfcou_RkzcsqWrucjgn, builder.context);
        t1 = AppHelper.getString(StringIds.bopkfiqCghburpnxt_1ll5, builder.context);
        t2 = AppHelper.getString(StringIds.bopkfiqCghburpnxt_1ll10, builder.context);
        builder.addThreeColumnRow(t0, t1, t2);


        t0 = AppHelper.getString(StringIds.bopkfiqCghburpnxt_WgoerxlCaonayxcx, builder.context);
        builder.addHeaderRow(t0);

        t0 = AppHelper.getString(StringIds.bopkfiqCghburpnxt_WgoerxlnDyfpirzsmf_EgllSbikliTzcTwunv, builder.context);
        // All four toggle rows in this section pass false, true; the single row in the last
        // section passes the reverse pair.
        builder.addToggleRow(t0, false, true);
        t0 = AppHelper.getString(StringIds.bopkfiqCghburpnxt_WgoerxlnDyfpirzsmf_AqbWcumtszSuelv, builder.context);
        builder.addToggleRow(t0, false, true);

        t0 = AppHelper.getString(StringIds.nsglDyilfdfcou_luellaizq_xaonaEekbwNSyfrfye, builder.context);
        builder.addToggleRow(t0, false, true);

        t0 = AppHelper.getString(StringIds.nsglDyilfdfcou_luellaizq_xaonaRnskgfdLdvlNTcml, builder.context);
        builder.addToggleRow(t0, false, true);

        t0 = AppHelper.getString(StringIds.bopkfiqCghburpnxt_Oleyu, builder.context);
        builder.addHeaderRow(t0);
        t0 = AppHelper.getString(StringIds.ih_nblvlgiCimwvaocmf_Owkwm_Adz, builder.context);
        builder.addToggleRow(t0, true, false);


        // Clearing first matters because a view holder can be bound again, and each bind builds a
        // new table that would otherwise stack below the old one.
        viewHolder.optionsContainer.removeAllViews();
        viewHolder.optionsContainer.addView(table);
        // Twelve density-independent pixels of top padding, using the title view's display
        // metrics; at density 3 that is 36 pixels.
        table.setPadding(0,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, viewHolder.titleView.getContext().getResources().getDisplayMetrics()), 0, 0);
    }

    /**
     * Billing item is in app product.
     *
     * @return <code>inapp</code>, as the product is bought once.
     */
    @Override
    public String getItemType() {
        // Same item type as InAppProduct, since premium is also bought once.
        return "inapp";
    }
}
