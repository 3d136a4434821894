/*
 * Converts the in-memory countdown type to its stored form by subtracting one.
 */
package util;

/**
 * The countdown type is kept in memory one-based (1 = voice, 2 = whistle) and stored zero-based,
 * as AudioRouteUtils.saveTimerState stores it.
 */
public final class CountdownConverter {
    private CountdownConverter() {
    }

    /** Zero-based value written to the database, JSON and Parcels. */
    public static int toInt(int countdown) {
        // There is no range check: 1 gives 0, 2 gives 1, and 0 would give -1.
        return countdown - 1;
    }
}
