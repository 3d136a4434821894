/*
 * A checked exception that carries only a message; this constructor keeps no cause.
 */
package model;

/**
 * Thrown when a workout definition cannot be read from or written to JSON. The message names the
 * field that failed.
 */
public class HiitException extends Exception {
    public HiitException(String message) {
        super(message);
    }
}
