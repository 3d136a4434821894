// Stand-in for Google Play Billing (com.android.billingclient:billing, not usable here: the app
// reaches into the client's obfuscated internals, which belong to this stand-in).
// r_2: the connection to the Play Store's billing service. On connect it takes the service's
// interface, checks in-app, subscription and acknowledge support, marks the client connected and
// tells the state listener; a service without that interface counts as billing unavailable.
// a = lock, b = the app has disconnected (answers dropped), c = the state listener.
package com.android.billingclient.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.internal.play_billing.zza;

public final class r_2 implements ServiceConnection {
    public final Object a = new Object();
    public boolean b;
    public BillingClientStateListener c;
    private final BillingClientImpl client;

    public r_2(BillingClientImpl client, BillingClientStateListener listener) {
        this.client = client;
        this.c = listener;
    }

    private void finish(BillingResult result) {
        synchronized (a) {
            if (!b && c != null) {
                c.onBillingSetupFinished(result);
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        zza.zzj("BillingClient", "Billing service connected.");
        // A binder from another process gives null here, so a Play Store service counts as
        // unavailable, whereas the library wraps such a binder in a proxy.
        IInterface local = binder != null ? binder.queryLocalInterface(IInAppBillingService.DESCRIPTOR) : null;
        if (!(local instanceof IInAppBillingService)) {
            client.a = 0;
            client.f = null;
            finish(s_2.c);
            return;
        }
        IInAppBillingService service = (IInAppBillingService) local;
        String packageName = client.e.getPackageName();
        try {
            if (service.isBillingSupported(BillingClientImpl.API_VERSION, packageName, "inapp") != 0) {
                client.a = 0;
                finish(s_2.c);
                return;
            }
            client.h = service.isBillingSupported(BillingClientImpl.API_VERSION, packageName, "subs") == 0;
            client.m = true;
            client.f = service;
            client.a = 2;
            finish(s_2.k);
        } catch (RemoteException e) {
            zza.zzk("BillingClient", "Exception while checking if billing is supported; try to reconnect");
            client.a = 0;
            client.f = null;
            finish(s_2.l);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The state listener is not told, unlike the library, which calls its
        // onBillingServiceDisconnected.
        zza.zzk("BillingClient", "Billing service disconnected.");
        client.f = null;
        client.a = 0;
    }
}
