// Stand-in for the AppLovin SDK (com.applovin.sdk.AppLovinPrivacySettings): the user's GDPR
// consent as the app last set it.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    private static Boolean hasUserConsent;

    public static void setHasUserConsent(boolean consent, Context context) {
        hasUserConsent = consent;
    }
}
