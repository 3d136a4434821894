/*
 * Two plain flags with no logic of their own; both start false, the Java default.
 */
package app.device;

/**
 * Sound-loading state kept by the ProgressHost activity: loadRequired asks the whistle screen to
 * check its sounds again, fullLoad asks for it in any case.
 */
public class ProgressState {
    public boolean loadRequired;
    public boolean fullLoad;
}
