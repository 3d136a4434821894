package app.toolbar;

/**
 * An activity whose toolbar the screens adjust when they resume.
 */
public interface ToolbarHost {
    /** A normal screen: the toolbar casts its shadow. */
    void updateToolbar();

    /** The running workout: the toolbar lies flat on the page below it. */
    void setupToolbar();
}
