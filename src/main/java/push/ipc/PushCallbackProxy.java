/*
 * Client-side proxy that sends call over a remote binder as transaction code 1. The parcel holds
 * the interface token, a presence flag of 1 or 0, and then the message fields when a message is
 * present. If transact returns false and the stub has a default implementation, that
 * implementation receives the message instead.
 */
package push.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class PushCallbackProxy implements PushCallback {
    public static PushCallback defaultImpl;
    private IBinder remote;

    PushCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final void call(PushMessage message) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("cn.asus.push.IAIDLCallback");
            if (message != null) {
                obtain.writeInt(1);
                message.writeToParcel(obtain, 0);
            } else {
                obtain.writeInt(0);
            }
            // Flag 1 is FLAG_ONEWAY with a null reply parcel, so the call returns without waiting
            // for the remote side.
            if (!this.remote.transact(1, obtain, null, 1) && PushCallbackStub.getDefaultImpl() != null) {
                PushCallbackStub.getDefaultImpl().call(message);
            }
        } finally {
            // Recycled in finally so the pooled parcel is returned even when writing or transact
            // throws.
            obtain.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
