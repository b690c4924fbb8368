/*
 * Binder stub for IResultReceiver that takes send calls arriving as transactions and forwards them
 * to a local ResultReceiver.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.os.ResultReceiver;

public final class ResultReceiverBinder
        extends Binder
        implements IResultReceiver {

    public static final int DEFAULT_CODE = 0;

    public final ResultReceiver receiver;

    public ResultReceiverBinder(ResultReceiver receiver) {
        this.receiver = receiver;
        // Registering this object as the local interface for DESCRIPTOR lets same-process callers
        // reach it directly, without parceling.
        this.attachInterface(this, DESCRIPTOR);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final void send(int code, Bundle data) {
        this.receiver.send(code, data);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        var descriptor = DESCRIPTOR;
        if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
            data.enforceInterface(descriptor);
        }
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(descriptor);
            return true;
        }
        // Answers the last call code with no exception and the value 1, without reading data.
        if (code == LAST_CALL_TRANSACTION) {
            reply.writeNoException();
            reply.writeInt(1);
            return true;
        }
        // Transaction 1 carries the result code, then an optional Bundle that readTypedObject
        // returns as null when absent; no reply is written.
        if (code == 1) {
            var temp = data.readInt();
            var bundle = data.readTypedObject(Bundle.CREATOR);
            send(temp, bundle);
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }

}
