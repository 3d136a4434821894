/*
 * Turns calls on one interface proxy into calls on every listener in the public set. Callers add
 * listeners to the set and invoke methods on the proxy, and the handler copies the set while
 * holding its lock, then replays the call on each non-null listener and returns null.
 */
package app.broadcast;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;

public class Broadcaster<T> {

    public final T proxy;
    public final HashSet<T> listeners;

    public Broadcaster(Class<T> proxyClass) {
        // The handler reads the set only when a call is made, so creating the proxy before the set
        // is assigned is harmless.
        this.proxy = (T) Proxy.newProxyInstance(proxyClass.getClassLoader(), new Class<?>[] { proxyClass }, new BroadcastHandler());
        listeners = new HashSet<>();
    }

    // Forwards every call on the proxy to a snapshot of the registered listeners.
    public class BroadcastHandler implements InvocationHandler {

        @Override
        public Object invoke(Object o, Method method, Object[] args) throws Throwable {
            if (method == null) {
                return null;
            }
            final ArrayList<T> listenersCopy;
            synchronized (listeners) {
                // Dispatching from a copy lets listeners change the set during a broadcast. This
                // only stays consistent if writers also synchronize on the set.
                listenersCopy = new ArrayList<>(listeners);
            }
            if (!listenersCopy.isEmpty()) {
                for (T listener : listenersCopy) {
                    if (listener == null) {
                        continue;
                    }
                    // If a listener throws, the exception comes back wrapped in
                    // InvocationTargetException and the remaining listeners are not called.
                    method.invoke(listener, args);
                }
            }
            return null;
        }

    }

}
