/*
 * Decides whether ad consent must be asked and reports a Boolean through the given callback. If
 * the consent library's own preferences already hold a stored consent string, the answer comes
 * straight from ConsentInformation. Otherwise it requests a consent info update for the app's
 * publisher id and lets ConsentUpdateListener deliver the result later.
 */
package com.drabedex.hiit.free;

import android.content.Context;
import android.content.SharedPreferences;

import app.broadcast.ConsentCallback;
import com.drabedex.hiit.lib.application.AdsConsent;
import com.google.ads.consent.ConsentInformation;
import app.helper.AppHelper;
import app.applovin.init.ConsentUpdateListener;

import strings.StringIds;

public class AdsConsentFree extends AdsConsent {

    @Override
    public void fetchConsent(Context context, final ConsentCallback<Boolean> callback) {
        String publisherId = AppHelper.getString(StringIds.adsPublisherId, context);
        final ConsentCallback applicationCallback = new ConsentCallback<Boolean>() {
            @Override
            public void onResult(Boolean value) {
                callback.onResult(value);
            }
        };

        try {
            ConsentInformation consentInformation = ConsentInformation.getInstance(context);
            SharedPreferences sp = context.getSharedPreferences("mobileads_consent", Context.MODE_PRIVATE);
            if (sp.contains("consent_string")) {
                applicationCallback.onResult(consentInformation.f());
            } else {
                consentInformation.requestConsentInfoUpdate(
                        new String[]{publisherId}, new ConsentUpdateListener(consentInformation, applicationCallback));
            }
        } catch (Exception e) {
            // A failure while reading or requesting consent info still ends in a callback, with
            // true.
            e.printStackTrace();
            applicationCallback.onResult(true);
        }
    }
}
