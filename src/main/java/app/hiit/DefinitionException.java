/*
 * Checked exception carrying only a message; callers must catch or declare it.
 */
package app.hiit;

public class DefinitionException extends Exception {
    public DefinitionException(String msg) {
        super(msg);
    }
}
