/*
 * Consent screen that fills its texts and buttons from the configured AdsConsent. It records the
 * user's choice in the "ads_personalization" preference before finishing. Continue-with-ads stores
 * true and returns RESULT_OK. The buy-pro button appears only when the provider supplies text for
 * it; it stores false and returns -2. Views are looked up once into ConsentViews after
 * setContentView, which must come first or every lookup returns null.
 */
package com.drabedex.utils.system.android.eula.ads;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.config2.ConfigLoader;
import resources.Ids;
import resources.Layouts;

public class AdsConsentActivity extends AppCompatActivity {
  /**
   * Assigned in onCreate; null before that.
   */
  public ConsentViews views;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(Layouts.cx_ads_consent_activity);
    views = new ConsentViews(this);

    // A provider that returns null for every text leaves the titles and buttons blank, because
    // TextView shows null as empty, and it hides buy-pro.
    AdsConsent consent = ConfigLoader.getConfig(this, AdsConsent.class);

    views.continueWithAdsButton.setText(consent.getContinueWithAdsText(this));
    views.continueWithAdsButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // apply writes to disk in the background, while later in-memory reads see the new flag at
        // once.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
            .edit()
            .putBoolean("ads_personalization", true)
            .apply();
        setResult(Activity.RESULT_OK);
        finish();
      }
    });

    String buyProText = consent.getBuyProText(this);
    // isEmpty treats null and "" alike, so either one hides the button.
    if (!TextUtils.isEmpty(buyProText)) {
      views.buyProButton.setVisibility(View.VISIBLE);
      views.buyProButton.setText(buyProText);
      views.buyProButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
              .edit()
              .putBoolean("ads_personalization", false)
              .apply();
          // Custom result code for the buy-pro choice
          setResult(-2);
          finish();
        }
      });
    } else {
      views.buyProButton.setVisibility(View.GONE);
    }
    views.title.setText(consent.getTitle(this));
    views.text.setText(consent.getText(this));
    String privacyPolicyHtml = consent.getPrivacyPolicyHtml(this);
    // A null policy is replaced with an empty string before parsing.
    Spanned text = Html.fromHtml(privacyPolicyHtml == null ? "" : privacyPolicyHtml);
    views.privacyPolicy.setText(text);
    // LinkMovementMethod makes the links in the parsed HTML tappable.
    views.privacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
  }

  /**
   * Non-static inner class, so each instance keeps a reference to the enclosing activity.
   */
  public class ConsentViews {
    public TextView title;
    public TextView text;
    public TextView privacyPolicy;
    public Button continueWithAdsButton;
    public Button buyProButton;

    /**
     * The ids must exist in the layout already set on the activity, or the matching fields stay
     * null.
     */
    public ConsentViews(Activity activity) {
      title = (TextView) activity.findViewById(Ids.cx_ads_consent_activity_title);
      text = (TextView) activity.findViewById(Ids.cx_ads_consent_activity_text);
      privacyPolicy = (TextView) activity.findViewById(Ids.cx_ads_consent_activity_private_policy);
      continueWithAdsButton = (Button) activity.findViewById(Ids.cx_ads_consent_activity_button_continue_with_ads);
      buyProButton = (Button) activity.findViewById(Ids.cx_ads_consent_activity_button_buy_pro);
    }
  }
}
