/*
 * Supplies the texts for the ad consent screen of the shared consent base class, reading each one
 * from the app's string table through AppHelper. Subclasses such as AdsConsentFree add
 * fetchConsent.
 */
package com.drabedex.hiit.lib.application;

import android.content.Context;

import androidx.fragment.app.StreamTypes;

import app.helper.AppHelper;
import strings.StringIds;

public abstract class AdsConsent extends com.drabedex.utils.system.android.eula.ads.AdsConsent {
    @Override
    public String getTitle(Context context) {
        return AppHelper.getString(StringIds.adsConsentTitle, context);
    }

    @Override
    public String getText(Context context) {
        StringBuilder builder = new StringBuilder();
        // The start text goes through StreamTypes.appendString with a newline argument, and then the end text is
        // appended.
        StreamTypes.appendString(StringIds.adsConsentTextStart, context, builder, "\n");
        builder.append(AppHelper.getString(StringIds.adsConsentTextEnd, context));
        return builder.toString();
    }

    @Override
    public String getBuyProText(Context context) {
        return AppHelper.getString(StringIds.adsConsentBuyProText, context);
    }

    @Override
    public String getContinueWithAdsText(Context context) {
        return AppHelper.getString(StringIds.adsConsentContinueWithAdsText, context);
    }

    /**
     * The privacy policy comes back as a single HTML string, left for the caller to render.
     */
    @Override
    public String getPrivacyPolicyHtml(Context context) {
        return AppHelper.getString(StringIds.privacyPolicyHtml, context);
    }
}
