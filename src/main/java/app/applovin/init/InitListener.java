/*
 * Receives the AppLovin SDK's initialization result and passes it to the AppLovinInitializer that
 * started it. It stores the configuration on that owner, then notifies and clears every queued
 * callback under the callbacks lock.
 */
package app.applovin.init;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public class InitListener implements AppLovinSdk.SdkInitializationListener {
    public final AppLovinInitializer owner;
    
    public InitListener(AppLovinInitializer owner) {
        this.owner = owner;
    }
    
    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        // Removing the task before locking means the delayed timeout is not left queued on the
        // handler after initialization has completed.
        owner.handler.removeCallbacks(owner.timeoutTask);
        synchronized (owner.callbacks) {
            owner.initializing = false;
            owner.configuration = configuration;
            for (AppLovinInitializer.InitCallback callback : owner.callbacks) {
                callback.onInitialized(owner.configuration);
            }
            
            owner.callbacks.clear();
        }
    }
}
