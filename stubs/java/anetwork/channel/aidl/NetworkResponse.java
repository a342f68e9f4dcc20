// Stands for Alibaba ANet (the network layer bundled in Umeng/ACCS, not served): the response of a
// request: status code, description and body.
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class NetworkResponse implements Parcelable {
    public static final Parcelable.Creator<NetworkResponse> CREATOR = new Parcelable.Creator<NetworkResponse>() {
        @Override
        public NetworkResponse createFromParcel(Parcel in) {
            return new NetworkResponse(in.readInt(), in.readString(), in.createByteArray());
        }

        @Override
        public NetworkResponse[] newArray(int size) {
            return new NetworkResponse[size];
        }
    };

    public int statusCode;
    public String desc;
    public byte[] bytedata;

    public NetworkResponse(int statusCode, String desc, byte[] bytedata) {
        this.statusCode = statusCode;
        this.desc = desc;
        this.bytedata = bytedata;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeString(desc);
        dest.writeByteArray(bytedata);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
