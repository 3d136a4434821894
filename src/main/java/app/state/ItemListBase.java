/*
 * Abstract base combining TimedPrefs with Selectable; the constructor forwards both arguments
 * unchanged to TimedPrefs.
 */
package app.state;

import android.content.Context;

import app.appwall.model.TimedPrefs;

public abstract class ItemListBase extends TimedPrefs implements Selectable {

    public ItemListBase(String[] primaryAttributeValues, Context context) {
        super(primaryAttributeValues, context);
    }
}
