// Stands for Alibaba ANet (the network layer bundled in Umeng/ACCS, not served): a request as sent
// to the network process: method, URL and body.
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableRequest implements Parcelable {
    public static final Parcelable.Creator<ParcelableRequest> CREATOR = new Parcelable.Creator<ParcelableRequest>() {
        @Override
        public ParcelableRequest createFromParcel(Parcel in) {
            return new ParcelableRequest(in.readString(), in.readString(), in.createByteArray());
        }

        @Override
        public ParcelableRequest[] newArray(int size) {
            return new ParcelableRequest[size];
        }
    };

    public String method;
    public String url;
    public byte[] body;

    public ParcelableRequest(String method, String url, byte[] body) {
        this.method = method;
        this.url = url;
        this.body = body;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(method);
        dest.writeString(url);
        dest.writeByteArray(body);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
