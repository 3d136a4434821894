/*
 * Connects an activity to a billing client, loads the user's existing one-time and subscription
 * purchases, checks each purchase signature against a supplied key, acknowledges purchases not yet
 * acknowledged, and reports results to a PurchaseCallback on the UI thread. The constructor starts
 * a connection; on success it posts onSetupFinished and calls reconnect. reconnect queries "inapp"
 * and then "subs" purchases and feeds the joined list through notifyPurchases into
 * onPurchasesUpdated. startConnection drives the client's state field through the values 0, 1 and
 * 3 and binds the store's billing service, while BillingConnectedListener records lastResponseCode
 * and sets setupFinished. disconnect tears the client down and nulls listener, so later UI-thread
 * callbacks that read it return without calling.
 */
package app.billing2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.billing.ui.BillingSession;
import app.reporting.ErrorReporter;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.p_2;
import com.android.billingclient.api.r_2;
import com.android.billingclient.api.s_2;
import com.android.billingclient.api.u_2;
import com.android.billingclient.api.v_2;
import com.android.billingclient.api.w_2;
import com.google.android.gms.internal.play_billing.zza;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

public class PurchaseManager extends BillingSession implements PurchasesUpdatedListener {

    private static final String TAG = "cx_iap_BillingManager";

    /**
     * Purchases accepted by onPurchasesUpdated. notifyPurchases clears the list before delivering
     * a fresh query result, but results the library sends straight to onPurchasesUpdated are
     * appended to what is already here. This same list object, not a copy, is handed to
     * onPurchasesUpdated2.
     */
    public final List<Purchase> purchases = new ArrayList<>();
    /**
     * Filled by SkuDetailsQuery's listener and keyed by details.a(). A repeated key replaces the
     * details but keeps its first insertion position.
     */
    public Map<String, SkuDetails> skuDetailsMap = new LinkedHashMap<>();
    public final SignatureVerifier verifier;
    /**
     * Maps the first entry of p.b() to p.a(), the value onPurchasesUpdated treats as the purchase
     * token, for each accepted purchase. A repeated key overwrites the earlier token.
     */
    public final Map<String, String> purchaseTokens;
    public PurchaseCallback listener;
    public BillingClient billingClient;
    /**
     * Stays -1 until the first setup result arrives, then holds the last code from
     * BillingConnectedListener, which is what onSetupFailed receives.
     */
    public int lastResponseCode = -1;
    /**
     * When true and no purchase was accepted, onPurchasesUpdated schedules reconnect again instead
     * of reporting an empty list. skuChangeRetryCount limits this to three retries.
     */
    public boolean skuChanging;
    public int skuChangeRetryCount;
    /**
     * Set by the first successful setup. Once it is true, reconnect runs its query at once instead
     * of connecting first.
     */
    public boolean setupFinished;


