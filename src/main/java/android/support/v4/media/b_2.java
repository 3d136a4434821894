/*
 * Appends two texts in order to the caller's builder, which is changed, and returns the builder's
 * full text.
 */
package android.support.v4.media;

/**
 * Shared string building step: appends two texts and returns the whole text.
 */
public class b_2 {
    public static String appendBoth(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
