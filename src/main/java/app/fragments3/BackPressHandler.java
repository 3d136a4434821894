/*
 * Lets a screen consume a back press and report whether it did.
 */
package app.fragments3;

public interface BackPressHandler {
    boolean handleBackPressed();
}
