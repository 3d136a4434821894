// Stand-in for the Google Consent SDK (com.google.ads.consent.ConsentInfoUpdateListener): the
// answer to ConsentInformation.requestConsentInfoUpdate.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
