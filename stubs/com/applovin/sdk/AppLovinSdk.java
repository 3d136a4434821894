// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk, class com.applovin.sdk.AppLovinSdk),
// which is not served. Written from the app's calls: getInstance, setMediationProvider,
// isInitialized, initializeSdk with its listener, and VERSION. Initialising needs no server here:
// the SDK becomes initialised and the listener is told on the main thread, as the SDK does.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public final class AppLovinSdk {
    /** Version of this stand-in (there is no real SDK in the build). */
    public static final String VERSION = "stand-in";

    private static AppLovinSdk instance;

    private final Context context;
    private String mediationProvider;
    private volatile boolean initialized;
    private AppLovinSdkConfiguration configuration;

    private AppLovinSdk(Context context) {
        this.context = context;
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void setMediationProvider(String provider) {
        this.mediationProvider = provider;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    /** Initialises once; every call's listener gets the configuration on the main thread. */
    public static void initializeSdk(Context context, final SdkInitializationListener listener) {
        final AppLovinSdk sdk = getInstance(context);
        synchronized (sdk) {
            if (sdk.configuration == null) {
                sdk.configuration = new AppLovinSdkConfiguration(Locale.getDefault().getCountry().toLowerCase(Locale.US));
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sdk.initialized = true;
                if (listener != null) {
                    listener.onSdkInitialized(sdk.configuration);
                }
            }
        });
    }
}
