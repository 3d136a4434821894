/*
 * Lazily creates one shared AppInitializer and runs Initializer components on demand. Each
 * component's dependencies are created depth-first before the component itself. getInstance builds
 * the singleton with double-checked locking on sLock, and initialize holds the same lock for the
 * whole recursive walk, so only one thread at a time creates components. Results are cached in
 * mInitialized, so each component class is created at most once per instance. The caller-supplied
 * set holds the components still being created on the current path, which is how cycles are found.
 */
package androidx.startup;

import android.content.Context;
import android.os.Trace;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Configures and initializes app startup.
 */
public final class AppInitializer {

    /**
     * Volatile so that a thread seeing a non-null value at the unlocked check also sees the fully
     * constructed instance.
     */
    public static volatile AppInitializer sInstance;
    public static final Object sLock = new Object();
    public final Context mContext;
    public final Set<Class<? extends Initializer<?>>> mDiscovered;
    public final Map<Class<?>, Object> mInitialized;

    public static AppInitializer getInstance(@NonNull Context context) {
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    public AppInitializer(@NonNull Context context) {
        // Only the application context is kept, so the long-lived singleton never holds on to the
        // Context the caller passed in.
        Context appContext = context.getApplicationContext();
        mContext = appContext;
        mDiscovered = new HashSet<>();
        mInitialized = new HashMap<>();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> T initialize(@NonNull Class<? extends Initializer<?>> component,
                     @NonNull Set<Class<?>> initialized) {
        Object result;
        synchronized (sLock) {
            boolean tracing = n1.a_2.a();
            try {
                if (tracing) {
                    Trace.beginSection(component.getSimpleName());
                }
                // Example: A depends on B and B depends on A. initialize(A) adds A and recurses
                // into B, which adds B and recurses into A, where A is found in the set. When
                // thrown inside a nested call, this reaches the caller wrapped in
                // StartupException.
                if (initialized.contains(component)) {
                    String message = String.format(
                            "Cannot initialize %s. Cycle detected.", component.getName()
                    );
                    throw new IllegalStateException(message);
                }
                if (!mInitialized.containsKey(component)) {
                    initialized.add(component);
                    try {
                        Initializer<?> initializer = component.getDeclaredConstructor().newInstance();
                        List dependencies = initializer.dependencies();
                        // Dependencies are initialized before the component itself
                        if (!dependencies.isEmpty()) {
                            for (Class dependency : (List<Class>) dependencies) {
                                // Cached dependencies are skipped, so a dependency shared by two
                                // components is created only once.
                                if (!mInitialized.containsKey(dependency)) {
                                    initialize(dependency, initialized);
                                }
                            }
                        }
                        result = initializer.create(mContext);
                        // Once created, a component leaves the path set and the cache answers for
                        // it, so a later call reusing the same set does not see it as a cycle.
                        initialized.remove(component);
                        mInitialized.put(component, result);
                    } catch (Throwable throwable) {
                        // Every failure is wrapped here, including a cycle exception or
                        // StartupException thrown by a nested dependency call, so deep chains nest
                        // several wrappers.
                        throw new StartupException(throwable);
                    }
                } else {
                    result = mInitialized.get(component);
                }
            } finally {
                Trace.endSection();
            }
        }
        // Unchecked cast: the caller's T must match what create returned, or the
        // ClassCastException surfaces at the call site.
        return (T) result;
    }
}
