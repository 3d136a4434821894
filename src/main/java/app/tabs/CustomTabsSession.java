/*
 * Holds the service, callback and component name for one session as final references, set once in
 * the constructor with no null checks.
 */
package app.tabs;

import android.content.ComponentName;
import android.support.customtabs.ICustomTabsCallback;
import android.support.customtabs.ICustomTabsService;

public final class CustomTabsSession {

    public final ICustomTabsCallback _callback;
    public final ComponentName _componentName;
    public final ICustomTabsService _service;

    public CustomTabsSession(ICustomTabsService service, ICustomTabsCallback callback,
                      ComponentName componentName) {
        _service = service;
        _callback = callback;
        _componentName = componentName;
    }
}
