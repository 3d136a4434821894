/*
 * Binder interface that delivers invalidation notices, each a string array, across processes.
 * Stub.asInterface turns an IBinder into a callable object. A null binder gives null. A binder
 * holding a local InvalidationCallback under the shared descriptor gives that object. Any other
 * binder is wrapped in a Proxy, which marshals onInvalidated into a Parcel transaction with code
 * 1.
 */
package app.room;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InvalidationCallback extends IInterface
{
    void onInvalidated(String[] values) throws RemoteException;

    abstract class Stub extends Binder implements InvalidationCallback
    {
        public static InvalidationCallback asInterface(IBinder binder)
        {
            if (binder == null)
            {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface("androidx.room.IMultiInstanceInvalidationCallback");
            if (queryLocalInterface != null && queryLocalInterface instanceof InvalidationCallback)
            {
                return (InvalidationCallback) queryLocalInterface;
            }
            return new Proxy(binder);
        }

        public static class Proxy implements InvalidationCallback
        {
            public IBinder remote;

            public Proxy(IBinder binder)
            {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder()
            {
                return this.remote;
            }

            @Override
            public void onInvalidated(String[] values) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationCallback");
                    data.writeStringArray(values);
                    // Flag 1 makes the call one-way, so no reply parcel is passed and the caller
                    // does not wait for the receiver.
                    this.remote.transact(1, data, null, 1);
                } finally
                {
                    // Being in finally, recycle returns the parcel even when transact throws.
                    data.recycle();
                }
            }
        }
    }
}
