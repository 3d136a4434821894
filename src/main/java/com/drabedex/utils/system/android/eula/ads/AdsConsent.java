/*
 * Base for ad-consent providers: subclasses supply the consent lookup and the screen's strings. A
 * stored "ads_personalization" flag of true makes requestConsent return false without calling
 * fetchConsent. Otherwise the subclass's answer is passed through. showConsentScreen opens
 * AdsConsentActivity, which sets that flag.
 */
package com.drabedex.utils.system.android.eula.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import app.broadcast.ConsentCallback;
import config.Consent;

public abstract class AdsConsent implements Consent {

  public abstract void fetchConsent(Context cntx, ConsentCallback<Boolean> callback);

  public abstract String getTitle(Context cntx);

  public abstract String getText(Context cntx);

  public abstract String getPrivacyPolicyHtml(Context cntx);

  public abstract String getContinueWithAdsText(Context cntx);

  public abstract String getBuyProText(Context cntx);

  public void requestConsent(final Context cntx, final ConsentCallback<Boolean> callback) {

    final boolean manualConsent = PreferenceManager.getDefaultSharedPreferences(cntx)
        .getBoolean("ads_personalization", false);
    if (manualConsent) {
      callback.onResult(false);
    } else {
      // The wrapper casts the untyped result back to Boolean for the caller.
      fetchConsent(cntx, new ConsentCallback() {
        @Override public void onResult(Object o) {
          callback.onResult((Boolean) o);
        }
      });
    }
  }

  public void showConsentScreen(Activity activity) {
    // The calling activity's onActivityResult receives request code 201, with RESULT_OK after
    // continue-with-ads and -2 after buy-pro.
    activity.startActivityForResult(new Intent(activity, AdsConsentActivity.class), 201);
  }
}
