/*
 * A generic one-method callback that receives a single result of type T.
 */
package app.broadcast;

/**
 * Receives the answer of an ads consent lookup (true: the consent screen is needed).
 */
public interface ConsentCallback<T> {
    void onResult(T result);
}
