/*
 * A checked exception carrying a user-facing message, so callers must catch or declare it.
 */
package app.validation;

/**
 * A workout the editor refuses to save; the message says why and is shown to the user.
 */
public class HiitValidationException extends Exception {
    public HiitValidationException(String message) {
        super(message);
    }
}
