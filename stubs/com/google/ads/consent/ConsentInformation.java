// Stand-in for the Google Consent SDK (com.google.ads.consent.ConsentInformation), which is not
// served. Written from the app's calls: getInstance, requestConsentInfoUpdate and f() (whether the
// user is in the EEA or that is unknown). The real SDK asks Google's consent server where the
// user is; this stand-in has no such server, so an update always fails (as it does offline) and
// the location stays unknown. State is kept where the SDK keeps it: the "consent_string" JSON in
// the "mobileads_consent" preferences, which the app reads too.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsentInformation {
    private static ConsentInformation instance;
    private final Context context;

    private ConsentInformation(Context context) {
        this.context = context;
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    private JSONObject stored() {
        SharedPreferences prefs = context.getSharedPreferences("mobileads_consent", Context.MODE_PRIVATE);
        String json = prefs.getString("consent_string", null);
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /** isRequestLocationInEeaOrUnknown: true unless a stored answer says the user is outside the EEA. */
    public boolean f() {
        JSONObject state = stored();
        return state == null || state.optBoolean("is_request_in_eea_or_unknown", true);
    }

    /**
     * Asks for the consent state of the given publishers. Without a consent server the answer is
     * a failure, delivered on the main thread as the SDK does.
     */
    public void requestConsentInfoUpdate(final String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (publisherIds == null || publisherIds.length == 0) {
                    listener.onFailedToUpdateConsentInfo("No publisher ids provided.");
                } else {
                    listener.onFailedToUpdateConsentInfo("Could not reach the consent server.");
                }
            }
        });
    }
}
