/*
 * Rebuilds PushMessage instances from a Parcel through the PushMessage constructor and allocates
 * typed PushMessage arrays for the CREATOR field.
 */
package push.ipc;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new PushMessage[size];
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return new PushMessage(source);
    }
}
