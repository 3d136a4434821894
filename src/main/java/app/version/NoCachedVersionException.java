/*
 * Thrown by getCachedVersion when no usable cached update exists.
 */
package app.version;

public class NoCachedVersionException
        extends Exception {
}
