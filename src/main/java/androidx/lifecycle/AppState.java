/*
 * Holds process-wide state and small lookups: the last shown screen id, a lazily created font, the
 * user's country, the full list of sound keys and the rating dialog preference file.
 */
package androidx.lifecycle;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * App helper kept under this package by the first commit.
 */
public class AppState {
    /**
     * Id of the screen shown last (set by BaseFragmentChanger and HiitFragmentChanger).
     */
    public static int shownScreen;

    /**
     * Cached by textFont and null until the first call.
     */
    public static Typeface font;

    /**
     * Country code (upper case) of the SIM, else of the network, else of the default locale.
     */
    public static String countryCode(Context context) {
        // Any exception from the telephony service is printed, and the method falls through to the
        // locale's country.
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony != null) {
                String country = telephony.getSimCountryIso();
                // An empty SIM country falls back to the network country, and if both are empty
                // the default locale is used; e.g. "us" from the SIM becomes "US".
                if (TextUtils.isEmpty(country)) {
                    country = telephony.getNetworkCountryIso();
                }
                if (!TextUtils.isEmpty(country)) {
                    return country.toUpperCase(Locale.US);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Locale.getDefault().getCountry().toUpperCase(Locale.US);
    }

    /**
     * The app's text font (light sans serif), created once.
     */
    public static Typeface textFont(Context context) {
        // The context is not used, so every caller gets the same font.
        if (font == null) {
            font = Typeface.create("sans-serif-light", Typeface.NORMAL);
        }
        return font;
    }

    /**
     * Keys of all workout sounds, in the order of app.workout.sound.SoundLibrary.allSounds: minute
     * counts dj_1..dj_59, counts df_1..df_60, the 15 event keys, round starts ec_1..ec_60 and
     * round ends eb_1..eb_60.
     */
    public static String[] allSoundKeys() {
        // Unlike eventKeys in AppSupport, this list also holds the three minute text keys dg, dh
        // and di.
        String[] events = {"h", "i", "d", "e", "f", "g", "ec", "eb", "af", "ag", "dc", "bi", "dg", "dh", "di"};
        // 59 + 60 + 15 + 60 + 60 = 254 keys; n ends exactly at the array length, so these counts
        // must match the loops below.
        String[] keys = new String[59 + 60 + events.length + 60 + 60];
        int n = 0;
        for (int i = 1; i <= 59; i++) {
            keys[n++] = "dj_" + i;
        }
        for (int i = 1; i <= 60; i++) {
            keys[n++] = "df_" + i;
        }
        for (String event : events) {
            keys[n++] = event;
        }
        for (int i = 1; i <= 60; i++) {
            keys[n++] = "ec_" + i;
        }
        for (int i = 1; i <= 60; i++) {
            keys[n++] = "eb_" + i;
        }
        return keys;
    }

    /**
     * Preferences of the rating and exit dialogs (also read by the drawer: "show_never").
     */
    public static SharedPreferences ratingPreferences(Context context) {
        return context.getSharedPreferences("abcd_2", Context.MODE_PRIVATE);
    }
}
