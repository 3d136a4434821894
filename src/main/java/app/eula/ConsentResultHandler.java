/*
 * Branches on a boolean consent result exactly as ConsentDecisionHandler does: true opens the ad
 * consent screen for the held activity, false sends it to its next screen.
 */
package app.eula;

import com.drabedex.utils.system.android.eula.ads.AdsConsent;

import app.broadcast.ConsentCallback;

public class ConsentResultHandler implements ConsentCallback {
    public final EulaActivity activity;
    public final AdsConsent consent;

    public ConsentResultHandler(EulaActivity activity, AdsConsent consent) {
        this.activity        = activity;
        this.consent = consent;
    }

    @Override
    public void onResult(Object result) {
        // A result that is null or not a Boolean throws here, so callers must pass a Boolean.
        boolean needConsent = (boolean) result;
        if (needConsent) {
            consent.showConsentScreen(activity);
        } else {
            activity.proceedToNextScreen();
        }
    }
}
