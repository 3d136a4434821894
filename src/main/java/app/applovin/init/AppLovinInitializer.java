package app.applovin.init;

import android.content.Context;
import android.os.Handler;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds callers waiting for AppLovin to start and notifies each of them once, either with the
 * configuration or with a timeout.
 */
public class AppLovinInitializer {
    // Singleton
    public static AppLovinInitializer instance;
    
    // List of callbacks waiting until AppLovin has been fully initialized
    public final List<InitCallback> callbacks;
    
    /**
     * This is a delay in milliseconds: 15000 ms gives the SDK 15 seconds before waiting callbacks
     * get onTimedOut.
     */
    private final static int finishingTime = 15000;
    
    /**
     * Stays true while an SDK start is in flight. Whichever runs first, the SDK listener or the
     * timeout, sets it back to false.
     */
    public boolean initializing;
    
    public AppLovinSdkConfiguration configuration;
    
    public Handler handler;
    
    // Notifies the waiting callbacks if initialization did not finish in time
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(timeoutTask);
            synchronized (callbacks) {
                // This does nothing if the SDK listener has already cleared the flag, so a late
                // timeout never notifies twice.
                if (initializing) {
                    initializing = false;
                    for (InitCallback callback : callbacks) {
                        callback.onTimedOut();
                    }
                    
                    callbacks.clear();
                    // Because configuration is cleared, a later initialize call skips the fast
                    // path and starts a new attempt.
                    configuration = null;
                }
            }
        }
    };
    
    /**
     * Callback to be used to inform to the caller when AppLovin finished initialization.
     */
    public interface InitCallback {
        /**
         * @param configuration The SDK configuration object.
         */
        void onInitialized(AppLovinSdkConfiguration configuration);
        
        void onTimedOut();
    }
    
    public AppLovinInitializer() {
        callbacks = new ArrayList<>();
        initializing = false;
        // Handler() binds to the calling thread's Looper, so the first getInstance call must come
        // from a thread that has one.
        handler = new Handler();
    }
    
    /**
     * @return An instance of the class.
     */
    public static AppLovinInitializer getInstance() {
        if (instance == null) {
            instance = new AppLovinInitializer();
        }
        
        return instance;
    }
    
    /**
     * Initializes AppLovin with provided context.
     *
     * @param context  The context reference.
     * @param listener The initialisation callback to be used for notifying about initialization process.
     */
    public static void initialize(Context context, InitCallback listener) {
        AppLovinInitializer instance = getInstance();
        synchronized (instance.callbacks) {
            // If AppLovin has been initialized, notify with the current configuration.
            if (AppLovinSdk.getInstance(context).isInitialized() && getInstance().configuration != null) {
                listener.onInitialized(instance.configuration);
                return;
            }
            
            instance.callbacks.add(listener);
        }
        
        // Only the caller that finds no start in flight launches the SDK. Everyone else just joins
        // the list.
        if (!instance.initializing) {
            instance.initializing = true;
            
            AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(context);
            appLovinSdk.setMediationProvider("max");
            AppLovinPrivacySettings.setHasUserConsent(true, context);
            
            // The timer is posted before initializeSdk, so the SDK listener's removeCallbacks can
            // always cancel it.
            instance.handler.postDelayed(instance.timeoutTask, finishingTime);
            
            AppLovinSdk.initializeSdk(context, new InitListener(instance));
        }
    }
    
    /**
     * If the listener is not waiting, this does nothing.
     */
    public static void removeListener(InitCallback listener) {
        AppLovinInitializer instance = getInstance();
        synchronized (instance.callbacks) {
            instance.callbacks.remove(listener);
        }
    }
}
