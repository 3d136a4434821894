/*
 * Receives the consent-requirement answer for EulaActivity and either opens the ad consent screen
 * or sends the activity on to its next screen.
 */
package app.eula;

import com.drabedex.utils.system.android.eula.ads.AdsConsent;

import app.broadcast.ConsentCallback;

public class ConsentDecisionHandler implements ConsentCallback {

    public final EulaActivity activity;
    public final AdsConsent consent;

    public ConsentDecisionHandler(EulaActivity eulaActivity, AdsConsent consent) {
        this.activity = eulaActivity;
        this.consent = consent;
    }

    @Override
    public void onResult(Object result) {
        // The result must be a Boolean; null or any other type throws during the cast or unboxing.
        boolean showUi = (boolean) result;
        if (showUi) {
            consent.showConsentScreen(activity);
        } else {
            activity.proceedToNextScreen();
        }
    }
}
