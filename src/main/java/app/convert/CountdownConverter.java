/*
 * Converts the stored one-based stream choice to the zero-based code the player takes.
 */
package app.convert;

/**
 * The stream choice of androidx.fragment.app.StreamTypes is one-based in memory; the player service
 * takes its zero-based code in "INTENT_StreamType".
 */
public final class CountdownConverter {
    private CountdownConverter() {
    }

    public static int toStreamType(int choice) {
        // For example, choice 3 gives code 2.
        return choice - 1;
    }
}
