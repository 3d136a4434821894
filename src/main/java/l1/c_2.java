/*
 * Holds one int resource identifier constant named androidx_startup.
 */
package l1;

public final class c_2 {
    public static final int androidx_startup = 2131820598;
}
