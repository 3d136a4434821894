/*
 * Shows the license screen in its lite form as the whole content of a purchase activity, backed by
 * a PurchaseManager that this activity owns. The manager is created in onCreate with a signature
 * verifier and a PurchaseResultHandler, and it is disconnected and dropped in onDestroy.
 */
package com.drabedex.hiit.free;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.billing.PurchaseResultHandler;
import com.drabedex.hiit.R;
import app.billing2.BillingHost;
import app.billing2.PurchaseManager;
import app.hiit.screens.LicenseFragment;

public class IapActivity extends AppCompatActivity implements BillingHost {
    public PurchaseManager billing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hiit_activity_iap);
        billing = new PurchaseManager(this, new PurchaseManager.SignatureVerifier("GOOGLE_PLAY_PUBLIC_KEY_PLACEHOLDER"), new PurchaseResultHandler(this));
        LicenseFragment fragment = new LicenseFragment();
        fragment.lite = true;
        FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(android.R.id.content, fragment);
        transaction.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that runs without a finished onCreate, and the field is
        // cleared after disconnecting so it no longer refers to the closed manager.
        if (billing != null)
            billing.disconnect();
        billing = null;
    }

}
