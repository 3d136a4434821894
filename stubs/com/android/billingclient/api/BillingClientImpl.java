// Stand-in for Google Play Billing (com.android.billingclient:billing, not usable here: the app
// reaches into the client's obfuscated internals, which belong to this stand-in).
// BillingClientImpl: the client. The connection itself is made by the app (PurchaseManager binds
// to the Play Store service with r_2 and registers u_2 for purchase broadcasts); this class keeps
// the state the app reads by field: a = state (0 disconnected, 1 connecting, 2 connected,
// 3 closed), b = library version, d = broadcast manager, e = context, f = the bound service,
// g = the connection, h = subscriptions supported, m = acknowledge supported, t = executor.
// Service calls run on t, with a timeout, and answer on c()'s handler.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.internal.play_billing.zza;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BillingClientImpl extends BillingClient {
    static final int API_VERSION = 9;

    public volatile int a;
    public final String b;
    public final v_2 d;
    public final Context e;
    public volatile IInAppBillingService f;
    public volatile r_2 g;
    public volatile boolean h;
    public volatile boolean m;
    public ExecutorService t;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BillingClientImpl(String versionOverride, boolean enablePendingPurchases, Context context,
                             PurchasesUpdatedListener listener) {
        if (!enablePendingPurchases) {
            throw new IllegalArgumentException("Support for pending purchases must be enabled.");
        }
        this.b = versionOverride != null ? versionOverride : "4.0.0";
        this.e = context.getApplicationContext();
        this.d = new v_2(this.e, listener);
    }

    @Override
    public boolean a() {
        return a == 2 && f != null && g != null;
    }

    /** The handler answers are delivered on: the calling thread's looper, else the main one. */
    public Handler c() {
        return Looper.myLooper() == null ? mainHandler : new Handler(Looper.myLooper());
    }

    /** The result for a call that could not be started. */
    public BillingResult e() {
        return (a == 0 || a == 3) ? s_2.l : s_2.j;
    }

    /**
     * Runs a service call on the executor; after timeoutMillis an unfinished call is cancelled
     * and onTimeout runs on the handler. Null when the call could not be started.
     */
    public Future<?> f(Callable<?> call, long timeoutMillis, final Runnable onTimeout, Handler handler) {
        try {
            if (t == null) {
                t = Executors.newFixedThreadPool(4);
            }
            final Future<?> future = t.submit(call);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!future.isDone() && !future.isCancelled()) {
                        future.cancel(true);
                        zza.zzk("BillingClient", "Async task is taking too long, cancel it!");
                        if (onTimeout != null) {
                            onTimeout.run();
                        }
                    }
                }
            }, (long) (timeoutMillis * 0.95));
            return future;
        } catch (Exception ex) {
            zza.zzk("BillingClient", "Async task throws exception " + ex);
            return null;
        }
    }

    @Override
    public void queryPurchasesAsync(final String skuType, final PurchasesResponseListener listener) {
        if (!a()) {
            listener.onQueryPurchasesResponse(s_2.l, new ArrayList<Purchase>());
            return;
        }
        if (TextUtils.isEmpty(skuType)) {
            zza.zzk("BillingClient", "Please provide a valid SKU type.");
            listener.onQueryPurchasesResponse(s_2.f, new ArrayList<Purchase>());
            return;
        }
        final Handler handler = c();
        Callable<Void> call = new Callable<Void>() {
            @Override
            public Void call() {
                BillingResult result;
                final List<Purchase> purchases = new ArrayList<>();
                try {
                    // Makes one getPurchases call with no continuation token and never reads
                    // INAPP_CONTINUATION_TOKEN from the answer, so only the first page of
                    // purchases comes back, whereas the library keeps asking until that token is
                    // empty.
                    Bundle bundle = f.getPurchases(API_VERSION, e.getPackageName(), skuType, null);
                    result = s_2.of(bundle);
                    if (result.a == 0) {
                        purchases.addAll(u_2.purchasesFrom(bundle));
                    }
                } catch (RemoteException | RuntimeException | JSONException ex) {
                    zza.zzk("BillingClient", "Got exception trying to get purchases: " + ex);
                    result = s_2.l;
                }
                final BillingResult answer = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryPurchasesResponse(answer, purchases);
                    }
                });
                return null;
            }
        };
        Runnable onTimeout = new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(s_2.m, new ArrayList<Purchase>());
            }
        };
        if (f(call, 30000L, onTimeout, handler) == null) {
            listener.onQueryPurchasesResponse(e(), new ArrayList<Purchase>());
        }
    }

    /** Asks the Play Store to start buying the product; the outcome comes later to the PurchasesUpdatedListener. */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!a()) {
            return s_2.l;
        }
        SkuDetails details = params.skuDetails;
        String type = details.b.optString("type");
        if ("subs".equals(type) && !h) {
            return s_2.h;
        }
        try {
            // The activity is never used and the BUY_INTENT in the answer is never started, so no
            // purchase screen opens and no PurchasesUpdatedListener call follows from here,
            // whereas the library starts its purchase screen from that intent.
            Bundle bundle = f.getBuyIntentExtraParams(API_VERSION, e.getPackageName(), details.a(), type, null, new Bundle());
            BillingResult result = s_2.of(bundle);
            if (result.a != 0) {
                zza.zzk("BillingClient", "Unable to buy item, Error response code: " + result.a);
            }
            return result;
        } catch (RemoteException | RuntimeException ex) {
            zza.zzk("BillingClient", "Exception while launching billing flow: " + ex);
            return s_2.l;
        }
    }
}
