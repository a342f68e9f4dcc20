// Stands for Alibaba ANet (the network layer bundled in Umeng/ACCS, not served): one chunk of a
// response body: its index, size, the total and the bytes.
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class DefaultProgressEvent implements Parcelable {
    public static final Parcelable.Creator<DefaultProgressEvent> CREATOR = new Parcelable.Creator<DefaultProgressEvent>() {
        @Override
        public DefaultProgressEvent createFromParcel(Parcel in) {
            return new DefaultProgressEvent(in.readInt(), in.readInt(), in.readInt(), in.createByteArray());
        }

        @Override
        public DefaultProgressEvent[] newArray(int size) {
            return new DefaultProgressEvent[size];
        }
    };

    public int index;
    public int size;
    public int total;
    public byte[] bytedata;

    public DefaultProgressEvent(int index, int size, int total, byte[] bytedata) {
        this.index = index;
        this.size = size;
        this.total = total;
        this.bytedata = bytedata;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeInt(size);
        dest.writeInt(total);
        dest.writeByteArray(bytedata);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
