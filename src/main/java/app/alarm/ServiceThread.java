/*
 * HandlerThread that runs the service's message loop; if that loop throws, the exception is
 * reported through the service's logException and printed, after which the thread ends.
 */
package app.alarm;

import android.os.HandlerThread;

public class ServiceThread extends HandlerThread {
    public final MediaPlayerService service;

    public ServiceThread(MediaPlayerService service, String name, int priority) {
        super(name, priority);
        this.service = service;
    }

    @Override // android.os.HandlerThread, java.lang.Thread, java.lang.Runnable
    public void run() {
        try {
            super.run();
        } catch (Exception ex) {
            this.service.logException(ex, service);
            ex.printStackTrace();
        }
    }
}
