/*
 * Client-side proxy that sends invoke over a remote binder as transaction code 2. The parcel holds
 * the interface token, a presence flag with the message fields, and the callback's binder. If
 * transact returns false and the stub has a default implementation, that implementation receives
 * the same message and callback.
 */
package push.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class PushInvokeProxy implements PushInvoke {
    public static PushInvoke defaultImpl;
    private IBinder remote;

    PushInvokeProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final void invoke(PushMessage message, PushCallback aIDLCallback) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("cn.asus.push.IAIDLInvoke");
            if (message != null) {
                obtain.writeInt(1);
                message.writeToParcel(obtain, 0);
            } else {
                obtain.writeInt(0);
            }
            IBinder asBinder;
            // A null callback is written as a null binder, so the receiving side gets no callback
            // object.
            if (aIDLCallback != null) {
                asBinder = aIDLCallback.asBinder();
            } else {
                asBinder = null;
            }
            obtain.writeStrongBinder(asBinder);
            // Sent one-way with a null reply parcel, so nothing is read back and the method
            // returns at once.
            if (!this.remote.transact(2, obtain, null, 1) && PushInvokeStub.getDefaultImpl() != null) {
                PushInvokeStub.getDefaultImpl().invoke(message, aIDLCallback);
            }
        } finally {
            obtain.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
