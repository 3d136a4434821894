/*
 * Keeps one lazily created theme per process. getInstance always builds it from the application
 * context, never from the caller's, so an activity passed in is not held by the instance, and the
 * skin wraps that context.
 */
package theme;

import android.content.Context;

import app.base.AppComponent;
import app.context.AppContextHolder;

/**
 * The app's preference theme, one per process, built from the application context. Its skin gives
 * preferences the context they load their fonts with.
 */
public class DefinitionSummary implements PreferenceTheme {
    public static DefinitionSummary instance;

    public AppComponent appSkin;

    public DefinitionSummary(Context context) {
        appSkin = new AppContextHolder(context);
    }

    public static DefinitionSummary getInstance(Context context) {
        // Only the first call's context is used; contexts passed in later calls are ignored.
        if (instance == null) {
            instance = new DefinitionSummary(context.getApplicationContext());
        }
        return instance;
    }

    public AppComponent getAppSkin() {
        return appSkin;
    }
}
