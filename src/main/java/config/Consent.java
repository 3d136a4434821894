package config;

import app.config2.AppConfig;

/**
 * Ads consent configuration, resolved by ConfigLoader.
 */
public interface Consent extends AppConfig {
}
