/*
 * Acts as the free edition's entry gate. ConsentGateActivity decides when consent is neutral, and
 * this class then opens IapActivity for a purchase; when that screen returns, it either moves on
 * or falls back to the ad consent flow. It names AdsActivity and AdsFragmentActivity as the launch
 * and main activities, and owns a PurchaseManager with a PurchaseStateHandler that lives from
 * onCreate to onDestroy.
 */
package com.drabedex.hiit.free;

import android.content.Intent;
import android.os.Bundle;

import app.base.ConsentGateActivity;
import app.billing.PurchaseStateHandler;
import app.broadcast.ConsentCallback;
import com.drabedex.utils.system.android.eula.ads.AdsConsent;
import app.config2.ConfigLoader;
import app.billing2.BillingHost;
import app.billing2.PurchaseManager;

public class PurchaseActivity extends ConsentGateActivity implements BillingHost {
    public static final int RESULT_NONE = 0;
    public PurchaseManager billing;

    @Override
    public Class<?> getLaunchActivityClass() {
        return AdsActivity.class;
    }

    @Override
    public Class<?> getMainActivityClass() {
        return AdsFragmentActivity.class;
    }

    @Override
    public void onConsentNeutral() {
        // Request code 1235 ties the purchase screen's result back to the matching case in
        // onActivityResult.
        startActivityForResult(new Intent(this, IapActivity.class), 1235);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1235:
                // A result code of 1 skips consent and proceeds. Any other code, including
                // RESULT_CANCELED from a back press, asks the configured AdsConsent whether a
                // consent screen is needed, showing it on true and proceeding on false.
                if (resultCode == 1) {
                    proceedToNextScreen();
                } else {
                    final AdsConsent adsConsent = ConfigLoader.getConfig(this, AdsConsent.class);
                    adsConsent.requestConsent(this, new ConsentCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean value) {
                            if (value) {
                                adsConsent.showConsentScreen(PurchaseActivity.this);
                            } else {
                                PurchaseActivity.this.proceedToNextScreen();
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        billing = new PurchaseManager(this, new PurchaseManager.SignatureVerifier("GOOGLE_PLAY_PUBLIC_KEY_PLACEHOLDER"), new PurchaseStateHandler(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (billing != null)
            billing.disconnect();
        billing = null;
    }
}
