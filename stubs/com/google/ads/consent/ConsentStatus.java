// Stand-in for the Google Consent SDK (com.google.android.ads.consent:consent-library,
// com.google.ads.consent.ConsentStatus), which is not served. The consent states a user can have.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
