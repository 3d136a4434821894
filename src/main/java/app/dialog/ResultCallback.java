/*
 * A one-method interface whose implementers receive one int result per call.
 */
package app.dialog;

/**
 * Receives a dialog's result as the code of the button that closed it (-1 positive, -2 negative,
 * -3 neutral).
 */
public interface ResultCallback {
    void onResult(int result);
}