    /**
     * Builds the client with this object as its PurchasesUpdatedListener, so purchase results from
     * the library arrive in onPurchasesUpdated.
     */
    public PurchaseManager(FragmentActivity activity, SignatureVerifier verifier, PurchaseCallback listener) {
        this.activity = activity;
        this.verifier = verifier;
        this.listener = listener;
        this.purchaseTokens = new HashMap<>();

        Context applicationContext = activity.getApplicationContext();
        // Checked before the client is created, so a missing application context fails
        // construction instead of producing a client with no context.
        if (applicationContext == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        this.billingClient = new BillingClientImpl(null, true, applicationContext, /*PurchasesUpdatedListener=*/ this);

        // A connection is started only when billingClient.a() is false.
        if (!billingClient.a()) {
            // Runs only on a response code of 0. onSetupFinished is posted to the UI thread, and
            // then existing purchases are loaded from this callback's thread.
            startConnection(new Runnable() {
                @Override
                public void run() {
                    if (!isAlive()) {
                        return;
                    }
                    PurchaseManager.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PurchaseCallback callback = PurchaseManager.this.listener;
                            if (callback == null) {
                                return;
                            }
                            callback.onSetupFinished();
                        }
                    });
                    // setupFinished was already set to true in BillingConnectedListener before
                    // this runnable ran, so reconnect queries directly without starting another
                    // connection.
                    reconnect();
                }
            });
        }
    }

    @Override
    public void disconnect() {
        // Teardown runs only when a client exists and billingClient.a() is true. Otherwise
        // listener and activity are still cleared below.
        if (billingClient != null && billingClient.a()) {
            BillingClientImpl client = (BillingClientImpl) billingClient;
            // The finally block sets state 3 even when a teardown step throws. startConnection
            // refuses a client in state 3, so a new PurchaseManager is needed after this.
            try {
                client.d.c();
                if (client.g != null) {
                    r_2 connection = client.g;
                    synchronized (connection.a) {
                        connection.c = null;
                        connection.b = true;
                    }
                }
                // The service is unbound only when both g and f are set. g is then nulled so it is
                // not unbound twice.
                if (client.g != null && client.f != null) {
                    zza.zzj("BillingClient", "Unbinding from service.");
                    client.e.unbindService(client.g);
                    client.g = null;
                }
                client.f = null;
                ExecutorService executor = client.t;
                if (executor != null) {
                    // shutdownNow interrupts tasks that are running and drops queued ones. The
                    // field is nulled so the stopped executor is not used again.
                    executor.shutdownNow();
                    client.t = null;
                }
            } catch (Exception e) {
                zza.zzk("BillingClient", "There was an exception while ending connection: " + e);
            } finally {
                // marks the client as closed
                client.a = 3;
            }
            // With billingClient null, reconnect's query runnable and notifyPurchases return
            // early.
            billingClient = null;
        }
        listener = null;
        activity = null;
    }

    /**
     * Queries purchases for both the inapp and subs SKU types and passes them on to onPurchasesUpdated.
     */
    @Override
    public void reconnect() {
        // billingClient is read when the runnable runs, not when it is built, because the runnable
        // may run later through the connection callback.
        Runnable queryToExecute = new Runnable() {
            @Override
            public void run() {
                if (billingClient == null) {
                    return;
                }
                billingClient.queryPurchasesAsync(
                        "inapp",
                        new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(
                                    BillingResult responseCode,
                                    List<Purchase> purchasesList){
                                BillingClientImpl client = (BillingClientImpl) billingClient;
                                BillingResult responseCode2;
                                // One of three fixed results is chosen from the client's own
                                // fields. Subscriptions are queried only when the chosen result's
                                // code is 0; otherwise the one-time list is passed on alone.
                                if (!client.a()) {
                                    responseCode2 = s_2.l;
                                } else if (client.h) {
                                    responseCode2 = s_2.k;
                                } else {
                                    responseCode2 = s_2.h;
                                }

                                if (responseCode2.a != 0) {
                                    Log.w(
                                            TAG,
                                            "areSubscriptionsSupported() got an error response: " + responseCode2.a);
                                }
                                boolean areSubscriptionsSupported = responseCode2.a == 0;

                                if (areSubscriptionsSupported) {
                                    billingClient.queryPurchasesAsync(
                                            "subs",
                                            new PurchasesResponseListener() {
                                                @Override
                                                public void onQueryPurchasesResponse(
                                                        BillingResult responseCode,
                                                        List<Purchase> subscriptionsList) {
                                                    if (!subscriptionsList.isEmpty()) {
                                                        if (!purchasesList.isEmpty()) {
                                                            // Found both, so join them and call onPurchasesUpdated
                                                            purchasesList.addAll(subscriptionsList);
                                                            // The library's inapp list is extended in place, so
                                                            // both types reach onPurchasesUpdated in one call,
                                                            // with one-time purchases first.
                                                            notifyPurchases(PurchaseManager.this, purchasesList);
                                                        } else {
                                                            // Found subscriptions only, just call onPurchasesUpdated.
                                                            notifyPurchases(PurchaseManager.this, subscriptionsList);
                                                        }
                                                    } else {
                                                        // No subscriptions found, just call onPurchasesUpdated using the inapp list (probably not empty).
                                                        notifyPurchases(PurchaseManager.this, purchasesList);
                                                    }
                                                }
                                            });
                                } else {
                                    PurchaseManager.notifyPurchases(PurchaseManager.this, purchasesList);
                                }
                            }
                        });
            }
        };

        // Before setup, the query is deferred to startConnection, which runs it only on a response
        // code of 0.
        if (setupFinished) {
            queryToExecute.run();
        } else {
            startConnection(queryToExecute);
        }
    }

    /**
     * Callback for purchases. Verifies and acknowledges them, then posts the result on the UI thread.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A null list is ignored, as are results that arrive once the session is no longer alive.
        if (!isAlive() || purchases == null) {
            return;
        }

        // Code 0 processes the list, code 1 is logged as a cancelled flow, and any other code is
        // only logged. Neither of the last two cases calls the listener.
        final int responseCode = (int) billingResult.a;

        if (responseCode == 0) {
            for (Purchase p : purchases) {
                String originaljson = p.a;
                String sig = p.b;

                boolean verified = false;
                try {
                    // A null verifier throws NullPointerException here, which the IOException
                    // catch below does not handle.
                    Objects.requireNonNull(verifier);
                    // Only an IOException is caught, and it counts as a failed check. An
                    // unverified purchase is skipped without being stored, acknowledged or added
                    // to purchaseTokens.
                    verified = SignatureUtil.verifyPurchase(verifier.rsakey, originaljson, sig);
                } catch (IOException e) {
                    // treated as an unverified purchase
                }
                if (!verified) {
                    Log.i(TAG, "Got a purchase: " + p + "; but signature is bad. Skipping...");
                    continue;
                }

                // Reads purchaseState from the purchase JSON, with 1 as the default when it is
                // missing. Only 4 counts as pending. For example, state 4 makes purchased false,
                // so the purchase is neither stored nor acknowledged, while 1 or a missing value
                // is accepted.
                int state = p.c.optInt("purchaseState", 1);
                boolean pending = state == 4;
                boolean  purchased = !pending;

                if (purchased) {
                    // A missing "acknowledged" flag defaults to true, so no acknowledgement is
                    // sent for it.
                    boolean acknowledged = p.c.optBoolean("acknowledged", true);
                    if (!acknowledged) {
                        p.toString();

                        String purchaseToken = p.a();
                        // Throwing here ends the whole loop, so later purchases in the same list
                        // are not processed.
                        if (purchaseToken == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        final AcknowledgePurchaseParams acknowledgePurchaseParams =
                                new AcknowledgePurchaseParams();
                        acknowledgePurchaseParams.a = purchaseToken;


                        BillingClient bc = this.billingClient;
                        final ErrorReporter errorReporter = new ErrorReporter(this);

                        BillingClientImpl client = (BillingClientImpl) bc;
                        // The acknowledgement is submitted only when none of the first three
                        // branches match. It runs as a task with a 30000 ms timeout, and its
                        // outcome goes to the ErrorReporter built with this manager.
                        if (!client.a()) {
                            BillingResult ackResult = s_2.l;
                        } else if (TextUtils.isEmpty(acknowledgePurchaseParams.a)) {
                            zza.zzk("BillingClient", "Please provide a valid purchase token.");
                            BillingResult ackResult = s_2.i;
                        } else if (!client.m) {
                            BillingResult ackResult = s_2.b;
                        } else if (client.f(new w_2(client,
                                        acknowledgePurchaseParams, errorReporter), 30000L, new p_2(errorReporter,
                                        1), client.c()) == null) {
                            BillingResult ackResult = client.e();
                        }
                    } else {
                        p.toString();
                    }
                    purchaseTokens.put((String) p.b().get(0), p.a());
                    // Only verified, non-pending purchases reach this point, whether or not they
                    // needed acknowledging.
                    this.purchases.add(p);
                }
            }

            // Example: skuChanging is true and the count is 0, so reconnect is scheduled after
            // 1000 ms and the count becomes 1. After the third retry the count is 3, the test
            // fails, and the empty list is delivered.
            if (this.purchases.size() == 0) {
                Log.i(TAG, "onPurchasesUpdated() - empty purchases list");
                Log.i(TAG, "mChangeSku: " + skuChanging);
                Log.i(TAG, "mChangeSkuRetryCount: " + skuChangeRetryCount);
                if (skuChanging && skuChangeRetryCount < 3) {
                    skuChangeRetryCount++;
                    // new Handler() binds to the calling thread's Looper, so this thread must have
                    // one.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reconnect();
                        }
                    }, 1000);
                    return;
                }
            }
            // listener is read on the UI thread when the runnable runs, so a disconnect that
            // happens before then suppresses the callback.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PurchaseCallback callback = listener;
                    if (callback != null) {
                        callback.onPurchasesUpdated2(PurchaseManager.this.purchases);
                    }
                }
            });

        } else if (responseCode == 1) {
            Log.i(TAG, "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
        } else {
            Log.w(TAG, "onPurchasesUpdated() got unknown resultCode: " + responseCode);
        }

    }

    /**
     * Each method is called through activity.runOnUiThread, so implementations run on the UI
     * thread.
     */
    public interface PurchaseCallback {
        void onPurchasesUpdated2(List<Purchase> purchases);

        void onSetupFailed(int lastResponseCode);

        void onSetupFinished();
    }

    /**
     * Bridges query results into onPurchasesUpdated. It returns when the manager has no client or
     * the list is null, clears the previously accepted purchases, and wraps the list in a result
     * with code 0 and an empty message so it is processed as a success.
     */
    public static void notifyPurchases(PurchaseManager pm, List purchasesList) {
        if (pm.billingClient == null) return;
        if (purchasesList == null) return;

        purchasesList.size();
        pm.purchases.clear();
        BillingResult res = new BillingResult();
        res.a = 0;
        res.b = "";
        pm.onPurchasesUpdated(res , purchasesList);
    }


    /**
     * onSuccess runs only if the setup result has code 0. The three early branches report a fixed
     * result at once, and only the last branch binds the service and reports later through
     * client.g.
     */
    public void startConnection(Runnable onSuccess) {
        BillingClientStateListener stateListener = new BillingConnectedListener(onSuccess);
        BillingClientImpl client = (BillingClientImpl) this.billingClient;
        if (client.a()) {
            zza.zzj("BillingClient", "Service connection is valid. No need to re-initialize.");
            stateListener.onBillingSetupFinished(s_2.k);
        } else if (client.a == 1) {
            zza.zzk("BillingClient", "Client is already in the process of connecting to billing service.");
            stateListener.onBillingSetupFinished(s_2.d);
        } else if (client.a == 3) {
            zza.zzk("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            stateListener.onBillingSetupFinished(s_2.l);
        } else {
            // connecting
            client.a = 1;
            v_2 broadcastManager = client.d;
            u_2 receiver = (u_2) broadcastManager.b;
            Context context = (Context) broadcastManager.a;
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            // The flag keeps the purchases-updated receiver from being registered twice across
            // repeated connection attempts.
            if (!receiver.b) {
                context.registerReceiver((u_2) receiver.c.b, filter);
                receiver.b = true;
            }
            zza.zzj("BillingClient", "Starting in-app billing setup.");
            client.g = new r_2(client, stateListener);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            // Only the first resolved service is used, and only if it belongs to
            // com.android.vending and has a name.
            List<ResolveInfo> list = client.e.getPackageManager().queryIntentServices(intent, 0);
            if (list != null && !list.isEmpty()) {
                ServiceInfo serviceInfo = list.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String name = serviceInfo.name;
                    if ("com.android.vending".equals(packageName) && name != null) {
                        ComponentName componentName = new ComponentName(packageName, name);
                        Intent serviceIntent = new Intent(intent);
                        serviceIntent.setComponent(componentName);
                        serviceIntent.putExtra("playBillingLibraryVersion", client.b);
                        // Flag value 1 is Context.BIND_AUTO_CREATE. On success the setup result
                        // arrives later through client.g, built above with stateListener.
                        if (client.e.bindService(serviceIntent, client.g, 1)) {
                            zza.zzj("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        zza.zzk("BillingClient", "Connection to Billing service is blocked.");
                    } else {
                        zza.zzk("BillingClient", "The device doesn't have valid Play Store.");
                    }
                }
            }
            // disconnected
            client.a = 0;
            // Reached when no service resolves, the service is not the store's, or binding fails.
            // The state was reset to 0 just before, so a later startConnection can try again, and
            // the listener is told at once.
            zza.zzj("BillingClient", "Billing service unavailable on device.");
            stateListener.onBillingSetupFinished(s_2.c);
        }
    }

    /**
     * Turns the setup result into either running onSuccess (code 0) or an onSetupFailed post on
     * the UI thread.
     */
    private class BillingConnectedListener implements BillingClientStateListener {
        private final Runnable onSuccess;

        public BillingConnectedListener(Runnable onSuccess) {
            this.onSuccess = onSuccess;
        }

        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            if (!isAlive()) {
                return;
            }
            int responseCode = (int) billingResult.a;
            // The UI-thread runnable reads this field when it runs, so if a later result has
            // overwritten it by then, that later code is the one reported.
            lastResponseCode = responseCode;
            if (responseCode == 0) {
                setupFinished = true;
                if (onSuccess != null) {
                    onSuccess.run();
                }
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        listener.onSetupFailed(lastResponseCode);
                    }
                });
            }
        }
    }


    /**
     * Holds the key string passed to SignatureUtil.verifyPurchase. The outer class reads the
     * private field directly, which Java allows for nested classes.
     */
    public static class SignatureVerifier {
        private final String rsakey;

        public SignatureVerifier(String rsakey) {
            this.rsakey = rsakey;
        }
    }
}
