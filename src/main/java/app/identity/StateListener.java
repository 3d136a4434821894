/*
 * Listener for a persisted entry or an exception, each returning a boolean.
 */
package app.identity;

import ob.d_2;

public interface StateListener {
    boolean onStateReceived(d_2 persistedInstallationEntry);

    boolean onException(Exception e);
}
