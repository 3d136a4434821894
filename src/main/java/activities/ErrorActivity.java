/*
 * Handles a tap on the error notification by starting the app again through its launcher entry, if
 * the package has one, then closes itself without showing anything.
 */
package activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened from the error notification of app.reporting.ErrorReporter: brings the app back through
 * its launcher entry and closes.
 */
public class ErrorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            startActivity(launch);
        }
        finish();
    }
}
