/*
 * Gates app start on licence acceptance and ad consent, then replaces itself with the next
 * activity. onCreate either proceeds at once or shows a licence dialog tagged launcher_a or an
 * expiry dialog. The licence dialog reports back through onConfirm, which may request ad consent;
 * that answer goes to ConsentDecisionHandler and ends in proceedToNextScreen. Subclasses supply
 * the target activity classes and the preferences object that stores acceptance. They can also
 * override the hooks for refusal, neutral consent and the flow choice.
 */
package app.eula;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.drabedex.utils.system.android.eula.ads.AdsConsent;

import f3.StringIds;
import app.settings3.AttentionPreference;
import app.helper.AppHelper;
import app.eula2.EulaPreferences;
import app.dialogs.AppExpiredDialog;
import u3.EulaDialog;
import app.config2.ConfigLoader;
import app.dialog.DialogActionListener;
import app.resources.Anim;

public abstract class EulaActivity extends AppCompatActivity implements DialogActionListener {

    /**
     * Created in onCreate before any check, so it is null until then. onCreate later casts it to
     * AttentionPreference, so createLicenseChecker must return an instance of that type.
     */
    public EulaPreferences licenseChecker;

    public abstract Class<?> getMainActivityClass();

    public abstract Class<?> getLaunchActivityClass();

    public abstract EulaPreferences createLicenseChecker();

    public void onConsentRefused() {
    }

    public void onConsentNeutral() {
    }

    public boolean requiresEula() {
        return true;
    }

    public boolean needsAdsConsent() {
        return true;
    }

    /**
     * Finishes this activity before starting the next one, and copies the incoming intent's extras
     * onto the new intent. isSecondaryFlow selects the main activity class; by default the launch
     * activity class is used.
     */
    public void proceedToNextScreen() {
        finish();
        overridePendingTransition(Anim.activity_close_enter, Anim.activity_close_exit);

        Intent nextIntent;
        if (isSecondaryFlow()) {
            nextIntent = new Intent(this, getMainActivityClass());
        } else {
            nextIntent = new Intent(this, getLaunchActivityClass());
        }

        nextIntent.putExtras(getIntent());
        startActivity(nextIntent);
        overridePendingTransition(Anim.activity_open_enter, Anim.activity_open_exit);
    }

    @Override
    public void onConfirm(boolean result, DialogFragment dialog) {
        // Only the licence dialog shown in onCreate is handled here; any other tag throws.
        if (!"launcher_a".equals(dialog.getTag())) {
            throw new IllegalArgumentException("Activity " + this.getClass().toString() + " must implement OnDialogResultListener for tag " + dialog.getTag());
        }

        // A false result does nothing and leaves the activity open. When requiresEula returns
        // false, a confirmation calls onConsentRefused instead of proceeding.
        if (result) {
            if (requiresEula()) {
                if (needsAdsConsent()) {
                    AdsConsent consent = ConfigLoader.getConfig(this, AdsConsent.class);
                    consent.requestConsent(this, new ConsentDecisionHandler(this, consent));
                } else {
                    proceedToNextScreen();
                }
            } else {
                onConsentRefused();
            }
        }
    }

    @Override
    public void onItemSelected(int selection, DialogFragment dialog) {
    }

    public boolean isSecondaryFlow() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request 201, RESULT_OK proceeds and then also reaches finish below, because
        // RESULT_OK is not -2. A code of -2 calls onConsentNeutral without finishing, and every
        // other code just finishes.
        if (requestCode == 201) {
            if (resultCode == RESULT_OK) {
                proceedToNextScreen();
            }

            if (resultCode == -2) {
                onConsentNeutral();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestFeature must run before the window content is set, so it precedes super.onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        licenseChecker = createLicenseChecker();

        boolean eulaAccepted = licenseChecker.isAccepted(this);
        // With acceptance stored and requiresEula true, no UI is shown here; the activity either
        // requests ad consent or proceeds immediately.
        if (eulaAccepted && requiresEula()) {
            if (needsAdsConsent()) {
                AdsConsent consent = ConfigLoader.getConfig(this, AdsConsent.class);
                consent.requestConsent(this, new ConsentDecisionHandler(this, consent));
            } else {
                proceedToNextScreen();
            }
        } else {
            // This branch also runs when requiresEula is false, even if the licence was accepted.
            AttentionPreference attentionPreference = (AttentionPreference) licenseChecker;
            if (!attentionPreference.isAccepted(this)) {
                // commit writes synchronously, so the value is stored before the dialog appears.
                PreferenceManager.getDefaultSharedPreferences(this)
                        .edit()
                        .putInt("", 40200)
                        .commit();

                DialogFragment dialog = new EulaDialog();
                // Not cancelable, so the user cannot dismiss the dialog without answering it.
                dialog.setCancelable(false);
                dialog.show(getSupportFragmentManager(), "launcher_a");
            } else if (!attentionPreference.isAttentionEnabled(this)) {
                AppExpiredDialog dialog = AppExpiredDialog.newInstance(
                        AppHelper.getString(StringIds.dialog_title, this),
                        AppHelper.getString(StringIds.dialog_message, this)
                );
                dialog.positiveButtonText = AppHelper.getString(StringIds.dialog_button, this);
                dialog.finishOnClose = true;
                dialog.setCancelable(false);
                dialog.show(getSupportFragmentManager(), "");
            }
        }
    }
}
