/*
 * Binder interface for handing a PushMessage to the implementing side together with a
 * PushCallback.
 */
package push.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface PushInvoke extends IInterface {
    void invoke(PushMessage message, PushCallback aIDLCallback) throws RemoteException;
}
