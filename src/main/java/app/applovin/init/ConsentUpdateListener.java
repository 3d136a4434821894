/*
 * Forwards the outcome of a consent-information update to a ConsentCallback as a single boolean. A
 * failed update always reports true. A successful update ignores the status it is given and
 * reports the value read from the held ConsentInformation instead.
 */
package app.applovin.init;

import app.broadcast.ConsentCallback;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public class ConsentUpdateListener implements ConsentInfoUpdateListener {
    public final ConsentInformation information;
    public final ConsentCallback callback;
    
    public ConsentUpdateListener(ConsentInformation information, ConsentCallback callback) {
        this.information = information;
        this.callback = callback;
    }
    
    @Override
    public void onFailedToUpdateConsentInfo(String s) {
        // On failure the callback is given true.
        callback.onResult(true);
    }
    
    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        // The ConsentStatus argument is never consulted, so the reported value comes only from
        // information.f().
        boolean consentValue = information.f();
        callback.onResult(consentValue);
    }
}
