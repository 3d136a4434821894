/*
 * Binds the third one-time product. Its SKU comes from its own string resource. isActive reads
 * only the dy flag instead of the parent's all-five check, while isOwned is inherited and still
 * covers all five SKUs.
 */
package app.billing;

import android.content.Context;
import android.preference.PreferenceManager;

import app.billing.ui.BillingSession;
import strings.StringIds;
import app.helper.AppHelper;

/**
 * Billing item for a one-time in-app product.
 */
public class InAppProductThree extends InAppProduct {

    public static String getSku(Context activity) {
        return AppHelper.getString(StringIds.yus_aiqdlz3, activity);
    }

    public InAppProductThree(BillingSession context) {
        super(context);
    }

    @Override
    public boolean isActive() {
        return PreferenceManager.getDefaultSharedPreferences(context.activity).getBoolean("dy", false);
    }
}
