/*
 * Turns a bound service's IBinder into a CustomTabsClient and passes it, with the component name,
 * to onCustomTabsServiceConnected. Subclasses implement that method and onServiceDisconnected,
 * which ServiceConnection requires and this class leaves abstract.
 */
package app.tabs;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.customtabs.ICustomTabsService;

public abstract class CustomTabsServiceConnection implements ServiceConnection {

    public abstract void onCustomTabsServiceConnected(
            ComponentName name, CustomTabsClient client);

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // asInterface returns the local object within the same process, or a proxy across
        // processes.
        ICustomTabsService tabsService = ICustomTabsService.Stub.asInterface(service);
        CustomTabsClient client = new CustomTabsClient(tabsService, name) {};

        this.onCustomTabsServiceConnected(name, client);
    }
}
