/*
 * LinearLayout base for the promo rows that passes the context and attributes straight to its
 * superclass.
 */
package app.promo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PromoLinearLayout extends LinearLayout {

    public PromoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
