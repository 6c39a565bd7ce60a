/*
 * Binder interface through which one PushMessage is passed to the implementing side.
 */
package push.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface PushCallback extends IInterface {
    void call(PushMessage message) throws RemoteException;
}
