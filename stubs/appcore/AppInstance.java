// Stand-in for the Firebase app instance (com.google.firebase.FirebaseApp, renamed appcore.AppInstance
// in this tree), which is not served. Written from analytics.crashlytics.Crashlytics: getInstance,
// checkState and the component lookup `components.get(Class)`. The default instance is made on
// first use (the SDK does it at process start) and registers the one component this app asks
// for, Crashlytics, over a fresh crash core.
package appcore;

import java.util.HashMap;
import java.util.Map;

import analytics.crashlytics.Crashlytics;
import crashcore.CrashCore;

public class AppInstance {
    private static AppInstance instance;

    public final Map<Class<?>, Object> components = new HashMap<>();
    private boolean deleted;

    private AppInstance() {
        components.put(Crashlytics.class, new Crashlytics(new CrashCore(null)));
    }

    /**
     * Makes the default instance on first call, unlike FirebaseApp.getInstance, which throws
     * IllegalStateException when no default app was initialized.
     */
    public static synchronized AppInstance getInstance() {
        if (instance == null) {
            instance = new AppInstance();
        }
        return instance;
    }

    /** Fails once the instance has been deleted, as FirebaseApp does. */
    public void checkState() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }
}
