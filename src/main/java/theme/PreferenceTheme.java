package theme;

/**
 * The look given to preference rows through Preference.setTheme; DefinitionSummary is the one in
 * use.
 */
public interface PreferenceTheme {
}
