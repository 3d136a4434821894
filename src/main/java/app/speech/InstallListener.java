/*
 * Two results of the file check: failure with the failing keys, or plain success.
 */
package app.speech;

import app.base.KeyFailureFilter;

/**
 * Outcome of checking the generated sound files (TtsCheckTask).
 */
public interface InstallListener
{
    /** Some files did not play; the filter names their keys. */
    void onInstallFailed(KeyFailureFilter failed);

    void onInstallSucceeded();
}
