package app.util;

/**
 * Pairs a boolean with an int; both fields are public and mutable.
 */
public class FlagValue {
    public boolean flag;
    public int value;

    public FlagValue(boolean z, int i) {
        this.flag = z;
        this.value = i;
    }
}
