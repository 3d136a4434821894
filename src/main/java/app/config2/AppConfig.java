package app.config2;

/**
 * Marker of a configuration class that ConfigLoader resolves from the manifest meta-data.
 */
public interface AppConfig {
}
