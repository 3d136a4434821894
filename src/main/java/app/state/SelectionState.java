/*
 * Plain mutable holder of per-item checked flags, titles and visibility.
 */
package app.state;

public class SelectionState {
    public boolean []checked;
    public String []titles;
    public boolean visible;
}
