/*
 * Provider for builds without ads: fetchConsent reports false at once on the calling thread, and
 * every text getter returns null. AdsConsentActivity would therefore show empty texts and hide the
 * buy-pro button.
 */
package com.drabedex.utils.system.android.eula.ads;

import android.content.Context;

import app.broadcast.ConsentCallback;

public class NoAdsConsent extends AdsConsent {
  @Override
  public void fetchConsent(Context cntx, ConsentCallback<Boolean> callback) {
    callback.onResult(false);
  }

  @Override
  public String getTitle(Context cntx) {
    return null;
  }

  @Override
  public String getText(Context cntx) {
    return null;
  }

  @Override
  public String getPrivacyPolicyHtml(Context cntx) {
    return null;
  }

  @Override
  public String getContinueWithAdsText(Context cntx) {
    return null;
  }

  @Override
  public String getBuyProText(Context cntx) {
    return null;
  }
}
