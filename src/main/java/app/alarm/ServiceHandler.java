/*
 * Handler bound to the service's player thread that catches any exception thrown while dispatching
 * a message and passes it to the service's logException, so one failing command doesn't end the
 * looper.
 */
package app.alarm;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ServiceHandler extends Handler {
    public final MediaPlayerService service;

    public ServiceHandler(MediaPlayerService service, Looper looper, Callback callback) {
        super(looper, callback);
        this.service = service;
    }

    @Override // android.os.Handler
    public void dispatchMessage(Message message) {
        try {
            super.dispatchMessage(message);
        } catch (Exception ex) {
            this.service.logException(ex, service);
        }
    }
}
