/*
 * A single-method interface that maps a stored resource text to its display text.
 */
package app.crypto;

/**
 * Turns a stored resource text into the text that is shown.
 */
public interface StringDecryptor {
    String decrypt(String text);
}
