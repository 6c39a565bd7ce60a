/*
 * Parcelable carrying a text string and an extras Bundle across processes. writeToParcel and the
 * Parcel constructor use the same order, string then bundle, and must stay in step.
 */
package push.ipc;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class PushMessage implements Parcelable {
    /**
     * Android looks up this static field by the name CREATOR to unparcel the type.
     */
    public static final Parcelable.Creator<PushMessage> CREATOR = new MessageCreator();
    public String text;
    public Bundle extras;

    protected PushMessage(Parcel in) {
        this.text = in.readString();
        this.extras = in.readBundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeBundle(this.extras);
    }

    public PushMessage(String text, Bundle extras) {
        this.text = text;
        this.extras = extras;
    }
}
