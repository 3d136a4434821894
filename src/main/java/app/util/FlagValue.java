/*
 * Plain pair of a boolean flag and an int value. The constructor sets both, and they stay publicly
 * writable afterward.
 */
package app.util;

public class FlagValue {
    public boolean flag;
    public int value;

    public FlagValue(boolean flag, int value) {
        this.flag = flag;
        this.value = value;
    }
}
