/*
 * Reads whether the licence was accepted from the "eula" preferences file; an absent flag counts
 * as not accepted.
 */
package app.eula2;

import android.app.Activity;
import android.content.SharedPreferences;

public abstract class EulaPreferences {
    
     public boolean isAccepted(Activity activity) {
        SharedPreferences eulaPrefs = activity.getSharedPreferences("eula",
                0);

        return eulaPrefs.getBoolean("eula.accepted31200", false);
    }

}
