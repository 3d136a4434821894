/*
 * A single-method interface, so callers can pass a lambda.
 */
package dialog;

/**
 * Receives a CustomDialog's result as a yes/no answer: true when the positive button closed it.
 */
public interface BooleanListener
{
    void onResult(boolean result);
}
