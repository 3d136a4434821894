package app.base;

/**
 * A piece of the app that the preference theme hands to its preferences (AppContextHolder).
 */
public interface AppComponent {
}
