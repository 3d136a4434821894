/*
 * Fills a TableLayout with styled rows: a header line, a name row with two plus or minus markers,
 * and a name row with two text values. Each data row is added right after its own divider row,
 * whose drawable follows darkTheme. Sizes in dp are converted to pixels for the current display.
 * All text uses the one typeface loaded in the constructor.
 */
package app.tables;

import appwall.AppWallParamsBuilder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import res.ResDrawable;

public abstract class TableRowBuilder {
    public TableLayout table;
    public Context     context;
    /**
     * Read when each divider is added, so it must be set before the rows it should style; changing
     * it affects only rows added afterwards.
     */
    public boolean     darkTheme = false;
    public Typeface    typeface;

    public TableRowBuilder(TableLayout table, Context context) {
        this.table = table;
        this.context = context;
        typeface = AppWallParamsBuilder.getFont(context);
    }

    /**
     * The header row has no divider and no minimum height; its single cell uses 18 sp text in a
     * fixed color.
     */
    public void addHeaderRow(String name) {
        TableRow headerRow = new TableRow(context);
        table.addView(headerRow);

        TextView nameView = new TextView(context);
        nameView.setText(name);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        nameView.setTextColor(Color.parseColor("#FF33B5E5"));
        nameView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        nameView.setTypeface(typeface);
        headerRow.addView(nameView);
    }

    /**
     * The second column shows + when isLeft and - otherwise; the third shows + when enabled and -
     * otherwise. Both markers turn bold only when enabled.
     */
    public void addToggleRow(String name, boolean isLeft, boolean enabled) {
        TableRow divider = new TableRow(context);
        if (darkTheme)
            divider.setBackgroundResource(ResDrawable.list_divider_material_dark);
        else
            divider.setBackgroundResource(ResDrawable.list_divider_material_light);
        table.addView(divider);

        TableRow rowRating = new TableRow(context);
        // 48 dp converted to pixels at the current density; at density 2.0 this is 96 px, and the
        // cast drops any fraction.
        int hght = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
        rowRating.setMinimumHeight(hght);
        table.addView(rowRating);

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
        // -2 is WRAP_CONTENT and -1 is MATCH_PARENT. The weighted params give the name column
        // weight 1, so it takes the width the two marker columns leave over.
        TableRow.LayoutParams trLP    = new TableRow.LayoutParams(-2, -1);
        TableRow.LayoutParams trLPwgh = new TableRow.LayoutParams(-2, -1, 1);

        {// Name
            TextView txtView = new TextView(context);
            txtView.setLayoutParams(trLPwgh);
            // Only the toggle row's name cell gets this background; the three-column row leaves it
            // unset.
            txtView.setBackgroundResource(ResDrawable.picker_keyboard_btn_left);
            txtView.setText(name);
            txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            txtView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            txtView.setTypeface(typeface);
            rowRating.addView(txtView);
        }

        {// Min
            TextView txtView = new TextView(context);
            txtView.setLayoutParams(trLP);
            txtView.setText(isLeft ? "+" : "-");
            txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtView.setGravity(Gravity.CENTER);
            // 3 dp on each side, 6 px at density 2.0, keeps the narrow columns apart.
            txtView.setPadding(padding, 0, padding, 0);
            if (enabled) txtView.setTypeface(typeface, Typeface.BOLD);
            else txtView.setTypeface(typeface);
            rowRating.addView(txtView);
        }

        {// Max
            TextView txtView = new TextView(context);
            txtView.setLayoutParams(trLP);
            txtView.setText(!enabled ? "-" : "+");
            txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtView.setGravity(Gravity.CENTER);
            txtView.setPadding(padding, 0, padding, 0);
            if (enabled) txtView.setTypeface(typeface, Typeface.BOLD);
            else txtView.setTypeface(typeface);
            rowRating.addView(txtView);
        }
    }

    /**
     * Same layout as addToggleRow, except the last two columns show the given strings as they are,
     * and only the third column is always bold.
     */
    public void addThreeColumnRow(String name, String min, String max) {
        TableRow divider = new TableRow(context);
        if (darkTheme)
            divider.setBackgroundResource(ResDrawable.list_divider_material_dark);
        else
            divider.setBackgroundResource(ResDrawable.list_divider_material_light);
        table.addView(divider);

        TableRow rowRating = new TableRow(context);
        int hght = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
        rowRating.setMinimumHeight(hght);
        table.addView(rowRating);

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
        TableRow.LayoutParams trLP    = new TableRow.LayoutParams(-2, -1);
        TableRow.LayoutParams trLPwgh = new TableRow.LayoutParams(-2, -1, 1);

        {// Name
            TextView txtView = new TextView(context);
            txtView.setLayoutParams(trLPwgh);
            txtView.setText(name);
            txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            txtView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            txtView.setTypeface(typeface);
            rowRating.addView(txtView);
        }

        {// Min
            TextView txtView = new TextView(context);
            txtView.setLayoutParams(trLP);
            txtView.setText(min);
            txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtView.setGravity(Gravity.CENTER);
            txtView.setPadding(padding, 0, padding, 0);
            txtView.setTypeface(typeface);
            rowRating.addView(txtView);
        }

        {// Max
            TextView txtView = new TextView(context);
            txtView.setLayoutParams(trLP);
            txtView.setText(max);
            txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtView.setGravity(Gravity.CENTER);
            txtView.setPadding(padding, 0, padding, 0);
            // Always bold here, unlike the second column, which uses the plain typeface.
            txtView.setTypeface(typeface, Typeface.BOLD);
            rowRating.addView(txtView);
        }
    }
}
