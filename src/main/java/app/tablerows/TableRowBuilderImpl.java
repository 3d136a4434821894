/*
 * A concrete TableRowBuilder that adds nothing and only forwards the table and context to the
 * parent constructor.
 */
package app.tablerows;

import android.content.Context;
import android.widget.TableLayout;

import app.tables.TableRowBuilder;

/**
 * The plain table row builder: the rows exactly as TableRowBuilder makes them.
 */
public class TableRowBuilderImpl extends TableRowBuilder {
    public TableRowBuilderImpl(TableLayout table, Context context) {
        super(table, context);
    }
}
