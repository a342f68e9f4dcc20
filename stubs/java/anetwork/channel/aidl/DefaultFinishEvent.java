// Stands for Alibaba ANet (the network layer bundled in Umeng/ACCS, not served): the event that
// ends a request: result code, description, the caller's context and the request's statistics.
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import anet.channel.statist.RequestStatistic;

public class DefaultFinishEvent implements Parcelable {
    public static final Parcelable.Creator<DefaultFinishEvent> CREATOR = new Parcelable.Creator<DefaultFinishEvent>() {
        @Override
        public DefaultFinishEvent createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public DefaultFinishEvent[] newArray(int size) {
            return new DefaultFinishEvent[size];
        }
    };

    public int code;
    public String desc;
    public Object context;
    public RequestStatistic d;

    public DefaultFinishEvent(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public static DefaultFinishEvent fromParcel(Parcel parcel) {
        return new DefaultFinishEvent(parcel.readInt(), parcel.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(desc);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
