// Stands for Alibaba ANet (the network layer bundled in Umeng/ACCS, not served): the status code
// and header fields of a response.
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class ParcelableHeader implements Parcelable {
    public static final Parcelable.Creator<ParcelableHeader> HEADER_CREATOR = new Parcelable.Creator<ParcelableHeader>() {
        @Override
        public ParcelableHeader createFromParcel(Parcel in) {
            return new ParcelableHeader(in.readInt(), in.readHashMap(ParcelableHeader.class.getClassLoader()));
        }

        @Override
        public ParcelableHeader[] newArray(int size) {
            return new ParcelableHeader[size];
        }
    };

    public int responseCode;
    public Map header;

    public ParcelableHeader(int responseCode, Map header) {
        this.responseCode = responseCode;
        this.header = header;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(responseCode);
        dest.writeMap(header);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
