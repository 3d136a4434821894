/*
 * A plain data holder whose public fields callers read and write directly.
 */
package app.validation;

/**
 * Outcome of checking one sound file: whether it plays and its duration in milliseconds. The
 * no-argument form is a failure worth one retry (the player threw).
 */
public class ValidationResult {
    public boolean valid;
    public int seconds;
    public boolean needsRetry;

    public ValidationResult() {
        this.valid = false;
        this.seconds = 0;
        this.needsRetry = true;
    }

    public ValidationResult(boolean valid, int duration) {
        this.valid = valid;
        // needsRetry keeps Java's default of false, so a result built here is never marked for
        // retry.
        this.seconds = duration;
    }
}
