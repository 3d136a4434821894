/*
 * Two-outcome notification contract: success or failure, with no payload.
 */
package app.callback;

/**
 * Simple callback.
 *
 */
public interface Callback {
    void onSuccess();
    void onFailure();
}
