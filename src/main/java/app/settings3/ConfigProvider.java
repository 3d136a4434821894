/*
 * Exposes a StringProvider and the main class for a module configuration.
 */
package app.settings3;

import strings.StringProvider;

public interface ConfigProvider {

    StringProvider getStringProvider();

    Class<?> getMainClass();
}
