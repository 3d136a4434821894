/*
 * Creates a fresh StringBuilder holding the given text, used to start each new piece of text.
 */
package android.support.v4.media;

/**
 * Shared string building step: a new builder that starts with the given text.
 */
public class e_2 {
    public static StringBuilder startWith(String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        return builder;
    }
}
