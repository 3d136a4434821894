/*
 * Server side of the invalidation service binder. onTransact reads each incoming Parcel by
 * transaction code and dispatches to methods of MultiInstanceInvalidationService$b, which this
 * object must be, because every handled code casts this to it. Code 1 reads a callback and a
 * string and replies with an int result. Code 2 reads a callback and an int and replies with no
 * exception. Code 3 reads an int and a string array and writes no reply.
 */
package app.room;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.room.MultiInstanceInvalidationService$b;

public abstract class InvalidationServiceStub extends Binder implements IInterface
{
    /**
     * Construct the stub at attach it to the interface.
     */
    public InvalidationServiceStub()
    {
        // After registration, queryLocalInterface with that descriptor returns this object, so
        // in-process callers skip Parcel marshalling.
        attachInterface(this, "androidx.room.IMultiInstanceInvalidationService");
    }

    @Override
    public IBinder asBinder()
    {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        if (code != 1)
        {
            if (code != 2)
            {
                if (code != 3)
                {
                    // Any other code goes to Binder's default handling, while 1598968902 is
                    // answered by writing the descriptor string.
                    if (code != 1598968902)
                    {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString("androidx.room.IMultiInstanceInvalidationService");
                    return true;
                }
                data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                int readInt = data.readInt();
                String[] createStringArray = data.createStringArray();
                ((MultiInstanceInvalidationService$b) this).c(readInt, createStringArray);
                return true;
            }
            data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
            InvalidationCallback asInterface = InvalidationCallback.Stub.asInterface(data.readStrongBinder());
            int readInt2 = data.readInt();
            ((MultiInstanceInvalidationService$b) this).e(asInterface, readInt2);
            reply.writeNoException();
            return true;
        }
        data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
        InvalidationCallback asInterface2 = InvalidationCallback.Stub.asInterface(data.readStrongBinder());
        int d = ((MultiInstanceInvalidationService$b) this).d(asInterface2, data.readString());
        reply.writeNoException();
        reply.writeInt(d);
        return true;
    }
}
