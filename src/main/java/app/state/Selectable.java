/*
 * Implementers return the name of the preferences file that holds their stored items.
 */
package app.state;

/**
 * A list of stored items: each subclass names the preferences file they are kept in.
 */
public interface Selectable {
    String getPrefsName();
}
