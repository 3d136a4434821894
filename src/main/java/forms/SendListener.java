/*
 * A single-method interface, so a lambda can receive the result code.
 */
package forms;

/**
 * Outcome of sending a form: FormSender.SENT, NOTHING_TO_SEND (1), CONNECTION_ERROR,
 * CONNECTION_TIMEOUT or OFFLINE (4).
 */
public interface SendListener
{
    void onResult(int result);
}
