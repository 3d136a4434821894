/*
 * Turns a complete purchase list into boolean flags in the default shared preferences, then tells
 * the host, when it implements WorkoutCallbacks, whether premium is active. Each update first
 * clears the premium flags and then sets one flag per recognised SKU, so the stored premium state
 * always follows the latest list. The billing item classes read the same flags in isActive and
 * isOwned.
 */
package app.billing;

import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.Purchase;

import app.billing2.PurchaseManager;
import app.billing2.BillingHost;
import app.helper.AppHelper;
import strings.StringIds;
import callbacks.WorkoutCallbacks;

import java.util.List;

/**
 * Stores the owned products in the default preferences and notifies the host.
 */
public class PurchaseStateHandler implements PurchaseManager.PurchaseCallback {
    public FragmentActivity host;

    public PurchaseStateHandler(BillingHost fragment) {
        // The BillingHost passed in must also be a FragmentActivity, or this cast throws
        // ClassCastException.
        host = (FragmentActivity) fragment;
    }

    public final void saveBooleanPref(boolean val, String key) {
        // commit writes synchronously, so each flag is stored before the host callbacks below run
        // and before a subclass reads it after super returns.
        PreferenceManager.getDefaultSharedPreferences(host).edit().putBoolean(key, val).commit();
    }

    @Override
    public void onPurchasesUpdated2(List<Purchase> purchases) {
        // Only du and the pro flag are reset on each update; dw to ea are only ever set true here,
        // so a product absent from a later list keeps its flag.
        saveBooleanPref(false,"du");
        // The pro flag the rest of the app reads, under its own (scrambled) string key.
        String proKey = AppHelper.getString(StringIds.nsgl_phukdahCvhygbgklh_Olcql_Spyvypl, host);
        saveBooleanPref(false, proKey);
        boolean hasAccess = false;
        for (Purchase purchase : purchases) {
            // Each purchase matches at most one branch. For example, a list with the premium
            // product and product two sets du, the pro flag and dx, and makes hasAccess true.
            if (PremiumInfoTable.getPurchaseKey(host).equals(purchase.b().get(0))) {
                hasAccess= true;
                saveBooleanPref(true,"du");
                saveBooleanPref(true, proKey);
            }
            else if (InAppProduct.getSku(host).equals(purchase.b().get(0))) {
                saveBooleanPref(true,"dw");
            }
            else if (InAppProductTwo.getSku(host).equals(purchase.b().get(0))) {
                saveBooleanPref(true,"dx");
            }
            else if (InAppProductThree.getSku(host).equals(purchase.b().get(0))) {
                saveBooleanPref(true,"dy");
            }
            else if (InAppProductFour.getSku(host).equals(purchase.b().get(0))) {
                saveBooleanPref(true,"dz");
            }
            else if (InAppProductFive.getSku(host).equals(purchase.b().get(0))) {
                saveBooleanPref(true,"ea");
            }
        }

        // An empty list or one without the premium product reports inactive; a host that does not
        // implement WorkoutCallbacks gets neither call.
        if (hasAccess && host instanceof WorkoutCallbacks) {
            ((WorkoutCallbacks) host).onPremiumActive();
        } else if (host instanceof WorkoutCallbacks){
            ((WorkoutCallbacks) host).onPremiumInactive();
        }
    }

    @Override
    public void onSetupFinished() {

    }

    @Override
    public void onSetupFailed(int messageUniqueIdentifier) {
        // After a failed setup, inactive is reported only if no pro flag is stored, so a
        // previously recorded premium purchase stays in effect.
        if (!PreferenceManager.getDefaultSharedPreferences(host).getBoolean(AppHelper.getString(StringIds.nsgl_phukdahCvhygbgklh_Olcql_Spyvypl, host), false)){
            if (host instanceof WorkoutCallbacks){
                ((WorkoutCallbacks) host).onPremiumInactive();
            }
        }
    }
}
