// Stand-in for the Play Store's in-app billing service interface
// (com.android.vending.billing.IInAppBillingService, an AIDL interface inside Play Billing and the
// Play Store). The billing client stand-in talks to the bound service through it; Bundles carry
// RESPONSE_CODE and the lists, as in the Play Store's protocol.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {
    String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    /** 0 when the billing API version supports the type ("inapp" or "subs") for the package. */
    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    /** In: ITEM_ID_LIST. Out: RESPONSE_CODE and DETAILS_LIST (JSON of each product found). */
    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    /** Out: RESPONSE_CODE, INAPP_PURCHASE_DATA_LIST and INAPP_DATA_SIGNATURE_LIST of the owned items. */
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    /** Starts buying a SKU. Out: RESPONSE_CODE. */
    Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
                                   String developerPayload, Bundle extraParams) throws RemoteException;

    /** Out: RESPONSE_CODE. */
    Bundle acknowledgePurchase(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) throws RemoteException;
}
