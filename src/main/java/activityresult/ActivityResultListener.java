/*
 * Callback contract that passes a finished activity's request code, result code and data to a
 * handler.
 */
package activityresult;

import android.content.Intent;

/**
 * Receives activity results dispatched by IntentManager; returns true when it handled the result.
 */
public interface ActivityResultListener {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
